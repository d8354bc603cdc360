/*
 * Robolectric tests of VideoPlayerActivity over Robolectric's shadow MediaPlayer. setUp registers
 * every test video as a 60-second source with no preparation delay. Through the create listener it
 * also keeps the newest MediaPlayer in the player field, so tests can read its data source,
 * looping, volume and state. play builds the same list intent the video lists use, runs the
 * activity through setup, and then fires the fake surface's callbacks so the player can start.
 * controls() brings up the PlayerController overlay whenever a test needs a button, and playing()
 * maps the player's data source back to a file name.
 */
package bratemex.video.player.popo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import bratemex.video.player.popo.app.MyApp;
import bratemex.video.player.popo.player_video.VideoPlayerActivity;
import bratemex.video.player.popo.views.HorizontalListView;
import unnamed.AppConfig;
import unnamed.MediaItem;
import unnamed.PlayerController;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Context context;
    private File[] files;
    /**
     * Replaced on every MediaPlayer creation, so after a restart it refers to the newest player.
     */
    private MediaPlayer player;
    private VideoPlayerActivity activity;
    private ActivityController<VideoPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        files = TestVideos.make(context);
        for (File file : files) {
            // MediaInfo takes the duration (60 000 ms) and the preparation delay (0 ms), so each
            // source prepares at once and ends after 60 s of clock time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    /** Starts the player as the lists start it, and lets the host create its surface. */
    private VideoPlayerActivity play(int position, File... videos) {
        ArrayList<MediaItem> items = new ArrayList<>();
        // Media ids are the list indexes as strings.
        for (int i = 0; i < videos.length; i++) items.add(TestVideos.item("" + i, videos[i]));
        Intent intent = new Intent(context, VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", items).putExtra("EXTRA_POSITION", position);
        // setup() takes the activity through create, start, resume and visible before the surface
        // exists.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
        surfaceCreated();
        return activity;
    }

    /** The host creates the video's surface, as it does when the player is shown. */
    private void surfaceCreated() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.videoSurface)).getFakeSurfaceHolder();
        // The callback list is copied, so a callback that adds or removes callbacks does not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controls, shown as a touch on the video shows them when they are hidden. */
    private View controls() {
        ViewGroup anchor = activity.findViewById(R.id.videoSurfaceContainer);
        // The controller counts as shown when it is the container's last child; otherwise a null
        // touch event toggles it on.
        if (!(anchor.getChildAt(anchor.getChildCount() - 1) instanceof PlayerController)) activity.onTouchEvent(null);
        return anchor.getChildAt(anchor.getChildCount() - 1);
    }

    /** The name of the file that the player plays. */
    private String playing() {
        for (File file : files) {
            if (DataSource.toDataSource(file.getPath()).equals(shadowOf(player).getDataSource())) return file.getName();
        }
        // Returns null if the player holds none of the test files, as in the missing-file test.
        return null;
    }

    private static int image(View view) {
        // Reads the resource id the drawable was created from, so tests can compare it with
        // R.drawable values.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private String title() {
        return ((TextView) controls().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theTappedVideoPlaysFirstAndTheListGoesOnAndWrapsToTheOnesBeforeIt() {
        play(2, files);
        assertTrue(activity.isPlaying());
        assertEquals("Cat.mp4", playing());
        assertEquals("Cat", title());
        String[] next = {"Dog.mp4", "Alps.mp4", "Beach.mp4"};
        for (String name : next) {
            controls().findViewById(R.id.nextButton).performClick();
            assertEquals(name, playing());
        }
        controls().findViewById(R.id.prevButton).performClick();
        assertEquals("Alps.mp4", playing());
        controls().findViewById(R.id.nextButton).performClick();
        controls().findViewById(R.id.nextButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previousBeforeTheFirstClosesThePlayer() {
        play(0, files);
        // At index 0 there is nothing before, so prev closes the player rather than wrapping.
        controls().findViewById(R.id.prevButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playPauseAndSeekByTenSeconds() {
        play(0, files);
        View controls = controls();
        controls.findViewById(R.id.pause).performClick();
        assertFalse(activity.isPlaying());
        // The button's image follows the state: the play image while paused, the pause image while
        // playing.
        assertEquals(R.drawable.btn_play, image(controls.findViewById(R.id.pause)));
        controls.findViewById(R.id.pause).performClick();
        assertTrue(activity.isPlaying());
        assertEquals(R.drawable.btn_pause, image(controls.findViewById(R.id.pause)));

        activity.seekTo(30_000);
        shadowOf(Looper.getMainLooper()).idle();
        // From 30 000 ms, fast-forward moves to about 40 000 and rewind back to about 30 000, each
        // checked within 500 ms.
        controls.findViewById(R.id.ffwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40_000, activity.getCurrentPosition(), 500);
        controls.findViewById(R.id.rew).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30_000, activity.getCurrentPosition(), 500);
    }

    @Test
    public void repeatChangesItsImageAndLoopsTheVideo() {
        play(0, files);
        ImageView repeat = controls().findViewById(R.id.repeat);
        repeat.performClick();
        assertEquals(R.drawable.menu_repeate_hover, image(repeat));
        // Repeat toggles the player's looping along with its image.
        assertTrue(player.isLooping());
        repeat.performClick();
        assertEquals(R.drawable.menu_nopeate, image(repeat));
        assertFalse(player.isLooping());
    }

    @Test
    public void theEightControlsFitTheScreenAndTheWordsAtItsEdgesOpenTheStripAndTheMenu() {
        play(0, files);
        View controls = controls();
        shadowOf(Looper.getMainLooper()).idle();
        int width = activity.getWindow().getDecorView().getWidth();
        for (int id : new int[] {R.id.playlist, R.id.prevButton, R.id.rew, R.id.pause, R.id.ffwd, R.id.nextButton, R.id.repeat, R.id.menu}) {
            View control = controls.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // Each of the eight controls must start at or after x = 0 and end within the window's
            // width.
            assertTrue(at[0] >= 0 && at[0] + control.getWidth() <= width);
        }
        // The words at the edges of the controls are tapped as text. "List" shows the strip and
        // "Menu" starts the video menu.
        assertTrue(Launch.tapWord(activity, "List"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hlv).getVisibility());
        assertTrue(Launch.tapWord(activity, "Menu"));
        assertEquals(VideoMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVolumeIsAppliedAndKeptForTheNextStart() {
        play(0, files);
        SeekBar volume = controls().findViewById(R.id.volumSeekBar);
        assertEquals(100, volume.getProgress());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(volume).getOnSeekBarChangeListener();
        // Start and stop tracking are called around setProgress so the change is handled like a
        // drag by the user.
        listener.onStartTrackingTouch(volume);
        volume.setProgress(40);
        listener.onStopTrackingTouch(volume);
        // A progress of 40 out of 100 becomes a player volume of 0.4 and is saved in the app.
        assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
        assertEquals(40, MyApp.getInstance().getVolume());

        // A second start must show the saved 40, not the default 100.
        play(0, files);
        assertEquals(40, ((SeekBar) controls().findViewById(R.id.volumSeekBar)).getProgress());
        // A controller built outside the player and anchored to a new layout must not throw.
        new PlayerController(activity, TestVideos.item("0", files[0])).setAnchorView(new RelativeLayout(activity));
    }

    @Test
    public void leavingPausesReturningGoesOnWithWorkingControlsAndClosingReleasesThePlayer() {
        play(0, files);
        controller.pause().stop();
        // Leaving the screen pauses playback.
        assertFalse(player.isPlaying());
        // The player holds this video already, so setting it again throws, as a device's player does.
        ShadowMediaPlayer.addException(DataSource.toDataSource(files[0].getPath()), new IllegalStateException());
        controller.restart().resume();
        // After returning, the surface is created again, as a device does when the player is shown
        // again.
        surfaceCreated();
        assertTrue(player.isPlaying());
        assertEquals("Alps.mp4", playing());
        // Four seconds pass before the next tap; controls() shows the controls again if they hid
        // in the meantime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controls().findViewById(R.id.nextButton).performClick();
        assertEquals("Beach.mp4", playing());

        controller.pause().stop().destroy();
        // Destroying the activity releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void theEndOfAVideoGoesOnToTheNextOnlyWhileSwitchingIsOn() {
        play(0, files);
        // Sixty-one seconds run past the 60-second duration, so the video completes and the next
        // file is picked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Beach.mp4", playing());

        // AppConfig.switchToNextVideo is static, so the player started next reads the new value.
        AppConfig.switchToNextVideo = false;
        play(0, files);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Alps.mp4", playing());
    }

    @Test
    public void theStripMarksThePlayingVideoATapPlaysOneAndALongPressOpensItsMenu() {
        // The strip lists the videos starting from the playing one and wrapping: Beach, Cat, Dog,
        // Alps. Child 2 is Dog and child 3 is Alps.
        play(1, files);
        HorizontalListView strip = activity.findViewById(R.id.hlv);
        assertEquals(View.GONE, strip.getVisibility());
        controls().findViewById(R.id.playlist).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(4, strip.getChildCount());
        assertEquals("Beach", ((TextView) strip.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Only the playing video's row shows the play mark.
        assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(2).findViewById(R.id.play).getVisibility());

        // Tapping a row plays its video, hides the strip and moves the mark to that row.
        strip.performItemClick(strip.getChildAt(2), 2, 2);
        assertEquals("Dog.mp4", playing());
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, strip.getChildAt(2).findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.play).getVisibility());

        strip.getOnItemLongClickListener().onItemLongClick(strip, strip.getChildAt(3), 3, 3);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Alps", ((MediaItem) menu.getParcelableExtra("EXTRA_TRACK")).getTitle());
        // The long-press menu is told it comes from the player.
        assertTrue(menu.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false));
    }

    @Test
    public void aMissingFileSaysSoAndClosesThePlayer() {
        // A file that does not exist makes the player toast and close.
        play(0, new File(files[0].getParentFile(), "gone.mp4"));
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
