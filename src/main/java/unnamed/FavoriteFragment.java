/*
 * Shows favorite videos filtered by a playlist spinner, with buttons to reorder, delete or rename
 * the selected playlist, and tries an interstitial on every fourth button press. loadPlaylists
 * queries the playlist provider to fill the spinner, and choosing an entry queries favorites for
 * that playlist into a FavoriteCursorAdapter bound to the grid or list. Rename and delete run
 * PlaylistDao on background threads and then broadcast ACTION_UPDATE_MAIN_FAVORITE. The receiver
 * registered in onCreate turns that broadcast into a delayed spinner reload. The mode field
 * records which dialog to open once an interstitial closes.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;

import bratemex.video.player.popo.R;
import bratemex.video.player.popo.database.MyProvider;
import bratemex.video.player.popo.dragsortlist.DragSortListView;

public class FavoriteFragment extends BaseVideoListFragment {
    protected static int favoriteAllHash = "FavoriteAll".hashCode();
    /**
     * Static, so one count is shared by all three buttons and survives the new instance created
     * after a reorder. It cycles through 0 to 3.
     */
    public static int clickCount = 0;
    /**
     * 0 means reorder, 1 delete and 2 rename. Both interstitial close listeners read it to open
     * the dialog that the ad took the place of.
     */
    public int mode;
    /**
     * Set by the spinner listener to the chosen playlist name, or to PlaylistDao.ALL_VIDEOS for
     * entry 0. All three dialogs act on it, and it stays null until the first selection.
     */
    private String currentPlaylist;
    private Spinner playlistSpinner;
    private ArrayAdapter<String> playlistAdapter;
    private FavoriteCursorAdapter videoAdapter;
    /**
     * The same action that the rename and delete threads broadcast, so their writes come back here
     * as a spinner reload.
     */
    private IntentFilter updateFilter =
            new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
    /**
     * Each broadcast schedules a reload one second later on the handler, so several quick
     * broadcasts cause several reloads.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loadPlaylists needs getActivity() and the spinner, so while detached the
                    // runnable reposts itself every second until the fragment is added or
                    // destroyed.
                    if (isAdded()) {
                        loadPlaylists();
                    } else {
                        // not attached yet, try again later
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }
    };
    /**
     * Runs the receiver's reload runnables; onDestroy clears it, which also stops runnables that
     * keep reposting themselves.
     */
    private Handler handler = new Handler();
    private ImageView dragButton;
    private ImageView renameButton;
    private ImageView deleteButton;
    private AbsListView videoList;
    private AdManager adHelper;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Requests the next adHelper interstitial. It is called at view creation and again after each
     * close, so one can be ready for the next fourth press.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        adHelper.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate. Clearing the handler
        // afterwards drops reloads that are still pending so they cannot touch a destroyed
        // fragment.
        getActivity().unregisterReceiver(updateReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered for the whole fragment lifetime rather than only while the view exists, so
        // playlist changes are picked up even during view recreation.
        getActivity().registerReceiver(updateReceiver, updateFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // setupViews relies on this lookup, because it attaches the item click listener and the
        // adapter to videoList.
        videoList = rootView.findViewById(R.id.grid);

        // Created even when ads are disabled, because the click handlers call adHelper.isLoaded()
        // without a null check.
        adHelper = new AdManager(rootView.getContext());
        if (AdConfig.adsEnabled) {
            // Any exception from ad setup is swallowed so that the view is still built and
            // returned.
            try {
                adHelper.setAdUnitId(AdConfig.admobInterstitialId);
                adHelper.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Opens the dialog that the fourth press deferred, then requests a fresh
                        // ad for the next cycle.
                        if (mode == 0) {
                            showDragDialog();
                        } else if (mode == 1) {
                            showDeleteDialog();
                        } else if (mode == 2) {
                            showRenameDialog();
                        }
                        loadInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                loadInterstitial();
            } catch (Exception ignored) {
            }
        }


        // Constructed unconditionally, like adHelper, so the interstitialAd.isAdLoaded() checks in
        // the click handlers always have an object to call.
        interstitialAd = new com.facebook.ads.InterstitialAd(rootView.getContext(), AdConfig.facebookPlacementId);
        if (AdConfig.adsEnabled) {
            interstitialAd.loadAd();

            try {
                interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Mirrors the adHelper close handling: opens the deferred dialog by mode,
                        // then reloads the ad.
                        if (mode == 0) {
                            showDragDialog();
                        } else if (mode == 1) {
                            showDeleteDialog();
                        } else if (mode == 2) {
                            showRenameDialog();
                        }
                        interstitialAd.loadAd();
                    }
                });

            } catch (Exception ignored) {

            }

        }


        this.setupViews(rootView);
        return rootView;
    }

    /**
     * layoutType 1, 2 or 3 picks a 2-, 3- or 4-column grid; any other value falls back to the plain
     * list.
     */
    private int getLayoutId() {
        int id = R.layout.fragment_favorite_list;
        switch (AppConfig.layoutType) {
            case 1:
                id = R.layout.fragment_favorite_grid_2;
                break;
            case 2:
                id = R.layout.fragment_favorite_grid_3;
                break;
            case 3:
                id = R.layout.fragment_favorite_grid_4;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Wires the three action buttons and item clicks, then fills the spinner. It must run after
     * videoList and the layout are in place.
     */
    protected void setupViews(View rootView) {
        playlistSpinner = rootView.findViewById(R.id.spinnerPlaylist);
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.favoriteDrag:
                        // Worked example: clickCount starts at 0, so presses one to three open the
                        // dialog directly and raise it to 3. The fourth press sees 3, sets mode,
                        // and shows the com.facebook.ads interstitial if it is loaded, else the
                        // adHelper one, else the dialog right away; the count then resets to 0.
                        // When an ad shows, its close listener opens the dialog later.
                        if (clickCount == 3) {
                            mode = 0;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else if (adHelper.isLoaded()) {
                                adHelper.show();
                            } else {
                                showDragDialog();
                            }
                            clickCount = 0;
                        } else {
                            showDragDialog();
                            clickCount++;
                        }

                        break;
                    case R.id.favoriteDelete:
                        if (clickCount == 3) {
                            mode = 1;
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else if (adHelper.isLoaded()) {
                                adHelper.show();
                            } else {
                                showDeleteDialog();
                            }
                            clickCount = 0;
                        } else {
                            showDeleteDialog();
                            clickCount++;
                        }

                        break;
                    case R.id.favoriteRename:
                        if (clickCount == 3) {
                            mode = 2;
                            // Rename checks the adHelper interstitial before the com.facebook.ads
                            // one, the reverse of the reorder and delete order.
                            if (adHelper.isLoaded()) {
                                adHelper.show();
                            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                showRenameDialog();
                            }
                            clickCount = 0;
                        } else {
                            showRenameDialog();
                            clickCount++;
                        }
                        break;
                }
            }
        };

        dragButton = rootView.findViewById(R.id.favoriteDrag);
        renameButton = rootView.findViewById(R.id.favoriteRename);
        deleteButton = rootView.findViewById(R.id.favoriteDelete);

        dragButton.setOnClickListener(onClickListener);
        renameButton.setOnClickListener(onClickListener);
        deleteButton.setOnClickListener(onClickListener);


        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's item is its cursor moved to row i, which handleTrackCursor reads.
                // Every item click then shows a loaded adHelper ad, outside the clickCount cycle.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                handleTrackCursor(getActivity(), cursor, i, true);
                if (adHelper.isLoaded()) {
                    adHelper.show();
                }

            }
        });
        loadPlaylists();
    }

    private void loadPlaylists() {
        // Index 0 is always the "all videos" label, so spinner positions 1 and up match the
        // provider rows in the order the query returned them.
        ArrayList<String> playlistNames = new ArrayList<String>();
        String[] projections = {"playlist_name"};
        playlistNames.add(getString(R.string.all_videos));
        ContentResolver contentResolver = getActivity().getContentResolver();
        Cursor cursor = contentResolver
                .query(MyProvider.playlistUri, projections, null, null, null);
        // If the query returns null, the spinner still gets the "all videos" entry alone.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String name =
                            cursor.getString(cursor.getColumnIndex("playlist_name"));
                    playlistNames.add(name);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // A new adapter replaces the old one on each reload, so renamed or deleted playlists show
        // up immediately.
        playlistAdapter = new PlaylistSpinnerAdapter(getActivity(),
                playlistNames.toArray(new String[0]),
                PlaylistSpinnerAdapter.PlaylistType.FAVORITE);
        playlistAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        playlistSpinner.setAdapter(playlistAdapter);
        playlistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stays empty for the "all videos" entry; the adapter receives the playlist name
                // only when one is chosen.
                String thisPlaylist = "";
                String[] projection = {"track_name", "publishedAt"};
                String selection = null;
                String[] selectionArgs = null;
                String sortOrder = null;
                int[] boundTo = {
                        R.id.title,
                        R.id.titlePublishedAt
                };
                // position 0 is the "all videos" entry, the others are playlists
                if (position != 0) {
                    String playlistName = (String) parent.getItemAtPosition(position);
                    // The name goes in as a bound argument rather than being spliced into the SQL,
                    // so names with quotes still match.
                    selection = "playlist_name = ?";
                    selectionArgs = new String[]{playlistName};
                    currentPlaylist = playlistName;
                    sortOrder = "position_playlist";
                    renameButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    thisPlaylist = playlistName;

                } else {
                    currentPlaylist = PlaylistDao.ALL_VIDEOS;
                    sortOrder = "position_video";
                    renameButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }


                // A null projection returns all columns, so the adapter can bind track_name and
                // publishedAt. The query runs on the main thread.
                Cursor c = getActivity().getContentResolver().
                        query(MyProvider.favoriteUri, null, selection, selectionArgs,
                                sortOrder);
                // The previous adapter's cursor is closed before it is replaced, so each selection
                // leaves only the newest cursor open.
                if (videoAdapter != null && videoAdapter.getCursor() != null) {
                    videoAdapter.getCursor().close();
                }
                videoAdapter = new FavoriteCursorAdapter(
                        getActivity(),
                        R.layout.row_video,
                        c,
                        projection,
                        boundTo,
                        thisPlaylist
                );
                videoList.setAdapter(videoAdapter);
                videoAdapter.notifyDataSetChanged();
                // Remembered so that the next loadPlaylists, such as one triggered by a broadcast,
                // reselects the same entry.
                PrefsHelper.putInt(getActivity(), "SPINNER_POSITION_FAVORITE", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The saved index can point past the end after playlists shrink; for example, a saved 4
        // with only 3 entries falls back to 0. Setting the selection drives onItemSelected, which
        // loads the matching videos.
        int savedPosition = PrefsHelper.getInt(getActivity(), "SPINNER_POSITION_FAVORITE", 0);
        if (savedPosition < playlistAdapter.getCount()) {
            playlistSpinner.setSelection(savedPosition);
        } else {
            playlistSpinner.setSelection(0);
        }
    }

    /**
     * The field is prefilled with the current name and the caret is placed at its end. The new
     * name is checked against the old one on OK.
     */
    private void showRenameDialog() {
        final Activity activity = getActivity();
        LayoutInflater adbInflater = LayoutInflater.from(activity);
        View dialogView = adbInflater.inflate(R.layout.dialog_edit_video, null);
        // Title Edit
        final EditText editText = dialogView.findViewById(R.id.titleEdit);
        editText.setText(currentPlaylist);
        editText.setSelection(currentPlaylist.length());
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle(R.string.dialog_edit_playlist);
        adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed first, so " Rock " for the playlist "Rock" counts as unchanged and only
                // shows the nothing-to-update toast.
                final String newPlaylistName = editText.getText().toString().trim();
                if (newPlaylistName.equals(currentPlaylist)) {
                    Toast.makeText(activity,
                            R.string.msg_nothing_update, Toast.LENGTH_LONG).show();
                } else {
                    if (TextUtils.isEmpty(newPlaylistName)) {
                        Toast.makeText(activity, R.string.msg_cannot_edit_empty_filed,
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The rename runs off the main thread. The broadcast that follows reaches
                        // this fragment's receiver, which reloads the spinner about a second
                        // later.
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        PlaylistDao.renamePlaylist(activity, currentPlaylist, newPlaylistName);
                                        activity.sendBroadcast(
                                                new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                    }
                                }
                        ).start();
                    }
                }
            }
        });
        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = adb.create();
        dialog.setView(dialogView);
        dialog.show();
        // Buttons exist only after show(), so they are recolored here rather than on the builder.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
    }

    private void showDeleteDialog() {

        // No dialog opens until the spinner has set currentPlaylist, because TextUtils.isEmpty is
        // true for both null and "".
        if (TextUtils.isEmpty(currentPlaylist)) {
            return;
        } else {
            final Activity activity = getActivity();
            final LayoutInflater adbInflater = LayoutInflater.from(activity);
            View dialogView = adbInflater.inflate(R.layout.dialog_remove_playlist, null);
            final CheckBox checkBox = dialogView.findViewById(R.id.checkboxIsRemoveItems);
            final AlertDialog.Builder adb = new AlertDialog.Builder(activity);
            // With the playlist "Rock", the title reads as the body text, a space, "Rock", and "
            // ?".
            adb.setTitle(getString(R.string.dialog_delete_playlist_body) + " " + currentPlaylist + " ?");
            adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.e("checkbox.isChecked()", checkBox.isChecked() + "");
                    // A checked box removes the playlist together with its items; unchecked
                    // removes only the playlist.
                    if (checkBox.isChecked()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean result = PlaylistDao.removePlaylistAndItems(activity.getApplicationContext(), currentPlaylist);
                                if (result) {
                                    // The deleted playlist's spinner index no longer exists, so
                                    // the saved position goes back to 0 and the broadcast reload
                                    // shows all videos.
                                    PrefsHelper.putInt(activity, "SPINNER_POSITION_FAVORITE", 0);
                                    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                }
                            }
                        }).start();
                    } else {
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean result = PlaylistDao
                                                .removePlaylist(activity.getApplicationContext(), currentPlaylist);
                                        if (result) {
                                            PrefsHelper
                                                    .putInt(activity,
                                                            "SPINNER_POSITION_FAVORITE", 0);
                                            activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                        }
                                    }
                                }
                        ).start();
                    }
                }
            });
            adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = adb.create();
            dialog.setView(dialogView);
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
        }
    }

    /**
     * Does nothing until the spinner has loaded a cursor into videoAdapter. The reorder list reads
     * that same cursor rather than running a new query.
     */
    private void showDragDialog() {
        final Activity activity = getActivity();

        if (videoAdapter != null) {
            Cursor originalCursor = videoAdapter.getCursor();

            if (originalCursor != null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(R.layout.fragment_list_drag, null);
                String[] projection = {"track_name"};
                int[] boundTo = {R.id.title};
                final DragVideoCursorAdapter adapter = new DragVideoCursorAdapter(
                        activity,
                        R.layout.row_video_drag,
                        originalCursor, projection, boundTo, 0);
                DragSortListView listView = view.findViewById(R.id.grid);
                listView.setAdapter(adapter);

                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The reordered ids are saved for currentPlaylist, then a new
                        // FavoriteFragment replaces this one so the saved order is queried afresh.
                        LinkedList<String> finalIds = adapter.getReorderedIds();
                        PlaylistDao.savePlaylistOrder(activity, finalIds, currentPlaylist);
                        FavoriteFragment fragment = new FavoriteFragment();
                        replaceContainerFragment(fragment);
                        dialog.dismiss();
                    }
                });
                adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = adb.create();
                dialog.setView(view);
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            }
        }
    }
}
