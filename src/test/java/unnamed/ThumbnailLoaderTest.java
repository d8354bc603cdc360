/*
 * Checks that ThumbnailLoader takes a thumbnail from a cover file named keyFor(path) in the
 * "covers" directory. The video path points nowhere, so only the saved PNG can supply the bitmap.
 * The view gets its drawable only after the looper runs, hence the polling loop. The loader also
 * keeps the bitmap in its cache under the same key.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoaderTest {
    @Test
    public void aThumbnailComesFromTheSavedCoverWithoutDecodingTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = "/nowhere/missing-video.mp4";
        String key = ThumbnailLoader.keyFor(path);
        // The key must be lowercase hex, and it is used directly as the cover's file name.
        assertTrue(key.matches("[0-9a-f]+"));
        // Mode 0 is Context.MODE_PRIVATE.
        try (FileOutputStream out = new FileOutputStream(new File(app.getDir("covers", 0), key))) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ThumbnailLoader loader = new ThumbnailLoader(app);
        ImageView view = new ImageView(app);
        loader.loadThumbnail(path, view);
        // At most 500 rounds, each a 10 ms sleep followed by running the main looper's tasks,
        // which is about five seconds in all.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cast requires a BitmapDrawable, and a null drawable fails with a
        // NullPointerException.
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
        assertTrue(loader.getCache().get(key) instanceof Bitmap);
    }
}
