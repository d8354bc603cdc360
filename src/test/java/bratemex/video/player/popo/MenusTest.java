/*
 * Robolectric tests for the two per-video menu screens, MenuMainActivity and VideoMenuActivity.
 * Each test launches a menu with a track, a favorite flag and a playlist name, then taps its rows.
 * It checks the intents the menu starts, the toasts and dialogs it shows, and the rows left in the
 * favorites provider and in MediaStore. Robolectric only records a started activity and does not
 * run it. So the helpers open each recorded intent with Launch.open and pass any result back by
 * hand with receiveResult, chaining menu, picker and name screens in the order a user would reach
 * them.
 */
package bratemex.video.player.popo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bratemex.video.player.popo.database.MyProvider;
import bratemex.video.player.popo.player_video.VideoPlayerActivity;
import unnamed.MediaItem;
import unnamed.PlaylistDao;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    private Context context;
    private File[] files;
    /**
     * The test video built from files[1] with media id "2"; the assertions expect its title to be
     * "Beach" and its folder "Trips".
     */
    private MediaItem beach;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        files = TestVideos.make(context);
        beach = TestVideos.item("2", files[1]);
        // The click counters are static, so they would carry taps over from earlier tests; the ad
        // test counts from zero.
        MenuMainActivity.clickCount = 0;
        VideoMenuActivity.clickCount = 0;
    }

    /**
     * The cast picks the Parcelable overload of putExtra. An empty playlist name stands for a
     * favorite that is in no playlist.
     */
    static Activity open(Class<?> screen, MediaItem item, boolean favorite, String playlist) throws Exception {
        return Launch.open(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("EXTRA_TRACK", (Parcelable) item).putExtra("EXTRA_IS_FAVORITE", favorite)
                .putExtra("EXTRA_PLAYLIST_NAME", playlist));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as started activities and
        // toasts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertScreen(Class<?> expected, Intent intent) {
        // Only the class name of an explicit intent is compared. An implicit intent has no
        // component, so this would throw on one.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Confirms the latest dialog, after typing the text into its edit field when one is given. */
    static void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A null text skips typing, for confirm-only dialogs such as remove and delete that have
        // no edit field.
        if (text != null) ((EditText) dialog.findViewById(R.id.titleEdit)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The favorites' values of a column, in row order, with an optional filter. */
    List<String> favorites(String column, String selection, String... args) {
        List<String> out = new ArrayList<>();
        // An empty argument array is passed as null selection arguments. Sorting by _id returns
        // the rows in the order they were inserted.
        try (Cursor c = context.getContentResolver().query(MyProvider.favoriteUri, null, selection, args.length == 0 ? null : args, "_id")) {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndex(column)));
        }
        return out;
    }

    /** Picks the one playlist in the move screen that the menu started and hands its result back. */
    private static void moveToTheOnlyPlaylist(Activity menu) throws Exception {
        Intent move = shadowOf(menu).getNextStartedActivity();
        Activity pick = Launch.open(move);
        final ListView playlists = pick.findViewById(R.id.grid);
        // The picker fills its list after launch, so this waits until exactly one playlist row is
        // there before clicking it.
        TestVideos.waitFor(() -> playlists.getCount() == 1);
        playlists.performItemClick(null, 0, 0);
        TestVideos.waitFor(pick::isFinishing);
        // Only the picker's result code is handed back, with no data, which is enough for the menu
        // to finish the move.
        shadowOf(menu).receiveResult(move, shadowOf(pick).getResultCode(), null);
    }

    @Test
    public void addingAVideoToANewPlaylistStoresTheFavoriteAndNamesIt() throws Exception {
        // Opened as a non-favorite, so only the add row shows, while the move and remove rows are
        // gone.
        Activity menu = open(MenuMainActivity.class, beach, false, "");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menuAddToFavorite).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.moveFavorite).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menuRemoveToFavorite).getVisibility());
        assertEquals("Trips", ((TextView) menu.findViewById(R.id.textCategory)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menuOpenVideo).getVisibility());

        tap(menu, R.id.menuAddToFavorite);
        // Tapping add closes the menu and starts the playlist chooser, which the next line opens
        // by hand.
        assertTrue(menu.isFinishing());
        Activity choose = Launch.open(shadowOf(menu).getNextStartedActivity());
        tap(choose, R.id.newButton);
        Intent ask = shadowOf(choose).getNextStartedActivity();
        Activity create = Launch.open(ask);
        // With the name field still empty, OK only toasts and the create screen stays open for a
        // second try.
        tap(create, R.id.ok);
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.titleEdit)).setText("Road");
        tap(create, R.id.ok);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The create screen's result intent carries the new name back to the chooser, which then
        // lists it.
        shadowOf(choose).receiveResult(ask, Activity.RESULT_OK, shadowOf(create).getResultIntent());

        final ListView playlists = choose.findViewById(R.id.grid);
        TestVideos.waitFor(() -> playlists.getCount() == 1);
        playlists.performItemClick(null, 0, 0);
        TestVideos.waitFor(choose::isFinishing);
        assertEquals("Beach added to favorites", ShadowToast.getTextOfLatestToast());
        // The favorite row for track "2" is stored under the playlist that was created and picked.
        assertEquals(List.of("Road"), favorites("playlist_name", "track_id = ?", "2"));
    }

    @Test
    public void thePlayersMenuAddsWithNoPlaylistMovesRenamesAndOpensTheFolder() throws Exception {
        Activity menu = open(VideoMenuActivity.class, beach, false, "");
        tap(menu, R.id.linfav);
        Activity choose = Launch.open(shadowOf(menu).getNextStartedActivity());
        // Confirming the chooser without picking a playlist stores the favorite with an empty
        // playlist name.
        tap(choose, R.id.ok);
        TestVideos.waitFor(choose::isFinishing);
        assertEquals(List.of(""), favorites("playlist_name", "track_id = ?", "2"));

        // One playlist is created so that the move screen shows exactly the single row
        // moveToTheOnlyPlaylist expects.
        PlaylistDao.createPlaylist(context, "Road");
        menu = open(VideoMenuActivity.class, beach, true, "");
        tap(menu, R.id.lintransfer);
        moveToTheOnlyPlaylist(menu);
        assertTrue(menu.isFinishing());
        assertEquals(List.of("Road"), favorites("playlist_name", "track_id = ?", "2"));

        menu = open(VideoMenuActivity.class, beach, true, "Road");
        tap(menu, R.id.linrename);
        // A name of only spaces is refused the same way as an empty one.
        confirm("  ");
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        tap(menu, R.id.linrename);
        confirm("Sunny");
        // There is one favorite row, so its track_name column reads just the new name once the
        // rename lands.
        TestVideos.waitFor(() -> favorites("track_name", null).equals(List.of("Sunny")));

        menu = open(VideoMenuActivity.class, beach, true, "Road");
        // The folder row starts the gallery with the same track, whose group name selects the
        // folder.
        tap(menu, R.id.lingall);
        Intent gallery = shadowOf(menu).getNextStartedActivity();
        assertScreen(GalleryActivity.class, gallery);
        assertEquals("Trips", ((MediaItem) gallery.getParcelableExtra("EXTRA_TRACK")).getGroupName());
    }

    @Test
    public void movingAFavoriteClosesTheMenuAndTheFavoritePageShowsItInItsNewPlaylist() throws Exception {
        PlaylistDao.createPlaylist(context, "Road");
        PlaylistDao.addTrackToFavorite(context, beach, "");
        // A home screen is opened before the move so that its favorites view can be checked after
        // the menu closes.
        Activity home = HomeScreenTest.home();
        HomeScreenTest.show(home, 3);

        Activity menu = open(MenuMainActivity.class, beach, true, "");
        // Opened as a favorite, the move and remove rows show and the add row is hidden.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.moveFavorite).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menuRemoveToFavorite).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menuAddToFavorite).getVisibility());
        tap(menu, R.id.moveFavorite);
        moveToTheOnlyPlaylist(menu);
        assertEquals("Beach moved to Road", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());

        // Picking "Road" on the home screen's favorites must now list the moved video.
        FavoritesTest.choosePlaylist(home, "Road");
        assertEquals(List.of("Beach"), FavoritesTest.shown(home));
    }

    @Test
    public void removingAFavoriteAsksFirst() throws Exception {
        PlaylistDao.addTrackToFavorite(context, beach, "");
        Activity menu = open(MenuMainActivity.class, beach, true, "");
        tap(menu, R.id.menuRemoveToFavorite);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(1, favorites("track_id", null).size());
        tap(menu, R.id.menuRemoveToFavorite);
        confirm(null);
        assertTrue(menu.isFinishing());
        // The removal finishes after the dialog closes, so this polls until the table is empty.
        TestVideos.waitFor(() -> favorites("track_id", null).isEmpty());
    }

    @Test
    public void renamingRefusesAnEmptyName() throws Exception {
        PlaylistDao.addTrackToFavorite(context, beach, "");
        Activity menu = open(MenuMainActivity.class, beach, true, "");
        tap(menu, R.id.menuEditFavorite);
        confirm("");
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        // A refused name keeps the menu open so the user can try again.
        assertFalse(menu.isFinishing());
        tap(menu, R.id.menuEditFavorite);
        confirm("Sunny beach");
        assertTrue(menu.isFinishing());
        TestVideos.waitFor(() -> favorites("track_name", null).equals(List.of("Sunny beach")));
    }

    @Test
    public void openVideoOpenFolderAndShare() throws Exception {
        Activity menu = open(MenuMainActivity.class, beach, false, "");
        tap(menu, R.id.menuOpenVideo);
        Intent play = shadowOf(menu).getNextStartedActivity();
        assertScreen(VideoPlayerActivity.class, play);
        ArrayList<MediaItem> videos = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        // The player gets a list whose first item is the tapped video's file.
        assertEquals(files[1].getPath(), videos.get(0).getPath());

        menu = open(MenuMainActivity.class, beach, false, "");
        tap(menu, R.id.menuCategory);
        Intent gallery = shadowOf(menu).getNextStartedActivity();
        assertScreen(GalleryActivity.class, gallery);
        assertEquals("Trips", ((MediaItem) gallery.getParcelableExtra("EXTRA_TRACK")).getGroupName());

        menu = open(MenuMainActivity.class, beach, false, "");
        tap(menu, R.id.menuShareLink);
        // With no activity able to take a video share, the menu toasts instead of starting
        // anything.
        assertEquals("Nothing can share this video", ShadowToast.getTextOfLatestToast());

        // An app that shares videos.
        ComponentName sharer = new ComponentName("some.sharer", "some.sharer.Share");
        IntentFilter sharesVideos = new IntentFilter(Intent.ACTION_SEND);
        sharesVideos.addCategory(Intent.CATEGORY_DEFAULT);
        sharesVideos.addDataType("video/*");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(sharer, sharesVideos);
        Activity fromPlayer = Launch.open(new Intent(context, MenuMainActivity.class)
                .putExtra("EXTRA_TRACK", (Parcelable) beach).putExtra("EXTRA_IS_FROM_PLAYER", true));
        // Opened from the player, the menu hides the open-video row.
        assertEquals(View.GONE, fromPlayer.findViewById(R.id.menuOpenVideo).getVisibility());
        tap(fromPlayer, R.id.menuShareLink);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(fromPlayer).getNextStartedActivity().getAction());
        Activity playersMenu = open(VideoMenuActivity.class, beach, false, "");
        tap(playersMenu, R.id.linshare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(playersMenu).getNextStartedActivity().getAction());
    }

    @Test
    public void aVideoWithNoFolderHasNoFolderRow() throws Exception {
        MediaItem loose = TestVideos.item("9", files[0]);
        // An empty group name means the video has no folder, so the folder row is hidden.
        loose.setGroupName("");
        assertEquals(View.GONE, open(MenuMainActivity.class, loose, false, "").findViewById(R.id.menuCategory).getVisibility());
    }

    @Test
    public void fileInfoShowsSizeRightsDateAndPath() throws Exception {
        Activity menu = open(MenuMainActivity.class, beach, false, "");
        tap(menu, R.id.menuInfo);
        String info = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
        // "Size: 400 B" depends on the bytes TestVideos writes. Only the "Modified: " label is
        // checked, since the date depends on when the file was written.
        for (String line : new String[]{"Size: 400 B", "Can read: Yes", "Can write: Yes", "Modified: ", "Path: " + files[1].getAbsolutePath()}) {
            assertTrue(info, info.contains(line));
        }
    }

    @Test
    public void deletingAFileAsksFirstRemovesFileAndRowAndSaysWhenItCannot() throws Exception {
        // Each screen gets its own video, because the first run deletes beach's file; the second
        // uses files[2] with id "3".
        for (Class<?> screen : new Class<?>[]{MenuMainActivity.class, VideoMenuActivity.class}) {
            MediaItem video = screen == MenuMainActivity.class ? beach : TestVideos.item("3", files[2]);
            File file = new File(video.getPath());
            Activity menu = open(screen, video, false, "");
            tap(menu, screen == MenuMainActivity.class ? R.id.menuDelete : R.id.lindelete);
            confirm(null);
            assertTrue(menu.isFinishing());
            assertFalse(file.exists());
            try (Cursor row = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    "_id = ?", new String[]{video.getMediaId()}, null)) {
                // Deleting also removes the video's MediaStore row, matched by its media id.
                assertEquals(0, row.getCount());
            }
            // Reopening the same video after its file is gone makes the second delete fail with a
            // toast, and the menu stays open.
            menu = open(screen, video, false, "");
            tap(menu, screen == MenuMainActivity.class ? R.id.menuDelete : R.id.lindelete);
            confirm(null);
            assertEquals("Cannot delete the file", ShadowToast.getTextOfLatestToast());
            assertFalse(menu.isFinishing());
        }
    }

    @Test
    public void everyFourthTapLooksForAnAdAndWithNoneDoesWhatWasAsked() throws Exception {
        int[] rows = {R.id.menuCategory, R.id.menuAddToFavorite, R.id.menuCategory, R.id.menuAddToFavorite, R.id.menuCategory};
        Class<?>[] screens = {GalleryActivity.class, MoveToPlaylistActivity.class, GalleryActivity.class, MoveToPlaylistActivity.class, GalleryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Activity menu = open(MenuMainActivity.class, beach, false, "");
            tap(menu, rows[i]);
            // No ad is available, so every tap, the fourth included, still starts its screen. Rows
            // alternate between the folder row (gallery) and add (playlist picker).
            assertScreen(screens[i], shadowOf(menu).getNextStartedActivity());
        }
        // Five taps leave the counter at 1.
        assertEquals(1, MenuMainActivity.clickCount);
    }
}
