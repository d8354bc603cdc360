/*
 * Checks the background service that the home screen starts. Before the service runs, a favorite
 * is added straight to the provider and 101 rows go into the last-view table. Once the service has
 * run, the test waits until that history is empty. It then checks that MyApp knows the favorite
 * and that the thumbnail cache holds one entry per video, keyed by ThumbnailLoader.keyFor.
 */
package bratemex.video.player.popo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import bratemex.video.player.popo.HomeScreenActivity;
import bratemex.video.player.popo.Launch;
import bratemex.video.player.popo.TestVideos;
import bratemex.video.player.popo.app.MyApp;
import bratemex.video.player.popo.database.MyProvider;
import unnamed.PlaylistDao;
import unnamed.ThumbnailLoader;

@RunWith(RobolectricTestRunner.class)
public class SetupServiceTest {
    private int history(Context context) {
        try (Cursor c = context.getContentResolver().query(MyProvider.lastViewUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void theHomeScreensServiceReloadsFavoritesMarksFramelessVideosAndTrimsTheHistory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File[] files = TestVideos.make(context);
        PlaylistDao.addTrackToFavorite(context, TestVideos.item("2", files[1]), "");
        // 101 history rows, so the service finds the table above 100 rows.
        for (int i = 0; i < 101; i++) {
            ContentValues row = new ContentValues();
            row.put("track_id", "" + i);
            context.getContentResolver().insert(MyProvider.lastViewUri, row);
        }
        // A row written directly to the provider is not yet in MyApp's favorites, so the later
        // check shows that the service reloaded them.
        assertFalse(MyApp.getInstance().isFavorite(TestVideos.item("2", files[1])));

        // The intent is taken from the home screen's own start, which also proves that home starts
        // this service.
        Intent started = shadowOf(Launch.open(new Intent(context, HomeScreenActivity.class))).getNextStartedService();
        assertEquals(SetupService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so it is built and given the
        // intent with flags 0 and start id 1.
        Robolectric.buildIntentService(SetupService.class, started).create().startCommand(0, 1);

        // The service's work is not complete when startCommand returns, so the test runs the
        // looper until the history is empty.
        TestVideos.waitFor(() -> history(context) == 0);
        assertTrue(MyApp.getInstance().isFavorite(TestVideos.item("2", files[1])));
        // Four entries, one for each video that TestVideos.make created.
        assertEquals(4, MyApp.getInstance().getStore().getCache().size());
        assertTrue(MyApp.getInstance().getStore().getCache().containsKey(ThumbnailLoader.keyFor(files[0].getPath())));
    }
}
