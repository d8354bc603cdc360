package unnamed;

import android.app.Activity;

public class ActivityTransition {
    /** The animation for moving on to the next screen. */
    public static void animateForward(Activity activity) {
        // This must be called right after startActivity or finish to affect that transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
