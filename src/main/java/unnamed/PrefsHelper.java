package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import bratemex.video.player.popo.database.MyProvider;
import bratemex.video.player.popo.player_video.VideoPlayerActivity;

/**
 * The app's small shared helpers: its preferences, the formats the lists show, the history, and
 * opening a video.
 */
public class PrefsHelper {
    /** Sent when a setting that the open home screen must apply has changed. */
    public static final String ACTION_SETTINGS_CHANGED = "ACTION_SETTINGS_CHANGED";

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /** 65 gives "01:05", 3725 gives "1:02:05". */
    public static String formatDuration(long seconds) {
        // Hours are not capped: 90000 gives "25:00:00".
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    /** A MediaStore date_added, in seconds, as day/month/year. */
    public static String formatDate(long dateAdded) {
        // Date takes milliseconds, hence the factor of 1000. The format uses the device's default
        // time zone, so the day shown can differ between zones.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(dateAdded * 1000));
    }

    /** 500 gives "500 B", 1536 gives "1.5 KB", 3145728 gives "3.0 MB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Stops at TB, so larger sizes grow past 1024: 2^60 bytes gives "1048576.0 TB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static String getResString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Whether some app can take the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Records the video as the newest in the last-watched history. */
    public static void addToHistory(Context context, MediaItem item) {
        String[] id = {item.getMediaId()};
        // Deleting first keeps one history row per video, so a replay moves it to the top instead
        // of adding a second row.
        context.getContentResolver().delete(MyProvider.lastViewUri, "track_id = ?", id);
        ContentValues values = new ContentValues();
        values.put("track_id", item.getMediaId());
        // To the millisecond, so that two plays in one second keep their order.
        SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // UTC keeps the stored text in time order even when the device's zone changes.
        now.setTimeZone(TimeZone.getTimeZone("UTC"));
        values.put("date_added", now.format(new Date()));
        context.getContentResolver().insert(MyProvider.lastViewUri, values);
    }

    /** Opens the file in a video viewer app, for when the app's own player is turned off. */
    public static void openVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "video/*")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Plays the one item in the app's own player. */
    public static void openVideo(Context context, MediaItem item, boolean fromLastView) {
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(item);
        // Sends a one-item list at position 0, the same extras a list tap sends with the whole
        // list.
        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", items)
                .putExtra("EXTRA_POSITION", 0)
                .putExtra("EXTRA_FROM_LAST_VIEW", fromLastView));
    }

    public static void notifySettingsChanged(Context context) {
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new Intent(ACTION_SETTINGS_CHANGED).setPackage(context.getPackageName()));
    }
}
