package bratemex.video.player.popo.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.MediaItem;
import unnamed.ThumbnailLoader;
import unnamed.PrefsHelper;

public class MyApp extends Application {
    private ThumbnailLoader store;
    private static MyApp instance;
    private ConcurrentHashMap<String, String> favorites = new ConcurrentHashMap();

    @Override
    public void onCreate() {
        super.onCreate();
        initSettings();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so secondary dex files are installed before any app class beyond
        // this one is loaded.
        MultiDex.install(this);
    }

    public ThumbnailLoader getStore() {
        return this.store;
    }

    private void initSettings() {
        // getInstance returns null until this line has run in onCreate.
        instance = this;
        this.store = new ThumbnailLoader(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppConfig.mainVideoViewer = sharedPreferences.getBoolean("main_video_viewer", true);
        AppConfig.switchToNextVideo = sharedPreferences.getBoolean("switch_to_next_video", true);
        AppConfig.portraitModeOff = sharedPreferences.getBoolean("portrait_mode_off", false);
        AppConfig.sleepModeOff = sharedPreferences.getBoolean("sleep_mode_off", false);
        AppConfig.searchOrder = PrefsHelper.getInt(this, PrefKeys.searchOrdersKey, 0);
        // The list preference stores its value as a string index; a non-numeric value throws
        // NumberFormatException here. With nothing stored, the default "1" gives layout 1.
        AppConfig.layoutType = Integer.valueOf(sharedPreferences.getString("layout", "1"));
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addFavorite(MediaItem item) {
        // ConcurrentHashMap rejects null keys and values, so the media id and type must be non-null.
        // The first type stored for an id is kept; later adds with the same id are ignored.
        this.favorites.putIfAbsent(item.getMediaId(), item.getType());
    }

    public void removeFavorite(MediaItem item) {
        this.favorites.remove(item.getMediaId());
    }

    public void removeFavorite(String mediaId) {
        // The "" + prefix turns a null id into the text "null", so remove does not throw. For
        // example, removeFavorite((String) null) removes only an entry with the id "null".
        this.favorites.remove("" + mediaId);
    }

    public boolean isFavorite(MediaItem item) {
        return this.favorites.containsKey(item.getMediaId());
    }

    public void clearFavorites() {
        this.favorites.clear();
    }

    public void addFavorite(String mediaId, String type) {
        this.favorites.putIfAbsent(mediaId, type);
    }

    public int getVolume() {
        // Returns 100 when nothing has been saved. The key must match setVolume exactly.
        return getPrefs(this).getInt("player_volum_video", 100);
    }

    private SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setVolume(int value) {
        // commit writes synchronously, so a read right after sees the new value.
        getPrefs(this).edit().putInt("player_volum_video", value).commit();
    }
}
