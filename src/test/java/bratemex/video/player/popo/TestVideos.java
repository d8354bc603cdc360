package bratemex.video.player.popo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import standins.MediaStoreProvider;
import unnamed.MediaItem;

/** Videos that a test makes: files in folders, listed by the MediaStore stand-in. */
public class TestVideos {
    /**
     * Base time in seconds. Each video's date added is this base plus whole days of 86,400
     * seconds.
     */
    private static final long DAY0 = 1_700_000_000L;

    /**
     * Registers the MediaStore stand-in and fills it with four videos whose eight sort orders all
     * differ: Alps and Beach in "Trips", Cat and Dog in "Pets".
     */
    public static File[] make(Context context) throws IOException {
        // Each sort key gives a different order, so eight orders result with reversals: by title
        // Alps, Beach, Cat, Dog; by duration Cat, Beach, Dog, Alps; by date Cat, Alps, Dog, Beach;
        // by size Dog, Alps, Cat, Beach.
        MediaStoreProvider.register();
        return new File[]{
                add(context, "Trips", "Alps", 40_000, DAY0 + 2 * 86_400, 200),
                add(context, "Trips", "Beach", 20_000, DAY0 + 4 * 86_400, 400),
                add(context, "Pets", "Cat", 10_000, DAY0 + 1 * 86_400, 300),
                add(context, "Pets", "Dog", 30_000, DAY0 + 3 * 86_400, 100),
        };
    }

    public static File add(Context context, String folder, String title, long durationMs, long dateAdded, int bytes) throws IOException {
        // The file is written at <external files dir>/<folder>/<title>.mp4, and its folder is
        // created first.
        File file = new File(context.getExternalFilesDir(null), folder + "/" + title + ".mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds only zero bytes, so its size is exactly the bytes value.
            out.write(new byte[bytes]);
        }
        MediaStoreProvider.addVideo(context, file, title, durationMs, dateAdded);
        return file;
    }

    public static MediaItem item(String id, File file) {
        MediaItem item = new MediaItem();
        item.setId(id);
        item.setTitle(file.getName().replace(".mp4", ""));
        item.setPath(file.getPath());
        item.setGroupName(file.getParentFile().getName());
        // Group id is "1" whatever the folder is.
        item.setGroupId("1");
        item.setType("media");
        return item;
    }

    /**
     * Runs the main looper and its clock until the condition holds, giving background loaders and
     * delayed reloads time to finish.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 300 times. Each round moves the looper clock by 10 ms and then sleeps 10 ms
        // of real time so that background threads can run, which gives about 3 s of each.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }
}
