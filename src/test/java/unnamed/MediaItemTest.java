/*
 * Checks MediaItem's Parcelable. An item with every setter called is written, read back through
 * CREATOR and written again. The two byte arrays must match, so createFromParcel has to read back
 * every field that writeToParcel writes, in the same order and with the same type.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaItemTest {
    /**
     * Marshals the item to raw bytes and recycles the Parcel, so two items can be compared byte
     * for byte.
     */
    private static byte[] parcel(MediaItem item) {
        Parcel p = Parcel.obtain();
        item.writeToParcel(p, 0);
        byte[] bytes = p.marshall();
        p.recycle();
        return bytes;
    }

    @Test
    public void anItemWithEveryFieldSetSurvivesAParcelRoundTrip() {
        MediaItem item = new MediaItem();
        item.setTitle("Beach");
        item.setArtist("artist");
        item.setAlbum("album");
        item.setGenre("genre");
        item.setSize("12 MB");
        item.setSummary("summary");
        item.setYear("2020");
        item.setSubtitle("sub");
        // The two booleans get opposite values, false here and true below, so reading them back
        // swapped would change the second write.
        item.setEnabled(false);
        item.setSortOrder("title");
        item.setNote("note");
        item.setId("42");
        item.setPath("/sdcard/Movies/beach.mp4");
        item.setGroupName("Movies");
        item.setGroupId("77");
        item.setType("media");
        item.setDate("01/02/2020");
        item.setDuration("01:30");
        item.setResolution("640_360");
        item.setArtwork("art.png");
        item.setOnline(true);

        byte[] bytes = parcel(item);
        Parcel in = Parcel.obtain();
        in.unmarshall(bytes, 0, bytes.length);
        // Unmarshalling leaves the read position at the end, so it is reset to 0 before reading.
        in.setDataPosition(0);
        MediaItem copy = MediaItem.CREATOR.createFromParcel(in);

        // The id given through setId is read back through getMediaId.
        assertEquals("42", copy.getMediaId());
        assertEquals("/sdcard/Movies/beach.mp4", copy.getPath());
        assertEquals("Movies", copy.getGroupName());
        assertArrayEquals(bytes, parcel(copy));
    }
}
