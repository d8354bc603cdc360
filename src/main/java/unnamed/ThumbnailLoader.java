package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video covers, keyed by keyFor(path). The cache holds a Bitmap for a video that gave a frame and
 * a placeholder object for one that gave none; SetupService saves covers under the same key in the
 * private "covers" folder.
 */
public class ThumbnailLoader {
    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * A sentinel, since ConcurrentHashMap refuses null values. It keeps a video with no frame from
     * being tried again.
     */
    private final Object noFrame = new Object();
    private final File coverDir;
    /**
     * A single thread, so covers are read one at a time, in the order they were requested.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThumbnailLoader(Context context) {
        this.coverDir = context.getDir("covers", Context.MODE_PRIVATE);
    }

    /** A key for the path that is also a safe file name: the MD5 of the path, in hex. */
    public static String keyFor(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes("UTF-8"));
            // %032x keeps leading zeros, so the key is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Every Java platform must provide MD5 and UTF-8, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    public ConcurrentHashMap<String, Object> getCache() {
        return cache;
    }

    /**
     * Shows the cover from memory, else from the saved file, else from a frame of the video; the
     * last two are read off the main thread and kept. A video without a frame shows nothing.
     */
    public void loadThumbnail(final String path, final ImageView view) {
        final String key = keyFor(path);
        // The tag records which path the view now wants; it is checked when the cover arrives.
        view.setTag(key);
        Object cached = cache.get(key);
        if (cached != null) {
            // The placeholder clears the image, so no old cover is left behind.
            view.setImageBitmap(cached instanceof Bitmap ? (Bitmap) cached : null);
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                File coverFile = new File(coverDir, key);
                // A saved cover that fails to decode falls back to a frame of the video.
                Bitmap bitmap = coverFile.exists() ? BitmapFactory.decodeFile(coverFile.getAbsolutePath()) : null;
                if (bitmap == null) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                }
                cache.put(key, bitmap != null ? bitmap : noFrame);
                final Bitmap shown = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row may show another video by now.
                        if (key.equals(view.getTag())) {
                            view.setImageBitmap(shown);
                        }
                    }
                });
            }
        });
    }
}
