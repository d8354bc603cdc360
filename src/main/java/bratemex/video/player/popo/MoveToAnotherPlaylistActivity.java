/*
 * Lets the user pick a playlist for the track passed in the "EXTRA_TRACK" extra, listing playlists
 * from a CursorLoader over MyProvider.playlistUri. Database writes run on background threads, and
 * their outcome is posted through handler to the main thread, where the toast, setResult and
 * finish happen. The new-playlist button opens CreatePlaylistActivity with request code 3340. On
 * every third press it first tries to show an interstitial, and the dismissal listeners then
 * launch CreatePlaylistActivity themselves. A title returned from that screen becomes a new
 * playlist in the background, and loader 12345 is restarted so the list shows it.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import bratemex.video.player.popo.database.MyProvider;

import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AdConfig;
import unnamed.MediaItem;
import unnamed.PlaylistDao;

public class MoveToAnotherPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    /**
     * Static, so the count carries across instances of this activity for the life of the process.
     * It cycles 0, 1, 2: presses at 0 and 1 open CreatePlaylistActivity directly, and a press at 2
     * takes the ad path and resets the count to 0.
     */
    public static int newButtonClicks = 0;
    protected MoveToAnotherPlaylistCursorAdapter adapter;
    private ListView listView;
    private MediaItem track;
    /**
     * Created on the thread that builds the activity, the main thread, so work posted from the
     * background threads runs where views and Toasts may be touched.
     */
    private Handler handler = new Handler();
    private AdManager interstitialAdHelper;
    private ImageView newButton;
    private String trackName;
    private LinearLayout promptSection;
    private InterstitialAd facebookInterstitial;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks type delivers Object, so the cast is needed before the cursor
        // reaches the adapter.
        updateCursor(loader, (Cursor) data);
    }

    private void loadInterstitial() {
        final AdRequest testAdRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        // Runs once at startup and again after each close, so a fresh interstitial can be loaded
        // before the next third press.
        interstitialAdHelper.loadAd(testAdRequest);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Get input data from the calling activity
        track = getIntent().getParcelableExtra("EXTRA_TRACK");
        // Without a track there is nothing to move, and later code calls track.getTitle().
        if (track == null) {
            finish();
            return;
        }

        trackName = track.getTitle();
        setContentView(R.layout.activity_movetoanotherplaylist);

        // Built even when ads are disabled, because the new button's handler calls isLoaded on it
        // unconditionally.
        interstitialAdHelper = new AdManager(this);
        if (AdConfig.adsEnabled) {
            // Any exception from ad setup is swallowed, so the screen still opens without this
            // interstitial.
            try {
                interstitialAdHelper.setAdUnitId(AdConfig.admobUnitId);
                interstitialAdHelper.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad() {
                    }

                    @Override
                    public void onAdClosed() {
                        // The ad replaced the direct launch on that press, so closing it opens
                        // CreatePlaylistActivity with the same request code before the next ad is
                        // loaded.
                        Intent i = new Intent();
                        i.setClass(MoveToAnotherPlaylistActivity.this, CreatePlaylistActivity.class);
                        startActivityForResult(i, 3340);
                        loadInterstitial();
                    }
                });
                loadInterstitial();
            } catch (Exception e) {
            }
        }

        // Created whether or not ads are enabled. When they are disabled loadAd is never called,
        // so isAdLoaded in the click handler cannot pass and that branch is skipped.
        facebookInterstitial = new InterstitialAd(this,
                AdConfig.facebookPlacementId);
        if (AdConfig.adsEnabled) {
            facebookInterstitial.loadAd();
            try {
                facebookInterstitial.setAdListener(
                        new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Mirrors onAdClosed: dismissal opens CreatePlaylistActivity and
                                // then starts loading the next ad.
                                Intent i = new Intent();
                                i.setClass(MoveToAnotherPlaylistActivity.this,
                                        CreatePlaylistActivity.class);
                                startActivityForResult(i, 3340);
                                facebookInterstitial.loadAd();
                            }

                            @Override
                            public void onError(Ad ad,
                                    AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });
            } catch (Exception e) {
            }
        }

        // Initialize controls
        listView = findViewById(R.id.grid);
        promptSection = findViewById(R.id.promptSec);
        Button cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        newButton = findViewById(R.id.newButton);
        newButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (newButtonClicks == 2) {
                    // On the third press the com.facebook.ads interstitial is tried first, then
                    // the AdManager one. If neither has loaded, CreatePlaylistActivity opens at
                    // once, so the press still leads to the create screen.
                    if (facebookInterstitial != null
                            && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else if (interstitialAdHelper.isLoaded()) {
                        interstitialAdHelper.show();
                    } else {
                        Intent i = new Intent();
                        i.setClass(MoveToAnotherPlaylistActivity.this, CreatePlaylistActivity.class);
                        startActivityForResult(i, 3340);
                    }

                    // The counter resets whichever of the three branches ran.
                    newButtonClicks = 0;
                } else {
                    Intent i = new Intent();
                    i.setClass(MoveToAnotherPlaylistActivity.this, CreatePlaylistActivity.class);
                    startActivityForResult(i, 3340);
                    newButtonClicks++;
                }
            }
        });

        setupPlaylistList();
    }

    private void setupPlaylistList() {
        // Init resources for SimpleCursorAdapter
        String[] from = new String[]{"playlist_name"};
        int[] to = new int[]{R.id.title};
        // The adapter starts with no cursor, and rows appear once the loader delivers one. The
        // "playlist_name" column fills R.id.title in each row.
        adapter = new MoveToAnotherPlaylistCursorAdapter(this,
                R.layout.row_add_to_playlist, null, from, to, 0);

        // Set adapter
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor adapter, the item at a position is the shared cursor moved to that
                // row, so the name is read from it immediately.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if (cursor != null) {
                    String playListName = cursor.getString(cursor.getColumnIndex("playlist_name"));
                    moveTrackToPlaylist(playListName);
                }
            }
        });

        // Init data
        getLoaderManager().initLoader(12345, null, this);
    }

    /**
     * PlaylistDao.addTrackToPlaylist runs off the main thread, and its boolean is handed to the
     * handler. The activity finishes in both outcomes, returning RESULT_OK after a success toast
     * or RESULT_CANCELED with no message.
     */
    private void moveTrackToPlaylist(final String playlist) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean added = PlaylistDao.addTrackToPlaylist(getApplicationContext(), track, playlist);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Show message on screen
                        if (added) {
                            // The message is the track title, the moved_to_playlist string and the
                            // playlist name, joined by single spaces.
                            Toast.makeText(MoveToAnotherPlaylistActivity.this, track.getTitle() + " " + getResources().getString(R.string.moved_to_playlist) + " " + playlist, Toast.LENGTH_SHORT).show();

                            // Submit result to the caller
                            setResult(Activity.RESULT_OK);
                        } else {
                            setResult(Activity.RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With a null projection, selection and sort order, the query returns every column of
        // every playlist row in the provider's default order.
        Uri uri = MyProvider.playlistUri;
        return new CursorLoader(this, uri, null, null, null, null);
    }

    public void updateCursor(Loader<Cursor> cursorLoader, Cursor data) {
        // A null result is ignored, so the current rows stay. swapCursor leaves the old cursor
        // open for the loader to manage.
        if (adapter != null && data != null) {
            adapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (adapter != null) {
            // Dropping the cursor on reset keeps the adapter from reading one the loader is about
            // to close.
            adapter.swapCursor(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(resultCode, requestCode, data);
        // Cancellation from CreatePlaylistActivity ends here, so data is only read when a result
        // was actually set.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 3340:
                // The title from "EXTRA_ALBUM_TITLE" is passed to PlaylistDao.createPlaylist on a
                // background thread. On success the loader restarts under the same id 12345 so the
                // fresh query includes the new playlist; otherwise a long toast reports the
                // failure.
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
                                    getLoaderManager().restartLoader(12345, null, MoveToAnotherPlaylistActivity.this);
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
                moveTrackToPlaylist("");
                break;

            case R.id.cancel:
                // Finishing without setResult returns the default RESULT_CANCELED to the caller.
                finish();
                break;
        }
    }

    /**
     * Row binding is SimpleCursorAdapter's own column-to-view mapping, and bindView only delegates
     * to it.
     */
    public class MoveToAnotherPlaylistCursorAdapter extends SimpleCursorAdapter {

        public MoveToAnotherPlaylistCursorAdapter(Context context, int layout, Cursor c,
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
