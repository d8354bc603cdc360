// Stand-in for the device's MediaStore video provider (authority "media"), which only a device
// has. It answers MediaStore.Video.Media.EXTERNAL_CONTENT_URI (and its single-row Uris) with the
// columns that the app reads, from an SQLite table, so that selections, arguments and sort orders
// really filter and sort. Tests and the start command register it with register() and fill it
// with videos that they made, through addVideo() or a plain insert.
package standins;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * Every Uri under authority "media" reaches this one video table, so image or audio Uris get video
 * rows, unlike the device's MediaStore, which keeps media types apart.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "video";
    private SQLiteOpenHelper helper;

    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Adds a row for a video file that the caller made; the folder is the file's parent. */
    public static Uri addVideo(Context context, File file, String title, long durationMs, long dateAdded) {
        File folder = file.getParentFile();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Video.Media.TITLE, title);
        v.put(MediaStore.Video.Media.DURATION, durationMs);
        v.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        v.put(MediaStore.Video.Media.SIZE, file.length());
        // Width and height are fixed at 640 by 360, whereas the device's MediaStore reads them
        // from the video file.
        v.put(MediaStore.Video.Media.WIDTH, 640);
        v.put(MediaStore.Video.Media.HEIGHT, 360);
        v.put(MediaStore.Video.Media.BUCKET_ID, "" + folder.getAbsolutePath().hashCode());
        v.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Override
    public boolean onCreate() {
        // A null name makes the database in-memory, so rows last only as long as this provider,
        // unlike the device's on-disk store.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _data TEXT, title TEXT, duration INTEGER, date_added INTEGER, _size INTEGER,"
                        + " width INTEGER, height INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    private static String withId(Uri uri, String selection) {
        if (!isRow(uri)) return selection;
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE);
        Cursor c = qb.query(helper.getReadableDatabase(), projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = helper.getWritableDatabase().delete(TABLE, withId(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = helper.getWritableDatabase().update(TABLE, values, withId(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return isRow(uri) ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }
}
