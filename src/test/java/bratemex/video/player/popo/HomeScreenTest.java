/*
 * Robolectric tests of the home screen activity: its drawer and the page each entry opens, the
 * sort orders and folder filter of the video lists, what a row shows and what a tap or its menu
 * button starts, the last-watched history, and a folder gallery. Each test starts a fresh activity
 * through home(), which takes it to resumed and idles, over the files TestVideos.make creates in
 * setUp. State that must last between starts, such as the chosen page or spinner position, is
 * checked by starting a second activity. Lists that load in the background are read through
 * Launch.listedTitles or polled with TestVideos.waitFor.
 */
package bratemex.video.player.popo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import bratemex.video.player.popo.database.MyProvider;
import bratemex.video.player.popo.player_video.VideoPlayerActivity;
import unnamed.AppConfig;
import unnamed.CategoriesFragment;
import unnamed.FavoriteFragment;
import unnamed.LastWatchedFragment;
import unnamed.MediaItem;
import unnamed.PrefsHelper;
import unnamed.SearchFragment;
import unnamed.SortFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Context context;
    private File[] files;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        files = TestVideos.make(context);
    }

    /**
     * FavoritesTest opens its page on the activity this returns, too.
     */
    static Activity home() throws Exception {
        return Launch.open(new Intent(RuntimeEnvironment.getApplication(), HomeScreenActivity.class));
    }

    static Fragment page(Activity home) {
        return ((HomeScreenActivity) home).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Position i opens the page whose class is pages[i] in the first test, e.g. 3 opens
     * FavoriteFragment.
     */
    static void show(Activity home, int drawerPosition) {
        ((HomeScreenActivity) home).onNavigationDrawerItemSelected(drawerPosition);
        // Idling lets the page switch finish before the caller looks at the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling lets the spinner's selection listener run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDrawerOpensItsPagesAndTheLastOneIsShownAtTheNextStart() throws Exception {
        Activity home = home();
        // On a first start the drawer is open without any user action.
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer)).isDrawerVisible(GravityCompat.START));
        // The drawer fragment's list takes the fragment's id.
        RecyclerView entries = home.findViewById(R.id.fragment_drawer);
        Class<?>[] pages = {SortFragment.class, CategoriesFragment.class, LastWatchedFragment.class, FavoriteFragment.class, SearchFragment.class};
        // Walking from the last entry down to the first checks each page and that its entry is
        // highlighted; entry 3 is chosen afterwards so the next start must bring back the Favorite
        // page rather than the one the loop ended on.
        for (int i = pages.length - 1; i >= 0; i--) {
            entries.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], page(home).getClass());
            assertTrue(entries.findViewHolderForAdapterPosition(i).itemView.isSelected());
        }
        entries.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // It opens by itself again until the user has opened it once (here without the slide,
        // which Robolectric does not draw).
        Activity again = home();
        // The restart shows the page chosen last, not a default one.
        assertEquals(FavoriteFragment.class, page(again).getClass());
        DrawerLayout drawer = again.findViewById(R.id.drawer);
        // The drawer still opens by itself, as the user has not opened it yet.
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        // Closing and reopening without the slide counts as the user opening it, so the third
        // start must leave it closed.
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        assertFalse(((DrawerLayout) home().findViewById(R.id.drawer)).isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void allVideosListsInEachOfTheEightOrdersAndRemembersTheChoice() throws Exception {
        // orders[code] is the title order that the spinner entry at position code must give over
        // the four test videos.
        String[][] orders = {
                {"Alps", "Beach", "Cat", "Dog"}, {"Dog", "Cat", "Beach", "Alps"},
                {"Beach", "Dog", "Alps", "Cat"}, {"Cat", "Alps", "Dog", "Beach"},
                {"Cat", "Beach", "Dog", "Alps"}, {"Alps", "Dog", "Beach", "Cat"},
                {"Dog", "Alps", "Cat", "Beach"}, {"Beach", "Cat", "Alps", "Dog"}};
        Activity home = home();
        for (int code = 0; code < orders.length; code++) {
            select(home, R.id.spinner, code);
            final List<String> expected = Arrays.asList(orders[code]);
            // Each change reloads in the background, so the titles are polled until they match.
            TestVideos.waitFor(() -> Launch.listedTitles(home).equals(expected));
        }
        // After choosing entry 5, a new activity must open with it selected and list Alps, Dog,
        // Beach, Cat.
        select(home, R.id.spinner, 5);
        Activity again = home();
        assertEquals(5, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(Arrays.asList(orders[5]), Launch.listedTitles(again));
    }

    @Test
    public void foldersListAllAndEachFolderOnceAndAFolderListsOnlyItsVideos() throws Exception {
        // A saved position of 9 lies beyond the three entries the spinner ends up with; the test
        // expects it to fall back to position 0, "All".
        PrefsHelper.putInt(context, "SPINNER_POSITION_CATEGORIES", 9);
        Activity home = home();
        show(home, 1);
        final Spinner spinner = home.findViewById(R.id.spinner);
        // The folder names load in the background, so the adapter is awaited first.
        TestVideos.waitFor(() -> spinner.getAdapter() != null);
        List<String> folders = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) folders.add((String) spinner.getItemAtPosition(i));
        assertEquals("All", folders.get(0));
        // A TreeSet sorts the names so their order does not matter; the size check of 3 catches a
        // duplicate that the set would hide.
        assertEquals(Arrays.asList("Pets", "Trips"), new ArrayList<>(new java.util.TreeSet<>(folders.subList(1, folders.size()))));
        assertEquals(3, folders.size());
        assertEquals(0, spinner.getSelectedItemPosition());
        // "All" lists all four videos.
        assertEquals(4, Launch.listedTitles(home).size());

        select(home, R.id.spinner, folders.indexOf("Pets"));
        TestVideos.waitFor(() -> Launch.listedTitles(home).equals(Arrays.asList("Cat", "Dog")));
    }

    @Test
    public void aRowShowsItsVideoAndATapPlaysTheListFromItAndRecordsIt() throws Exception {
        Activity home = home();
        // Called only to wait until the list has rows.
        Launch.listedTitles(home);
        AbsListView list = home.findViewById(R.id.grid);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Beach", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Beach runs 20 seconds, so formatDuration gives no hours field and pads minutes and
        // seconds: "00:20".
        assertEquals("00:20", ((TextView) row.findViewById(R.id.time)).getText().toString());
        // The expected date is built with the same formatter from 1,700,000,000 seconds plus four
        // days of 86,400 seconds, so the check holds in any time zone.
        assertEquals("Date: " + PrefsHelper.formatDate(1_700_000_000L + 4 * 86_400), ((TextView) row.findViewById(R.id.titlePublishedAt)).getText().toString());

        // The tap hands the player all four videos with the tapped position, and records Beach in
        // the history.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<MediaItem> videos = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals(4, videos.size());
        assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(files[1].getPath(), videos.get(1).getPath());
        // The history holds only this play, so its first row must be Beach.
        try (Cursor history = context.getContentResolver().query(MyProvider.lastViewUri, null, null, null, null)) {
            assertTrue(history.moveToFirst());
            assertEquals(videos.get(1).getMediaId(), history.getString(history.getColumnIndex("track_id")));
        }

        // The menu button opens MenuMainActivity with the row's full item, folder name included.
        row.findViewById(R.id.menuButton).performClick();
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuMainActivity.class.getName(), menu.getComponent().getClassName());
        MediaItem item = menu.getParcelableExtra("EXTRA_TRACK");
        assertEquals(videos.get(1).getMediaId(), item.getMediaId());
        assertEquals("Beach", item.getTitle());
        assertEquals(files[1].getPath(), item.getPath());
        assertEquals("Trips", item.getGroupName());
    }

    @Test
    public void withTheAppsPlayerOffATapOpensAVideoViewer() throws Exception {
        // The flag is static; with it off a tap hands the file to an outside viewer instead of the
        // app's player.
        AppConfig.mainVideoViewer = false;
        Activity home = home();
        Launch.listedTitles(home);
        AbsListView list = home.findViewById(R.id.grid);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, list.getItemIdAtPosition(2));
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Row 2 is Cat; the intent carries a file URI whose path is the video file's.
        assertEquals(files[2].getPath(), view.getData().getPath());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void lastWatchedListsThePlayedVideosNewestFirst() throws Exception {
        Activity home = home();
        show(home, 2);
        // Launch.listedTitles waits for a non-empty list, so the empty history is checked by
        // waiting for the adapter's cursor and then expecting no rows.
        final AbsListView empty = home.findViewById(R.id.grid);
        TestVideos.waitFor(() -> ((android.widget.CursorAdapter) empty.getAdapter()).getCursor() != null);
        assertEquals(0, empty.getCount());

        show(home, 0);
        // Plays Beach, Dog and Cat in that order; the history must list them newest first.
        for (int position : new int[]{1, 3, 2}) {
            // Waits for rows before each tap.
            Launch.listedTitles(home);
            AbsListView list = home.findViewById(R.id.grid);
            list.performItemClick(null, position, list.getItemIdAtPosition(position));
        }
        show(home, 2);
        assertEquals(Arrays.asList("Cat", "Dog", "Beach"), Launch.listedTitles(home));

        // Coming back to the pages leaves no loader of their earlier views behind.
        int loaders = loaders(home);
        show(home, 0);
        Launch.listedTitles(home);
        show(home, 2);
        Launch.listedTitles(home);
        // A loader left behind by an earlier view of either page would raise the count.
        assertEquals(loaders, loaders(home));
    }

    /** The loaders that the activity keeps. */
    private static int loaders(Activity activity) {
        StringWriter out = new StringWriter();
        activity.getLoaderManager().dump("", null, new PrintWriter(out), null);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
        // of "\n  #" occurrences: two give three pieces and a count of 2. Only the comparison of
        // two counts is used.
        return out.toString().split("\n  #", -1).length - 1;
    }

    @Test
    public void aFolderGalleryShowsThatFoldersVideos() throws Exception {
        // A MediaItem with only its folder name set is enough for the gallery to choose its
        // videos.
        MediaItem folder = new MediaItem();
        folder.setGroupName("Trips");
        // The cast selects the Parcelable overload of putExtra.
        Activity gallery = Launch.open(new Intent(context, GalleryActivity.class).putExtra("EXTRA_TRACK", (android.os.Parcelable) folder));
        // Only the two videos of "Trips" are listed.
        assertEquals(Arrays.asList("Alps", "Beach"), Launch.listedTitles(gallery));
    }
}
