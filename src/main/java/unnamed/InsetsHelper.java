package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class InsetsHelper {
    /** Redraws the view for the insets it was just given. */
    public static void applyInsets(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
