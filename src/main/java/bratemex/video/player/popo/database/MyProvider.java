/*
 * Exposes a SQLite database with three tables (playlists, favorites and last-viewed entries) to
 * content resolver clients through Uris under one authority. Each of query, insert, update, delete
 * and getType first maps the Uri through the shared UriMatcher to one of six codes, a whole-table
 * code or a numeric-row code per table, and picks the table from it. A Uri that matches nothing
 * throws IllegalArgumentException. The helper is built in onCreate and the database is opened on
 * each call. Successful inserts and every update and delete notify the request Uri, so cursors
 * returned by query, which watch their Uri, can reload.
 */
package bratemex.video.player.popo.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class MyProvider extends ContentProvider {
    /**
     * Authority shared by every Uri below; the matcher accepts only Uris with this authority, and
     * it must equal the provider's declared authority for resolvers to reach it.
     */
    public final static String AUTHORITIES = "photovideo.art.videoplayer3d.authorities_my_provider";
    /**
     * Base Uri with no table; insert appends the table name and the new row id to it to build the
     * Uri it returns.
     */
    public static final Uri contentUri = Uri.parse("content://" + AUTHORITIES
            + "/");
    public static final String DATABASE_NAME = "db_watch_video";
    public static final String TABLE_PLAY_LIST = "table_playlist";
    public static final String TABLE_FAVORITE = "table_favorite";
    public static final String TABLE_LAST_VIEW = "table_last_view";
    /**
     * Whole-table Uri for playlists; adding "/" and a number, e.g. playlistUri + "/7", gives the
     * single-row form that matches SINGLE_PLAYLIST.
     */
    public static final Uri playlistUri = Uri.parse("content://" + AUTHORITIES
            + "/" + TABLE_PLAY_LIST);
    public static final Uri favoriteUri = Uri.parse("content://" + AUTHORITIES
            + "/" + TABLE_FAVORITE);
    public static final Uri lastViewUri = Uri.parse("content://" + AUTHORITIES
            + "/" + TABLE_LAST_VIEW);

    /**
     * Codes returned by uriMatcher: odd values address a whole table, even values one row in it,
     * chosen by the number at the end of the Uri.
     */
    private static final int ALL_FAVORITE = 1;
    private static final int SINGLE_FAVORITE = 2;
    private static final int ALL_PLAYLIST = 3;
    private static final int SINGLE_PLAYLIST = 4;
    private static final int ALL_LAST_VIEW = 5;
    private static final int SINGLE_LAST_VIEW = 6;
    /**
     * Default for the two position columns in the favorite table when an insert leaves them out.
     */
    private static final int DEFAULT_POSITION = 0;

    // ///////////////////////////////////////////////////////////////////
    // ---------------------------- Create SQL statement for db
    // ---------------------------
    // ////////////////////////////////////////////////////////////////////
    // DB Table FAVORITE
    private static final String table_favorite_SQL_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_FAVORITE
            + " ( "
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "position_video"
            + " INTEGER DEFAULT "
            + DEFAULT_POSITION
            + ", "
            + "position_playlist"
            + " INTEGER DEFAULT "
            + DEFAULT_POSITION
            + ", "
            + "other"
            + " VARCHAR, "
            + "playlist_name"
            + " VARCHAR, "
            + "type"
            + " VARCHAR, "
            + "channel_id"
            + " VARCHAR, "
            + "channel_title"
            + " VARCHAR, "
            + "track_id"
            + " VARCHAR, "
            + "track_name"
            + " VARCHAR, "
            + "track_duration"
            + " VARCHAR, "
            + "stream"
            + " VARCHAR, "
            + "artwork"
            + " VARCHAR, "
            + "publishedAt"
            + " VARCHAR, "
            + "date_added"
            + " DATETIME DEFAULT CURRENT_TIMESTAMP);";
    // DB Table PLAYLIST
    private static final String table_play_list_SQL_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_PLAY_LIST
            + " ( "
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "playlist_name" + " VARCHAR UNIQUE);";

    // DB Table LAST_VIEW
    private static final String table_last_view_SQL_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_LAST_VIEW
            + " ( "
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "other"
            + " VARCHAR, "
            + "track_id"
            + " VARCHAR, "
            + "date_added"
            + " DATETIME DEFAULT CURRENT_TIMESTAMP);";

    // The integer codes that the content Uris match to.
    private static final UriMatcher uriMatcher;

    static {
        // NO_MATCH makes any Uri not registered below fall to each switch's default branch. "#"
        // accepts only digits, so favoriteUri/12 gives SINGLE_FAVORITE while favoriteUri/abc
        // matches nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITIES, TABLE_FAVORITE, ALL_FAVORITE);
        uriMatcher.addURI(AUTHORITIES, TABLE_FAVORITE + "/#", SINGLE_FAVORITE);
        uriMatcher.addURI(AUTHORITIES, TABLE_PLAY_LIST, ALL_PLAYLIST);
        uriMatcher.addURI(AUTHORITIES, TABLE_PLAY_LIST + "/#", SINGLE_PLAYLIST);
        uriMatcher.addURI(AUTHORITIES, TABLE_LAST_VIEW, ALL_LAST_VIEW);
        uriMatcher.addURI(AUTHORITIES, TABLE_LAST_VIEW + "/#",
                SINGLE_LAST_VIEW);
    }

    /**
     * Opens db_watch_video at schema version 1 and creates the three tables when the file is first
     * made.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);

        }

        /**
         * Runs when the database file does not yet exist; every statement uses IF NOT EXISTS, so
         * running it again on an existing database changes nothing.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // CALLED ON DB CREATION:
            // Call to SQL Command to create DB Table:
            db.execSQL(table_play_list_SQL_CREATE);
            db.execSQL(table_favorite_SQL_CREATE);
            db.execSQL(table_last_view_SQL_CREATE);

        }

        /**
         * An upgrade only re-runs onCreate, so tables missing at the old version are added, but
         * existing tables keep their columns and rows.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("AppProvider", "on upgrade table");
            // DATABASE VERSION UPGRADE:
            // create missing TABLES:
            onCreate(db);
        }

    }

    /**
     * Set once in onCreate and used by every request, which asks it for a readable or writable
     * database each time.
     */
    private DatabaseHelper dbHelper;

    // ---------------------- OVERRIDED METHODS ---------------------------
    @Override
    public boolean onCreate() {
        // CALLED: when the provider starts
        // Init DatabaseHelper
        Log.d("AppProvider", "on create DB");
        // Building the helper does not open or create the file; that happens on the first
        // getReadableDatabase or getWritableDatabase call. Returning true reports a successful
        // start.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String table = "";
        // CALLED: when client make query
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Single-row codes add "_id =" plus the Uri's last segment to the builder's WHERE, which
        // the builder joins to the caller's selection with AND. For example, favoriteUri/5 with
        // selection "type = ?" returns row 5 only if its type matches.
        switch (uriMatcher.match(uri)) {
            case ALL_PLAYLIST:
                table = TABLE_PLAY_LIST;
                break;
            // Apply Selection criteria to SQL (_id = "the number"
            case SINGLE_PLAYLIST:
                table = TABLE_PLAY_LIST;
                qb.appendWhere("_id" + " ="
                        + uri.getLastPathSegment());
                break;
            case ALL_FAVORITE:
                table = TABLE_FAVORITE;
                break;
            // Apply Selection criteria to SQL (_id = "the number"
            case SINGLE_FAVORITE:
                table = TABLE_FAVORITE;
                qb.appendWhere("_id" + " ="
                        + uri.getLastPathSegment());
                break;
            case ALL_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                break;
            case SINGLE_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                qb.appendWhere("_id" + " ="
                        + uri.getLastPathSegment());
                break;
            default:
                // If invalid URI
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        Log.i("query", table);
        // The selection is logged only when both it and its arguments are present; a selection
        // with no arguments is not logged.
        if (selection != null && selectionArgs != null) {
            Log.i("query", selection);
            Log.i("query", Arrays.toString(selectionArgs));
        }
        // The table is set after the switch so every branch shares one query path; grouping and
        // having are not used.
        qb.setTables(table);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Register to watch content URI for changes:
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Inserts values into the Uri's table and returns the new row's Uri, or null when SQLite
     * reports failure.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = "";
        // Null values are rejected with NullPointerException before the switch, so even an
        // unsupported Uri reports the null first.
        if (values == null) {
            throw new NullPointerException();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case ALL_PLAYLIST:
                table = TABLE_PLAY_LIST;
                break;
            // A single-row Uri inserts into the same table as its whole-table Uri; its number is
            // ignored and SQLite assigns a new _id.
            case SINGLE_PLAYLIST:
                table = TABLE_PLAY_LIST;
                break;
            case ALL_FAVORITE:
                table = TABLE_FAVORITE;
                break;
            case SINGLE_FAVORITE:
                table = TABLE_FAVORITE;
                break;
            case ALL_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                break;
            case SINGLE_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                break;
            default:
                // If invalid URI
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
        // db.insert returns -1 on failure, e.g. a second playlist with an existing playlist_name,
        // which breaks the UNIQUE constraint; rowUri then stays null and no change is announced.
        long rowID = db.insert(table, null, values);
        Uri rowUri = null;
        if (rowID > 0) {
            // A favorite stored as row 12 returns contentUri + "table_favorite/12", while the
            // change is announced on the request Uri, not on this row Uri.
            rowUri = ContentUris.withAppendedId(Uri.withAppendedPath(contentUri, table), rowID);
            getContext().getContentResolver().notifyChange(uri, null);
            Log.i("AppProvider", "INSERTED");
        } else {
            Log.i("AppProvider", "NOT INSERTED");
            // URI not INSERTED
        }
        return rowUri;
    }
    /**
     * Updates matching rows in the Uri's table and returns how many changed; the change is
     * announced on the request Uri even when that count is zero.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // This starting value is replaced in every matched branch, and the default branch throws,
        // so it is never the table passed to db.update.
        String table = TABLE_FAVORITE;
        switch (uriMatcher.match(uri)) {
            case ALL_PLAYLIST:
                table = TABLE_PLAY_LIST;
                break;
            // Apply Selection criteria to SQL (_id = "the number"
            case SINGLE_PLAYLIST:
                table = TABLE_PLAY_LIST;
                // The number is added to the WHERE text as it stands: playlistUri/3 with selection
                // "playlist_name = ?" becomes "playlist_name = ? AND _id = 3", and selectionArgs
                // still fill only the caller's placeholders.
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id"
                            + " = " + id;

                } else {
                    selection += " AND " + "_id"
                            + " = " + id;
                }
                break;
            case ALL_FAVORITE:
                table = TABLE_FAVORITE;
                break;
            // Apply Selection criteria to SQL (track_id = "the number"
            case SINGLE_FAVORITE:
                // For favorites the number is compared with track_id, not _id, so favoriteUri/42
                // updates favorite rows whose track_id is 42; query uses _id for the same Uri.
                table = TABLE_FAVORITE;
                String _id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id" + " = "
                            + _id;
                } else {
                    selection += " AND " + "track_id" + " = "
                            + _id;
                }
                break;
            case ALL_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                break;
            case SINGLE_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                // the last path segment is the row _id, passed to columnID
                String columnID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = " " + "_id"
                            + " = " + columnID;
                } else {
                    selection += " AND " + "_id"
                            + " = " + columnID;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdate = db.update(table, values, selection, selectionArgs);
        // spread updates
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdate;
    }
    /**
     * Deletes matching rows and returns the count; as in update, the number at the end of a
     * single-row Uri narrows the caller's selection with AND.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = TABLE_FAVORITE;
        switch (uriMatcher.match(uri)) {
            case ALL_PLAYLIST:
                table = TABLE_PLAY_LIST;
                break;
            // Apply Selection criteria to SQL (_id = "the number"
            case SINGLE_PLAYLIST:
                table = TABLE_PLAY_LIST;
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id" + " = "
                            + id;
                } else {
                    selection += " AND " + "_id"
                            + " = " + id;
                }
                break;
            case ALL_FAVORITE:
                table = TABLE_FAVORITE;
                break;
            // Apply Selection criteria to SQL (track_id = "the number"
            case SINGLE_FAVORITE:
                table = TABLE_FAVORITE;
                // As in update, single favorites are matched on track_id.
                String _id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id" + " = "
                            + _id;

                } else {
                    selection += " AND "
                            + "track_id" + " = " + _id;
                }
                break;
            case ALL_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                break;
            case SINGLE_LAST_VIEW:
                table = TABLE_LAST_VIEW;
                // get last path segment finds the single column track_id inside
                // Uri String and passes that value to trackId
                String trackId = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    selection = "track_id"
                            + " = " + trackId;
                } else {
                    selection += " AND "
                            + "track_id" + " = "
                            + trackId;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With a whole-table Uri and no selection, the WHERE is null and every row of the table is
        // deleted.
        int rowsDeleted = db.delete(table, selection, selectionArgs);
        // update and delete methods must call this method to spread
        // notification broadcasts
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }
    // override method getType()
    // this method is good for mime type predefined format and also good for
    // verify that uri is supported.
    @Override
    public String getType(Uri uri) {
        // Whole-table codes give vnd.android.cursor.dir types and single-row codes
        // vnd.android.cursor.item types; an unmatched Uri throws instead of returning null.
        String mimeType = "";
        switch (uriMatcher.match(uri)) {

            case ALL_PLAYLIST:
                mimeType = "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
                break;
            case SINGLE_PLAYLIST:
                mimeType = "vnd.android.cursor.item/vnd.endcodedev.single_playlist";
                break;
            case ALL_FAVORITE:
                mimeType = "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
                break;
            case SINGLE_FAVORITE:
                mimeType = "vnd.android.cursor.item/vnd.endcodedev.single_favorite";
                break;
            case ALL_LAST_VIEW:
                mimeType = "vnd.android.cursor.dir/vnd.endcodedev.all_last_view";
                break;
            case SINGLE_LAST_VIEW:
                mimeType = "vnd.android.cursor.item/vnd.endcodedev.single_last_view";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);

        }
        return mimeType;
    }
}
