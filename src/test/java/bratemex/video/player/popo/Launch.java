package bratemex.video.player.popo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts screens as the host starts them and follows the screens that they start. */
public class Launch {
    /** Builds the activity for the intent and takes it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        // The class is read from the intent's component, so the intent must name an explicit
        // class; an intent without a component fails here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup() only takes the activity to the resumed state; idling the main looper then runs
        // the work it posted, so callers see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the clock and the background work until the activity starts another screen. */
    public static Intent nextScreen(Activity activity) throws Exception {
        // 400 rounds of 50 ms give up to 20 seconds of looper time; the 5 ms real sleep lets
        // background threads finish work they post back.
        for (int i = 0; i < 400; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no screen");
    }

    /** The titles that the screen's video list shows, once its loader has delivered them. */
    public static List<String> listedTitles(final Activity activity) throws Exception {
        final List<String> titles = new ArrayList<>();
        TestVideos.waitFor(() -> {
            titles.clear();
            AbsListView list = activity.findViewById(R.id.grid);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                Cursor row = (Cursor) list.getItemAtPosition(i);
                titles.add(row.getString(row.getColumnIndex(MediaStore.Video.Media.TITLE)));
            }
            // An empty list counts as not yet loaded, so a screen whose list stays empty never
            // passes this wait.
            return !titles.isEmpty();
        });
        return titles;
    }

    /** Taps, as a finger does, the middle of the word that the screen shows; false when it shows none. */
    public static boolean tapWord(Activity activity, String word) {
        View root = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case,
            // so the exact comparison keeps only whole matches. Hidden or zero-sized views cannot
            // take a tap. Every match is assumed to be a TextView.
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && ((TextView) view).getText().toString().equals(word)) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The release comes 50 ms after the press so that it reads as a tap, not a long
                // press.
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }
}
