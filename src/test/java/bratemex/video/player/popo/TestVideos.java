package bratemex.video.player.popo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import standins.MediaStoreProvider;
import unnamed.MediaItem;

/** Videos that a test makes: files in folders, listed by the MediaStore stand-in. */
public class TestVideos {
    /** Registers the MediaStore stand-in and fills it: Beach and Alps in "Trips", Cat in "Pets". */
    public static File[] make(Context context) throws IOException {
        MediaStoreProvider.register();
        File[] files = {
                add(context, "Trips", "Beach", 90_000, 1_600_000_000L, 300),
                add(context, "Trips", "Alps", 30_000, 1_700_000_000L, 900),
                add(context, "Pets", "Cat", 60_000, 1_500_000_000L, 100),
        };
        return files;
    }

    public static File add(Context context, String folder, String title, long durationMs, long dateAdded, int bytes) throws IOException {
        File file = new File(context.getExternalFilesDir(null), folder + "/" + title + ".mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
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
        item.setGroupId("1");
        item.setType("media");
        return item;
    }

    /** Runs the main looper until the condition holds, giving background loaders time to finish. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }
}
