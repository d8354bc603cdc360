/*
 * Shows the playlists from MyProvider.playlistUri and, on a row tap or OK, hands the "EXTRA_TRACK"
 * item and a playlist name to PlaylistDao.addTrackToFavorite on a background thread. The result
 * comes back through handler to the main thread, which toasts, sets the result and finishes. The
 * new button always opens CreatePlaylistActivity with request code 3340. A title returned from it
 * is created as a playlist in the background, and loader 12345 is restarted to refresh the list.
 */
package bratemex.video.player.popo;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import bratemex.video.player.popo.database.MyProvider;

import unnamed.MediaItem;
import unnamed.PlaylistDao;

public class MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    protected MoveToPlaylistCursorAdapter adapter;
    private ListView listView;
    private MediaItem track;
    /**
     * Bound to the main thread; background work posts its UI updates here.
     */
    private Handler handler = new Handler();
    private ImageView newButton;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast turns the raw callback's Object into the cursor the adapter expects.
        updateCursor(loader, (Cursor) data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Get input data from the calling activity
        track = getIntent().getParcelableExtra("EXTRA_TRACK");
        // Returning before setContentView means no views, listeners or loader are set up for a
        // missing track.
        if (track == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_move_to_playlist);

        // Initialize controls
        listView = findViewById(R.id.grid);
        newButton = findViewById(R.id.newButton);
        // Unlike the other playlist screen, every press opens CreatePlaylistActivity directly,
        // with no counter or ad.
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MoveToPlaylistActivity.this, CreatePlaylistActivity.class);
                startActivityForResult(i, 3340);
            }
        });

        Button cancelButton = findViewById(R.id.cancel);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        Button okButton = findViewById(R.id.ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        setupPlaylistList();
    }

    private void setupPlaylistList() {
        // Init resources for SimpleCursorAdapter
        String[] from = new String[]{"playlist_name"};
        int[] to = new int[]{R.id.title};
        // The adapter starts empty and fills when the loader delivers. "playlist_name" maps to
        // R.id.title.
        adapter = new MoveToPlaylistCursorAdapter(this,
                R.layout.row_add_to_playlist, null, from, to, 0);

        // Set adapter
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's cursor positioned on the tapped row, from which the playlist name
                // is read.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if (cursor != null) {
                    String playListName = cursor.getString(cursor.getColumnIndex("playlist_name"));
                    addTrackToFavorite(playListName);
                }
            }
        });

        // Init data
        getLoaderManager().initLoader(12345, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No projection, filter or sort, so every playlist row and column is loaded.
        Uri uri = MyProvider.playlistUri;
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clears the adapter's cursor before the loader closes it.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    public void updateCursor(Loader<Cursor> cursorLoader, Cursor data) {
        // A null cursor is ignored and the previous rows remain shown.
        if (adapter != null && data != null) {
            adapter.swapCursor(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled CreatePlaylistActivity returns here before data is touched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 3340:
                // Creation runs off the main thread. On success, restarting loader 12345
                // re-queries the provider so the new playlist appears; on failure a long toast is
                // shown.
                final String title = data.getStringExtra("EXTRA_ALBUM_TITLE");
                final Context activity = this;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean created = PlaylistDao.createPlaylist(getApplicationContext(), title);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (created) {
                                    getLoaderManager().restartLoader(12345, null, MoveToPlaylistActivity.this);
                                } else {
                                    Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // OK passes an empty playlist name to addTrackToFavorite instead of a chosen row.
                addTrackToFavorite("");
                break;

            case R.id.cancel:
                // Finishing without setResult gives the caller the default RESULT_CANCELED.
                finish();
                break;
        }
    }

    /**
     * The activity finishes in both outcomes. Success shows the added_in_favorite message and sets
     * RESULT_OK. Failure shows cannot_add_into_favorite and leaves the result at its default.
     */
    private void addTrackToFavorite(final String playname) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean added = PlaylistDao.addTrackToFavorite(getApplicationContext(), track, playname);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Show message on screen
                        if (added) {
                            Toast.makeText(MoveToPlaylistActivity.this, track.getTitle() + " " + getResources().getString(R.string.added_in_favorite), Toast.LENGTH_SHORT).show();

                            // Submit result to the caller
                            setResult(Activity.RESULT_OK);
                        } else {
                            Toast.makeText(MoveToPlaylistActivity.this, track.getTitle() + " " + getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * bindView adds nothing; rows use SimpleCursorAdapter's column-to-view binding.
     */
    public class MoveToPlaylistCursorAdapter extends SimpleCursorAdapter {

        public MoveToPlaylistCursorAdapter(Context context, int layout, Cursor c,
                                           String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);

            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(layout, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);

        }
    }
}
