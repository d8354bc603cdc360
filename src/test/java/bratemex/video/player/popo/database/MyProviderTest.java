/*
 * Tests the app's content provider through the ContentResolver, the way other components reach it.
 * The favorite, playlist and last-view tables each take an insert, a query by row URI, an update
 * and a delete. A repeated playlist name is turned away, and the single-favorite URI matches on
 * track_id. Every operation on an unknown path must throw IllegalArgumentException.
 */
package bratemex.video.player.popo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Turns alternating column and value strings into ContentValues; values("a", "b", "c", "d")
     * puts a=b and c=d. An odd count fails at pairs[i + 1].
     */
    private static ContentValues values(String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) v.put(pairs[i], pairs[i + 1]);
        return v;
    }

    private int count(Uri uri, String selection, String... args) {
        // With no args, null is passed for the selection arguments rather than an empty array.
        try (Cursor c = resolver.query(uri, null, selection, args.length == 0 ? null : args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryUpdateDeleteOnEachTable() {
        Uri[] tables = {MyProvider.favoriteUri, MyProvider.playlistUri, MyProvider.lastViewUri};
        // One text column per table, by the same index as tables.
        String[] column = {"track_name", "playlist_name", "other"};
        for (int t = 0; t < tables.length; t++) {
            Uri row = resolver.insert(tables[t], values(column[t], "first"));
            assertNotNull(row);
            resolver.insert(tables[t], values(column[t], "second"));
            assertEquals(2, count(tables[t], null));

            long id = Long.parseLong(row.getLastPathSegment());
            // The returned row URI must be the table URI with the new row's id appended.
            assertEquals(Uri.withAppendedPath(tables[t], "" + id), row);
            try (Cursor one = resolver.query(Uri.withAppendedPath(tables[t], "" + id), null, null, null, null)) {
                assertEquals(1, one.getCount());
                one.moveToFirst();
                assertEquals("first", one.getString(one.getColumnIndex(column[t])));
            }

            // The selection matches only the row named "second", so exactly one row changes.
            assertEquals(1, resolver.update(tables[t], values(column[t], "renamed"), column[t] + " = ?", new String[]{"second"}));
            assertEquals(1, count(tables[t], column[t] + " = ?", "renamed"));
            assertEquals(1, resolver.delete(tables[t], column[t] + " = ?", new String[]{"first"}));
            assertEquals(1, count(tables[t], null));
        }
    }

    @Test
    public void aRepeatedPlaylistNameIsNotInserted() {
        assertNotNull(resolver.insert(MyProvider.playlistUri, values("playlist_name", "Road trip")));
        // The repeated name gives a null URI rather than an exception, and no second row is added.
        assertNull(resolver.insert(MyProvider.playlistUri, values("playlist_name", "Road trip")));
        assertEquals(1, count(MyProvider.playlistUri, null));
    }

    @Test
    public void theSingleFavoriteUriMatchesTrackId() {
        resolver.insert(MyProvider.favoriteUri, values("track_id", "42", "track_name", "a"));
        resolver.insert(MyProvider.favoriteUri, values("track_id", "7", "track_name", "b"));
        Uri track42 = Uri.withAppendedPath(MyProvider.favoriteUri, "42");

        // The appended "42" is matched against track_id, so only the row inserted with track_id 42
        // is renamed.
        assertEquals(1, resolver.update(track42, values("track_name", "renamed"), null, null));
        assertEquals(1, count(MyProvider.favoriteUri, "track_name = ?", "renamed"));
        // The caller's selection is combined with the track_id match, and track 42 is not named
        // "b", so nothing changes.
        assertEquals(0, resolver.update(track42, values("track_name", "x"), "track_name = ?", new String[]{"b"}));
        assertEquals(1, resolver.delete(track42, null, null));
        assertEquals(1, count(MyProvider.favoriteUri, "track_id = ?", "7"));
    }

    @Test
    public void anUnknownUriIsRefused() {
        Uri unknown = Uri.parse("content://" + MyProvider.AUTHORITIES + "/nothing");
        String[] calls = {"query", "insert", "update", "delete", "type"};
        for (String call : calls) {
            try {
                switch (call) {
                    case "query": resolver.query(unknown, null, null, null, null); break;
                    case "insert": resolver.insert(unknown, values("a", "b")); break;
                    case "update": resolver.update(unknown, values("a", "b"), null, null); break;
                    case "delete": resolver.delete(unknown, null, null); break;
                    default: resolver.getType(unknown); break;
                }
                // Reached only when the call returned normally, which fails the test.
                throw new AssertionError(call + " accepted " + unknown);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
