package bratemex.video.player.popo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import bratemex.video.player.popo.ads.Ads_SplashActivity;
import bratemex.video.player.popo.ads.PermissionActivity;
import standins.AdService;
import standins.MediaStoreProvider;
import unnamed.AdConfig;

/**
 * The start command (not part of the test run):
 * mvn test -Dtest=StartApp -DredirectTestOutput=false [-Dvideos=FOLDER]
 * starts the app from its launcher as the host does, with the MediaStore stand-in holding the
 * videos in FOLDER and its subfolders (or a few that it makes) and the ad service stand-in on
 * loopback. It follows each screen that starts, granting the permissions when asked, prints the
 * screens and the titles that the home screen lists, and saves a screenshot of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Opens screens one after another, starting from the splash, and leaves the loop only when a
     * HomeScreenActivity opens.
     */
    @Test
    public void start() throws Exception {
        Activity activity;
        String folder = System.getProperty("videos");
        // With no folder given, the four test videos are used. Otherwise only the files found
        // under the folder are listed.
        if (folder == null || folder.isEmpty()) {
            TestVideos.make(RuntimeEnvironment.getApplication());
        } else {
            MediaStoreProvider.register();
            addVideos(new File(folder));
        }
        // The ad service stays open until the home screen is reached, and closing the try block
        // shuts it down.
        try (AdService service = new AdService()) {
            AdConfig.serviceBaseUrl = service.baseUrl();
            Intent next = new Intent(RuntimeEnvironment.getApplication(), Ads_SplashActivity.class);
            while (true) {
                activity = Launch.open(next);
                System.out.println("Screen: " + activity.getClass().getSimpleName());
                if (activity instanceof HomeScreenActivity) {
                    break;
                }
                if (activity instanceof PermissionActivity) {
                    // Grants exactly the permissions that were asked for. The new int[] is all
                    // zeros, which is PERMISSION_GRANTED for every entry.
                    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                    activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
                }
                next = Launch.nextScreen(activity);
            }
            System.out.println("Listed: " + Launch.listedTitles(activity));
        }
        // The drawer opens by itself on a first start; it is closed without its animation (which
        // Robolectric's clock does not finish) to show the list.
        ((DrawerLayout) activity.findViewById(R.id.drawer)).closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and draw() gives real pixels only
        // because of the class's NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /**
     * Walks the folder tree depth first. listFiles gives null for a folder it cannot read, and
     * such a folder is skipped.
     */
    private static void addVideos(File folder) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory()) {
                addVideos(file);
            } else if (file.getName().matches("(?i).*\\.(mp4|mkv|3gp|webm|avi|mov)")) {
                // The extension match ignores case. The title drops only the last extension, so
                // "clip.part1.mp4" becomes "clip.part1". Duration is 0, and lastModified is turned
                // from milliseconds into seconds.
                MediaStoreProvider.addVideo(RuntimeEnvironment.getApplication(), file,
                        file.getName().replaceFirst("\\.[^.]*$", ""), 0, file.lastModified() / 1000);
            }
        }
    }
}
