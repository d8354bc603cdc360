/*
 * Runs a background pass that prepares app state in three steps. It goes through every video path
 * in the device media store and writes a PNG cover for each one into a private "covers" directory.
 * It then reloads MyApp's favorites from the provider, and finally empties the last-viewed table
 * when it is large. Each step has its own try block, so a failure in one still lets the later ones
 * run. onCreate must set up the cover map and directory before onHandleIntent uses them.
 */
package bratemex.video.player.popo.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import bratemex.video.player.popo.app.MyApp;
import bratemex.video.player.popo.database.MyProvider;

import unnamed.ThumbnailLoader;

public class SetupService extends IntentService {
    /**
     * This map comes from the ThumbnailLoader. Keys present here are skipped by createThumb, and
     * the placeholder value marks videos whose thumbnail could not be made.
     */
    private ConcurrentHashMap<String, Object> covers;
    private ThumbnailLoader thumbnails;
    private Object placeholder = new Object();
    /**
     * The flag is static, so every instance of this service shares it. It is reset both at the end
     * of a pass and in onDestroy.
     */
    private static AtomicBoolean running = new AtomicBoolean();
    private File coverDir;

    public SetupService() {
        super("SetupService");
    }

    public SetupService(String name) {
        super("SetupService");
    }

    @Override
    public void onDestroy() {
        running.set(false);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.thumbnails = MyApp.getInstance().getStore();
        this.covers = this.thumbnails.getCache();
        this.coverDir = getDir("covers", MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // While a pass is marked running, this intent does no work at all rather than starting a
        // second pass.
        if (!running.get()) {
            running.set(true);
            try {
                loadVideoThumbs();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                final String TRACK_ID = "track_id";
                final String TYPE = "type";
                final String[] FAV_COLUMNS = {
                        TRACK_ID,
                        TYPE,
                };

                Cursor c = getContentResolver().query(MyProvider.favoriteUri,
                        FAV_COLUMNS, null, null, null);
                MyApp myApp = MyApp.getInstance();
                // Favorites are cleared before reading, so the in-memory list ends up holding
                // exactly the provider's rows; a null or empty cursor leaves it empty.
                myApp.clearFavorites();
                if (c != null && c.moveToFirst()) {
                    do {
                        myApp.addFavorite(c.getString(c.getColumnIndex(TRACK_ID)),
                                c.getString(c.getColumnIndex(TYPE)));
                    } while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                final String id = MediaStore.Images.Media._ID;

                // Clear the last-viewed table once it grows past 100 rows
                ContentResolver r = getContentResolver();
                Cursor c = r.query(MyProvider.lastViewUri,
                        new String[]{id}, null, null, null);
                if (c != null) {
                    // Only the row count matters, so the projection holds just the id column. For
                    // example, 101 rows deletes every row, while 100 rows deletes nothing.
                    if (c.getCount() > 100) {

                        r.delete(MyProvider.lastViewUri, null, null);
                    }
                    c.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // This line is reached after failed steps too, because each step catches its own
            // exceptions.
            running.set(false);
        }
    }

    private void loadVideoThumbs() {
        final String[] projection = {MediaStore.Video.Media.DATA,};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // A row whose path fails is logged and skipped, so one bad entry does not stop the
                // scan of the remaining videos.
                try {
                    String path = cursor
                            .getString(cursor
                                    .getColumnIndex(MediaStore.Video.Media.DATA));
                    createThumb(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void createThumb(String path) {
        String key = ThumbnailLoader.keyFor(path);
        // Videos already in the cache, including those marked with the placeholder, are not
        // decoded again.
        if (covers.containsKey(key)) {
            Log.i("initThumb()", "fail");
            return;
        }

        File coverFile = new File(coverDir, key);
        // A cover file left on disk by an earlier pass counts as done, so the video is decoded
        // only when neither the map nor the directory has it.
        if (!coverFile.exists()) {
            Bitmap b = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if (b == null) {
                // A null thumbnail is recorded with the placeholder so later calls that see this
                // map skip the decode. Nothing is written to disk in this case.
                covers.put(key, placeholder);
            } else {
                Log.i("initThumb()", "cahce data\n" + coverFile.getAbsolutePath());
                saveBitmap(b, coverFile);
            }

        } else {
            Log.i("initThumb()", "exist");
        }
    }

    /**
     * The bitmap is encoded fully into memory as PNG before the file is opened. The quality value
     * 100 has no effect, because PNG is lossless.
     */
    public static void saveBitmap(final Bitmap b, final File f) {
        byte[] bytesArray;
        FileOutputStream bufStream = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bytesArray = stream.toByteArray();
        try {
            bufStream = new FileOutputStream(f);
            bufStream.write(bytesArray);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file would count as an existing cover on the next pass.
            f.delete();
        } finally {
            if (bufStream != null) {
                try {
                    bufStream.flush();
                    bufStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
