package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import bratemex.video.player.popo.database.MyProvider;
import standins.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDaoTest {
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    /**
     * The path is built from the title, so item("1", "A") has path "/videos/A.mp4".
     */
    private static MediaItem item(String id, String title) {
        MediaItem item = new MediaItem();
        item.setId(id);
        item.setTitle(title);
        item.setPath("/videos/" + title + ".mp4");
        item.setType("media");
        item.setArtwork("");
        item.setDuration("01:05");
        item.setGroupId("9");
        item.setGroupName("videos");
        item.setDate("02/03/2021");
        return item;
    }

    /**
     * Returns one column of the favorite rows that match the selection, in the given sort order.
     */
    private List<String> favorites(String column, String selection, String[] args, String order) {
        List<String> out = new ArrayList<>();
        try (Cursor c = resolver.query(MyProvider.favoriteUri, null, selection, args, order)) {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndex(column)));
        }
        return out;
    }

    @Test
    public void aFavoriteReadsBackInTheColumnsThatThePlayerListReads() {
        assertTrue(PlaylistDao.addTrackToFavorite(app, item("42", "Beach"), ""));
        try (Cursor c = resolver.query(MyProvider.favoriteUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // Columns and expected values share an index; playlist_name is "" because that was the
            // third argument to addTrackToFavorite.
            String[] columns = {"track_id", "track_name", "stream", "type", "artwork", "track_duration", "channel_id", "channel_title", "publishedAt", "playlist_name"};
            String[] expected = {"42", "Beach", "/videos/Beach.mp4", "media", "", "01:05", "9", "videos", "02/03/2021", ""};
            for (int i = 0; i < columns.length; i++) {
                // The column name is the assertion message, so a failure names the column.
                assertEquals(columns[i], expected[i], c.getString(c.getColumnIndex(columns[i])));
            }
        }
    }

    @Test
    public void aPlaylistCreatedTwiceFailsTheSecondTime() {
        assertTrue(PlaylistDao.createPlaylist(app, "Trips"));
        assertFalse(PlaylistDao.createPlaylist(app, "Trips"));
    }

    @Test
    public void moveRenameAndReorderLeaveTheRowsTheScreensShow() {
        PlaylistDao.createPlaylist(app, "Trips");
        PlaylistDao.addTrackToFavorite(app, item("1", "A"), "");
        PlaylistDao.addTrackToFavorite(app, item("2", "B"), "");
        PlaylistDao.addTrackToFavorite(app, item("3", "C"), "");

        // The existing favorite row is moved into Trips rather than copied; the later query over
        // all rows still finds only three.
        assertTrue(PlaylistDao.addTrackToPlaylist(app, item("1", "A"), "Trips"));
        assertTrue(PlaylistDao.addTrackToPlaylist(app, item("3", "C"), "Trips"));
        assertTrue(PlaylistDao.renameInPlaylist(app, item("3", "C"), "Trips", "Sea"));
        // B is not in Trips, so the rename returns false and changes no row.
        assertFalse(PlaylistDao.renameInPlaylist(app, item("2", "B"), "Trips", "Nope"));
        assertEquals(Arrays.asList("A", "Sea"), favorites("track_name", "playlist_name = ?", new String[]{"Trips"}, "_id"));

        List<String> rowIds = favorites("_id", "playlist_name = ?", new String[]{"Trips"}, "_id");
        // The list holds row _ids in their new order. Giving Sea's _id before A's makes
        // position_playlist sort Sea first.
        PlaylistDao.savePlaylistOrder(app, new LinkedList<>(Arrays.asList(rowIds.get(1), rowIds.get(0))), "Trips");
        assertEquals(Arrays.asList("Sea", "A"), favorites("track_name", "playlist_name = ?", new String[]{"Trips"}, "position_playlist"));
        List<String> all = favorites("_id", null, null, "_id");
        // With ALL_VIDEOS, the order is written to position_video over all three rows, and
        // reversed _ids give Sea, B, A.
        PlaylistDao.savePlaylistOrder(app, new LinkedList<>(Arrays.asList(all.get(2), all.get(1), all.get(0))), PlaylistDao.ALL_VIDEOS);
        assertEquals(Arrays.asList("Sea", "B", "A"), favorites("track_name", null, null, "position_video"));

        // Renaming changes both tables: the Trips rows move to Holidays, and the playlist table
        // ends with one Holidays row.
        assertTrue(PlaylistDao.renamePlaylist(app, "Trips", "Holidays"));
        assertEquals(Arrays.asList("A", "Sea"), favorites("track_name", "playlist_name = ?", new String[]{"Holidays"}, "_id"));
        try (Cursor c = resolver.query(MyProvider.playlistUri, null, "playlist_name = ?", new String[]{"Holidays"}, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void removingAPlaylistKeepsItsVideosUnlessAskedToRemoveThemToo() {
        PlaylistDao.createPlaylist(app, "Keep");
        PlaylistDao.createPlaylist(app, "Drop");
        PlaylistDao.addTrackToFavorite(app, item("1", "A"), "Keep");
        PlaylistDao.addTrackToFavorite(app, item("2", "B"), "Drop");
        PlaylistDao.addTrackToFavorite(app, item("3", "C"), "");

        assertTrue(PlaylistDao.removePlaylist(app, "Keep"));
        // Removing Keep leaves A as a favorite and sets its playlist_name back to "".
        assertEquals(Arrays.asList("", "Drop", ""), favorites("playlist_name", null, null, "_id"));
        assertTrue(PlaylistDao.removePlaylistAndItems(app, "Drop"));
        // Removing Drop with its items deletes B's row as well.
        assertEquals(Arrays.asList("A", "C"), favorites("track_name", null, null, "_id"));
        // Drop is already gone, so removing it again returns false.
        assertFalse(PlaylistDao.removePlaylist(app, "Drop"));
        try (Cursor c = resolver.query(MyProvider.playlistUri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        // With playlist "", C's favorite row is removed. Asking to remove A from "Other", a
        // playlist it is not in, returns false and leaves A.
        assertTrue(PlaylistDao.removeFromPlaylist(app, item("3", "C"), ""));
        assertFalse(PlaylistDao.removeFromPlaylist(app, item("1", "A"), "Other"));
        assertEquals(Arrays.asList("A"), favorites("track_name", null, null, "_id"));
    }

    @Test
    public void deletingAFileRemovesItAndItsMediaStoreRowAndFailsForAMissingFile() throws Exception {
        MediaStoreProvider.register();
        File file = new File(app.getCacheDir(), "Movies/clip.mp4");
        file.getParentFile().mkdirs();
        // An empty file is enough, because only its presence and its MediaStore row matter here.
        new FileOutputStream(file).close();
        // The row URI's last segment is the MediaStore id that deleteMediaFile is given.
        Uri row = MediaStoreProvider.addVideo(app, file, "clip", 1000, 1);

        assertTrue(PlaylistDao.deleteMediaFile(app, row.getLastPathSegment(), file.getPath()));
        assertFalse(file.exists());
        try (Cursor c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // The file and its row are gone, so a second delete reports false.
        assertFalse(PlaylistDao.deleteMediaFile(app, row.getLastPathSegment(), file.getPath()));
    }
}
