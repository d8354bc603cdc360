package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;

import bratemex.video.player.popo.database.MyProvider;

/**
 * Favorites and playlists, kept in MyProvider. A favorite row has the columns that
 * BaseVideoListFragment.handleTrackCursor reads back; an empty playlist_name means no playlist.
 */
public class PlaylistDao {
    /** The playlist name that FavoriteFragment gives for its "all videos" list. */
    public static final String ALL_VIDEOS = "---art---";

    /** False when the provider refuses the name, as it does for one that exists. */
    public static boolean createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        return context.getContentResolver().insert(MyProvider.playlistUri, values) != null;
    }

    /**
     * An empty playlist adds the track as a favorite outside any playlist. Returns false when the
     * provider returns no row.
     */
    public static boolean addTrackToFavorite(Context context, MediaItem item, String playlist) {
        ContentValues values = new ContentValues();
        values.put("track_id", item.getMediaId());
        values.put("track_name", item.getTitle());
        values.put("stream", item.getPath());
        values.put("type", item.getType());
        values.put("artwork", item.getArtwork());
        values.put("track_duration", item.getDuration());
        values.put("channel_id", item.getGroupId());
        values.put("channel_title", item.getGroupName());
        values.put("publishedAt", item.getDate());
        values.put("playlist_name", playlist);
        return context.getContentResolver().insert(MyProvider.favoriteUri, values) != null;
    }

    /** Moves the track's favorite row to the playlist. */
    public static boolean addTrackToPlaylist(Context context, MediaItem item, String playlist) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlist);
        // Matches on track_id alone, so every favorite row of the track moves, whatever playlist
        // it was in. False when the track has no favorite row.
        return context.getContentResolver().update(MyProvider.favoriteUri, values,
                "track_id = ?", new String[]{item.getMediaId()}) > 0;
    }

    /** Removes the track from favorites; with a playlist named, only its row in that playlist. */
    public static boolean removeFromPlaylist(Context context, MediaItem item, String playlist) {
        return context.getContentResolver().delete(MyProvider.favoriteUri,
                trackSelection(playlist), trackArgs(item, playlist)) > 0;
    }

    /**
     * Changes only the stored favorite title. The same playlist rule applies as in
     * removeFromPlaylist.
     */
    public static boolean renameInPlaylist(Context context, MediaItem item, String playlist, String newTitle) {
        ContentValues values = new ContentValues();
        values.put("track_name", newTitle);
        return context.getContentResolver().update(MyProvider.favoriteUri, values,
                trackSelection(playlist), trackArgs(item, playlist)) > 0;
    }

    /**
     * A null or empty playlist matches the track in every playlist. This must agree with
     * trackArgs: each branch gives one argument per placeholder.
     */
    private static String trackSelection(String playlist) {
        return TextUtils.isEmpty(playlist) ? "track_id = ?" : "track_id = ? AND playlist_name = ?";
    }

    private static String[] trackArgs(MediaItem item, String playlist) {
        return TextUtils.isEmpty(playlist) ? new String[]{item.getMediaId()}
                : new String[]{item.getMediaId(), playlist};
    }

    /** Renames the playlist row and moves its favorites to the new name. */
    public static boolean renamePlaylist(Context context, String oldName, String newName) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", newName);
        ContentResolver resolver = context.getContentResolver();
        String[] args = {oldName};
        // The playlist row goes first. When no playlist has the old name, the favorites are left
        // untouched and false is returned.
        if (resolver.update(MyProvider.playlistUri, values, "playlist_name = ?", args) == 0) {
            return false;
        }
        // The count is ignored, so a playlist with no videos still counts as renamed.
        resolver.update(MyProvider.favoriteUri, values, "playlist_name = ?", args);
        return true;
    }

    /** Removes the playlist only: its videos stay in favorites, with no playlist. */
    public static boolean removePlaylist(Context context, String name) {
        ContentResolver resolver = context.getContentResolver();
        String[] args = {name};
        // The favorites are touched only when the playlist row existed.
        if (!deletePlaylistRow(resolver, args)) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The empty name is the no-playlist value, the same value a favorite added with ""
        // carries.
        values.put("playlist_name", "");
        resolver.update(MyProvider.favoriteUri, values, "playlist_name = ?", args);
        return true;
    }

    /**
     * Deletes the playlist and every favorite row filed under it. Returns false, with nothing
     * removed, when no such playlist exists.
     */
    public static boolean removePlaylistAndItems(Context context, String name) {
        ContentResolver resolver = context.getContentResolver();
        String[] args = {name};
        if (!deletePlaylistRow(resolver, args)) {
            return false;
        }
        resolver.delete(MyProvider.favoriteUri, "playlist_name = ?", args);
        return true;
    }

    /** Deletes the playlist's own row; false when there is none. */
    private static boolean deletePlaylistRow(ContentResolver resolver, String[] name) {
        return resolver.delete(MyProvider.playlistUri, "playlist_name = ?", name) > 0;
    }

    /**
     * Writes each favorite row's place in the given order of row ids: to position_playlist, or to
     * position_video for the all-videos list.
     */
    public static void savePlaylistOrder(Context context, LinkedList<String> ids, String playlist) {
        // Any other name, empty included, writes position_playlist. For example, ids ["7", "3"]
        // give row 7 position 0 and row 3 position 1. An id with no row updates nothing and still
        // uses up its position.
        String column = ALL_VIDEOS.equals(playlist) ? "position_video" : "position_playlist";
        ContentResolver resolver = context.getContentResolver();
        int position = 0;
        for (String id : ids) {
            ContentValues values = new ContentValues();
            values.put(column, position++);
            resolver.update(MyProvider.favoriteUri, values, "_id = ?", new String[]{id});
        }
    }

    /** Deletes the file and its MediaStore row; false when the file could not be deleted. */
    public static boolean deleteMediaFile(Context context, String mediaId, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).delete()) {
            return false;
        }
        Uri row = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
        context.getContentResolver().delete(row, null, null);
        return true;
    }
}
