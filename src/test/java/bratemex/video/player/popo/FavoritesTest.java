/*
 * Robolectric tests of the Favorite page on the home screen: the playlists in its spinner, the
 * order of the favorites it lists, playing from it, and renaming, deleting and reordering through
 * its dialogs. setUp builds the test videos, saves three favorites (two in "Road", one with an
 * empty playlist name) and opens the page at drawer position 3. The static helpers read the
 * spinner and the list. After each action the test idles the main looper or polls with
 * TestVideos.waitFor, because the page reloads after a change instead of at once.
 */
package bratemex.video.player.popo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bratemex.video.player.popo.dragsortlist.DragSortListView;
import bratemex.video.player.popo.player_video.VideoPlayerActivity;
import unnamed.FavoriteFragment;
import unnamed.MediaItem;
import unnamed.PlaylistDao;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private Context context;
    private Activity home;
    private File[] files;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        files = TestVideos.make(context);
        // The counter is static, so without this reset it would keep its value from an earlier
        // test in the same process.
        FavoriteFragment.clickCount = 0;
        PlaylistDao.createPlaylist(context, "Road");
        // Saved in this order, the three favorites give Alps, Dog, Cat under "All videos"; Dog's
        // empty playlist name keeps it out of "Road", which therefore shows only Alps and Cat.
        PlaylistDao.addTrackToFavorite(context, TestVideos.item("1", files[0]), "Road");
        PlaylistDao.addTrackToFavorite(context, TestVideos.item("4", files[3]), "");
        PlaylistDao.addTrackToFavorite(context, TestVideos.item("3", files[2]), "Road");
        home = HomeScreenTest.home();
        HomeScreenTest.show(home, 3);
        // Choosing the page closes the drawer with an animation that Robolectric's clock does not
        // finish; it is closed at once so that taps reach the page.
        ((DrawerLayout) home.findViewById(R.id.drawer)).closeDrawer(GravityCompat.START, false);
    }

    static List<String> spinner(Activity home) {
        Spinner spinner = home.findViewById(R.id.spinnerPlaylist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) names.add((String) spinner.getItemAtPosition(i));
        return names;
    }

    static void choosePlaylist(Activity home, String name) {
        // A change reloads the page one second after it is announced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ((Spinner) home.findViewById(R.id.spinnerPlaylist)).setSelection(spinner(home).indexOf(name));
        // Idling lets the selection listener run and the list reload before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles that the Favorite page lists. */
    static List<String> shown(Activity home) {
        List<String> titles = new ArrayList<>();
        AbsListView list = home.findViewById(R.id.grid);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is a cursor over the favorites; the title comes from its track_name column,
            // not from the MediaStore title column that Launch.listedTitles reads.
            Cursor row = (Cursor) list.getItemAtPosition(i);
            titles.add(row.getString(row.getColumnIndex("track_name")));
        }
        return titles;
    }

    private void tapAndConfirm(int button, Boolean alsoVideos, String name) {
        MenusTest.tap(home, button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Null, as the rename calls pass, skips the checkbox; the delete calls pass whether the
        // playlist's videos are removed too.
        if (alsoVideos != null) ((CheckBox) dialog.findViewById(R.id.checkboxIsRemoveItems)).setChecked(alsoVideos);
        MenusTest.confirm(name);
    }

    @Test
    public void eachListShowsItsFavoritesInTheirSavedOrderAndATapPlaysThem() throws Exception {
        assertEquals(Arrays.asList("All videos", "Road"), spinner(home));
        assertEquals(Arrays.asList("Alps", "Dog", "Cat"), shown(home));
        choosePlaylist(home, "Road");
        assertEquals(Arrays.asList("Alps", "Cat"), shown(home));

        AbsListView list = home.findViewById(R.id.grid);
        // Position 1 in "Road" is Cat; the player receives the whole playlist with that position
        // rather than only the tapped video.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<MediaItem> videos = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        // Cat's file lies under Pets in the app's external files folder, so the second item in the
        // playlist must point there.
        assertEquals(new File(context.getExternalFilesDir(null), "Pets/Cat.mp4").getPath(), videos.get(1).getPath());
        assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
    }

    @Test
    public void renamingAPlaylistRefusesTheSameAndAnEmptyName() throws Exception {
        // "All videos" hides Rename and Delete, and their words with them.
        assertFalse(Launch.tapWord(home, "Rename") || Launch.tapWord(home, "Delete"));
        choosePlaylist(home, "Road");
        // A tap on the button's word reaches the button.
        assertTrue(Launch.tapWord(home, "Rename"));
        MenusTest.confirm("Road");
        // Confirming the unchanged name saves nothing and only shows this toast.
        assertEquals("Nothing to change", ShadowToast.getTextOfLatestToast());
        // A name made only of a space counts as empty.
        tapAndConfirm(R.id.favoriteRename, null, " ");
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        tapAndConfirm(R.id.favoriteRename, null, "Trip");
        // The rename reaches the spinner later, so it is polled; the next line then checks that
        // "Road" is gone.
        TestVideos.waitFor(() -> spinner(home).contains("Trip"));
        assertEquals(Arrays.asList("All videos", "Trip"), spinner(home));
        choosePlaylist(home, "Trip");
        // The favorites follow the playlist to its new name, in the same order.
        assertEquals(Arrays.asList("Alps", "Cat"), shown(home));
    }

    @Test
    public void deletingAPlaylistAloneKeepsItsVideosAndWithThemRemovesThem() throws Exception {
        choosePlaylist(home, "Road");
        // With the checkbox cleared only the playlist goes, so "All videos" still lists all three
        // favorites.
        tapAndConfirm(R.id.favoriteDelete, false, null);
        TestVideos.waitFor(() -> spinner(home).equals(Arrays.asList("All videos")));
        assertEquals(Arrays.asList("Alps", "Dog", "Cat"), shown(home));

        PlaylistDao.createPlaylist(context, "Pets");
        PlaylistDao.addTrackToPlaylist(context, TestVideos.item("3", files[2]), "Pets");
        // Sent so that the open page reloads its playlists and "Pets", added through the DAO, can
        // be chosen.
        context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        choosePlaylist(home, "Pets");
        // With the checkbox set, Cat, the playlist's only video, leaves the favorites as well.
        tapAndConfirm(R.id.favoriteDelete, true, null);
        TestVideos.waitFor(() -> spinner(home).equals(Arrays.asList("All videos")));
        // The list reload comes a second after the change, so the clock is run past it before
        // reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Arrays.asList("Alps", "Dog"), shown(home));
    }

    @Test
    public void draggingReordersAndOkSavesTheOrder() throws Exception {
        MenusTest.tap(home, R.id.favoriteDrag);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        DragSortListView rows = dialog.findViewById(R.id.grid);
        ((DragSortListView.DropListener) rows.getAdapter()).drop(2, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the saved order reach the page's list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Cat", "Alps", "Dog"), shown(home));
    }
}
