/*
 * Shows a bottom-anchored action menu for one media item that it receives as an intent extra. From
 * the menu the user can add the item to a playlist, move or remove a favorite, rename it, open it,
 * browse its group, share it, view file details or delete the file. The static clickCount is
 * shared by the add, category and move actions. On every fourth use of these actions an
 * interstitial is shown, and pendingAction records which navigation the ad's close callback must
 * run. onCreate sets up both ad networks first and then calls initViews, which loads the track
 * that every action and both ad callbacks read.
 */
package bratemex.video.player.popo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import bratemex.video.player.popo.app.MyApp;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdManager;
import unnamed.AdConfig;
import unnamed.PlaylistDao;
import unnamed.MediaItem;
import unnamed.PrefsHelper;

/**
 * Each click handler and ad callback reads the fields set in initViews, so these are only valid
 * after onCreate has finished.
 */
public class MenuMainActivity extends Activity implements OnClickListener {
    /**
     * Holds the navigation to run after an interstitial closes. 0 opens the gallery for the
     * track's group, 1 opens MoveToPlaylistActivity, and 2 opens MoveToAnotherPlaylistActivity for
     * a result. It is set in onClick just before an ad is shown and is read by both ad listeners.
     */
    public int pendingAction;
    /**
     * Comes from EXTRA_PLAYLIST_NAME and may be null when the extra is absent. It is passed
     * unchanged to the PlaylistDao remove and rename calls.
     */
    private String playlistName;
    /**
     * The item the menu acts on, read from EXTRA_TRACK. initViews dereferences it at once, so the
     * launching intent must carry this extra.
     */
    private MediaItem track;
    private LinearLayout addToFavoriteMenu;
    private LinearLayout removeFromFavoriteMenu;
    private LinearLayout editFavoriteMenu;
    private LinearLayout moveFavoriteMenu;
    private LinearLayout openVideoMenu;
    private LinearLayout categoryMenu;
    private LinearLayout deleteMenu;
    private LinearLayout shareLinkMenu;
    private LinearLayout infoMenu;
    private TextView shareLinkText;
    private TextView categoryText;
    /**
     * These three flags are boxed results of getBooleanExtra with a default of false, so a missing
     * extra behaves as false and never as null.
     */
    private Boolean isFavorite;
    private Boolean isFromPlayer;
    private Boolean isFromLastView;
    private InterstitialAd facebookInterstitial;//Facebook
    private AdManager interstitialAd;
    /**
     * Prefix of the remove-favorite confirmation text. The item title and " ?" are appended to it.
     */
    private String deleteFavoriteMessage;
    /**
     * Static, so the count survives across menu instances in the same process and is shared by
     * three actions. Non-ad clicks raise it from 0 to 3, and a click seen at 3 takes the ad path
     * and resets it to 0. Example: four category taps in a row give the counts 1, 2, 3 and then an
     * ad with the count back at 0.
     */
    public static int clickCount = 0;

    // Add a test device to show Test Ads
    private void loadInterstitial() {
        // Requests the next interstitial. It is called once during setup and again after each
        // close, so an ad can be ready for the next gated click.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the activity window to the bottom of the screen so the menu appears as a bottom
        // sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_menu_main);


        // Built even when ads are disabled, so the isLoaded and show calls in onClick always have
        // an object to act on.
        interstitialAd = new AdManager(this);
// Set listener...
        if (AdConfig.adsEnabled) {
            // Any exception during ad setup is swallowed. The menu still works, and onClick's
            // direct navigation fallback is used whenever no ad is loaded.
            try {
                interstitialAd.setAdUnitId(AdConfig.interstitialUnitId);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        // The ad replaced the navigation that onClick held back, so the same
                        // action now runs based on pendingAction. Cases 0 and 1 finish the menu.
                        // Case 2 keeps it open to receive request code 20.
                        if (pendingAction == 0) {
                            // Builds a fresh item from the track's group name rather than passing
                            // the track itself. The group name fills both the group and title
                            // fields, and the type is set to "media".
                            MediaItem videoMediaItem = new MediaItem();
                            videoMediaItem.setGroupName(track.getGroupName());
                            videoMediaItem.setTitle(track.getGroupName());
                            videoMediaItem.setType("media");
                            Intent intent = new Intent(MenuMainActivity.this, GalleryActivity.class);
                            intent.putExtra("EXTRA_TRACK", (Parcelable) videoMediaItem);
                            startActivity(intent);
                            finish();

                        } else if (pendingAction == 1) {

                            startActivity(new Intent(MenuMainActivity.this,
                                            MoveToPlaylistActivity.class)
                                            .putExtra("EXTRA_TRACK", (Parcelable) track)
                                            .setFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                            );
                            finish();

                        } else if (pendingAction == 2) {
                            // The menu is not finished here; onActivityResult closes it when
                            // request 20 returns RESULT_OK.
                            startActivityForResult(
                                    new Intent(MenuMainActivity.this,
                                            MoveToAnotherPlaylistActivity.class)
                                            .putExtra("EXTRA_TRACK", (Parcelable) track), 20);
                        }
                        // Loads the next ad after the deferred action has started.
                        loadInterstitial();

                    }
                });
                loadInterstitial();
            } catch (Exception e) {
            }
        }
        // Constructed unconditionally, but loadAd only runs when ads are enabled. Without a load,
        // isAdLoaded in onClick stays false and the direct path is taken.
        facebookInterstitial = new InterstitialAd(this, AdConfig.facebookPlacementId);
        if (AdConfig.adsEnabled) {
            facebookInterstitial.loadAd();
            try {
                facebookInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Same dispatch as the onAdClosed branch of the other network, so a
                        // maintainer changing one navigation must change both listeners and the
                        // matching fallback in onClick.
                        if (pendingAction == 0) {
                            MediaItem videoMediaItem = new MediaItem();
                            videoMediaItem.setGroupName(track.getGroupName());
                            videoMediaItem.setTitle(track.getGroupName());
                            videoMediaItem.setType("media");
                            Intent intent = new Intent(MenuMainActivity.this, GalleryActivity.class);
                            intent.putExtra("EXTRA_TRACK", (Parcelable) videoMediaItem);
                            startActivity(intent);
                            finish();
                        } else if (pendingAction == 1) {

                            startActivity(new Intent(MenuMainActivity.this,
                                            MoveToPlaylistActivity.class)
                                            .putExtra("EXTRA_TRACK", (Parcelable) track)
                                            .setFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                            );
                            finish();
                        } else if (pendingAction == 2) {
                            startActivityForResult(
                                    new Intent(MenuMainActivity.this,
                                            MoveToAnotherPlaylistActivity.class)
                                            .putExtra("EXTRA_TRACK", (Parcelable) track), 20);
                        }
                        // Loads the next ad once this one has been dismissed.
                        facebookInterstitial.loadAd();
                    }


                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError error) {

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
        // Runs after ad setup. The ad callbacks only fire after a show triggered from onClick, and
        // that happens after initViews has set track.
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        deleteFavoriteMessage = getString(R.string.dialog_delete_from_favorite_body);

        // Any action and both ad callbacks use this value, so it must be present before any click
        // is handled.
        track = intent.getParcelableExtra("EXTRA_TRACK");
        isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE",
                false);
        isFromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER",
                false);
        isFromLastView = intent.getBooleanExtra(
                "EXTRA_FROM_LAST_VIEW", false);
        playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");
        addToFavoriteMenu = findViewById(R.id.menuAddToFavorite);
        removeFromFavoriteMenu = findViewById(R.id.menuRemoveToFavorite);
        editFavoriteMenu = findViewById(R.id.menuEditFavorite);
        openVideoMenu = findViewById(R.id.menuOpenVideo);
        shareLinkMenu = findViewById(R.id.menuShareLink);
        shareLinkText = findViewById(R.id.textShareLink);
        categoryMenu = findViewById(R.id.menuCategory);
        categoryText = findViewById(R.id.textCategory);
        deleteMenu = findViewById(R.id.menuDelete);
        infoMenu = findViewById(R.id.menuInfo);
        moveFavoriteMenu = findViewById(R.id.moveFavorite);
        track.getPath();
        shareLinkText.setText(R.string.share);
        // The item counts as a favorite if the caller says so or if the application-wide check
        // reports it. Only in that case is the move option shown and given a click listener, and
        // the remove option replaces add. Rename stays visible in both cases.
        if (isFavorite || MyApp.getInstance().isFavorite(track)) {
            moveFavoriteMenu.setVisibility(View.VISIBLE);
            addToFavoriteMenu.setVisibility(View.GONE);
            removeFromFavoriteMenu.setVisibility(View.VISIBLE);
            editFavoriteMenu.setVisibility(View.VISIBLE);
            moveFavoriteMenu.setOnClickListener(this);
        } else {
            moveFavoriteMenu.setVisibility(View.GONE);
            addToFavoriteMenu.setVisibility(View.VISIBLE);
            removeFromFavoriteMenu.setVisibility(View.GONE);
            editFavoriteMenu.setVisibility(View.VISIBLE);
        }
        categoryMenu.setOnClickListener(this);
        deleteMenu.setOnClickListener(this);
        infoMenu.setOnClickListener(this);
        addToFavoriteMenu.setOnClickListener(this);
        removeFromFavoriteMenu.setOnClickListener(this);
        editFavoriteMenu.setOnClickListener(this);
        shareLinkMenu.setOnClickListener(this);
        openVideoMenu.setOnClickListener(this);
        // A null or empty group name hides the category entry, so the category click path, which
        // copies the group name, is only reachable with a non-empty group.
        String category = track.getGroupName();
        if (TextUtils.isEmpty(category)) {
            categoryMenu.setVisibility(View.GONE);
        } else {
            categoryMenu.setVisibility(View.VISIBLE);
            categoryText.setText(category);
        }
        // When the menu was opened from the player, the open entry is hidden.
        if (isFromPlayer) {
            openVideoMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped row; each case either navigates, opens a dialog or
        // shares.
        switch (v.getId()) {
            case R.id.menuAddToFavorite: {
                // Ad gate for adding to a playlist. This path tries the AdManager interstitial
                // first and the Facebook one second. If neither is loaded it navigates directly,
                // so the click is never lost.
                if (clickCount == 3) {

                    pendingAction = 1;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        } else {
                            // No ad was ready, so the same navigation as the non-ad path runs
                            // here, with NEW_TASK and CLEAR_TOP flags.
                            startActivity(new Intent(MenuMainActivity.this,
                                            MoveToPlaylistActivity.class)
                                            .putExtra("EXTRA_TRACK", (Parcelable) track)
                                            .setFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                            );
                            finish();

                            //StartApp
                            if (AdConfig.startAppId != "") {
                                // The StartApp ad is only shown on this fallback, after finish()
                                // has been requested, when neither interstitial was loaded.
                                StartAppAd.showAd(this);
                            }

                        }
                    }
                    // The counter resets whether an ad was shown or not, so the next three gated
                    // clicks go straight through.
                    clickCount = 0;
                } else {
                    startActivity(new Intent(MenuMainActivity.this,
                            MoveToPlaylistActivity.class)
                            .putExtra("EXTRA_TRACK", (Parcelable) track)
                            .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                    );
                    finish();
                    // finish() only requests closing and does not stop this method, so the click
                    // is still counted.
                    clickCount++;
                }

                break;
            }
            case R.id.menuRemoveToFavorite: {
                confirmRemoveFavorite(track);
                break;
            }
            case R.id.menuEditFavorite: {
                showRenameDialog(track);
                break;
            }
            case R.id.menuOpenVideo: {
                // The isFromLastView flag is passed through to the helper that starts playback,
                // and the menu is then closed.
                PrefsHelper.openVideo(this, track,
                        isFromLastView);
                finish();
                break;
            }
            case R.id.menuCategory: {

                // For the category action the Facebook interstitial is tried first and the
                // AdManager one second, which is the reverse of the add and move actions.
                if (clickCount == 3) {
                    pendingAction = 0;
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else {

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            // Direct fallback with no ad. It builds the same group item as the ad
                            // callbacks so that the gallery receives an identical extra.
                            MediaItem videoMediaItem = new MediaItem();
                            videoMediaItem.setGroupName(track.getGroupName());
                            videoMediaItem.setTitle(track.getGroupName());
                            videoMediaItem.setType("media");
                            Intent intent = new Intent(MenuMainActivity.this, GalleryActivity.class);
                            intent.putExtra("EXTRA_TRACK",
                                    (Parcelable) videoMediaItem);
                            startActivity(intent);
                            finish();
                        }

                    }

                    clickCount = 0;
                } else {
                    MediaItem videoMediaItem = new MediaItem();
                    videoMediaItem.setGroupName(track.getGroupName());
                    videoMediaItem.setTitle(track.getGroupName());
                    videoMediaItem.setType("media");
                    Intent intent = new Intent(MenuMainActivity.this, GalleryActivity.class);
                    intent.putExtra("EXTRA_TRACK", (Parcelable) videoMediaItem);
                    startActivity(intent);
                    finish();

                    clickCount++;
                }

                break;
            }
            case R.id.menuShareLink: {
                Intent shareIntent = new Intent(
                        Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("file:///" + track.getPath()));
                if (PrefsHelper.isIntentAvailable(this,
                        shareIntent)) {
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                } else {
                    Toast.makeText(this,
                            R.string.cannot_share,
                            Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            }
            case R.id.menuInfo: {

                // Passes the title and path; showFileInfo returns without any dialog when the path
                // is empty.
                showFileInfo(track.getTitle(),
                        track.getPath());
                break;
            }
            case R.id.menuDelete: {
                // Delete needs the media id as well as the path; both are handed to
                // PlaylistDao.deleteMediaFile after confirmation.
                confirmDeleteFile(track.getTitle(), track.getPath(),
                        track.getMediaId());
                break;
            }
            case R.id.moveFavorite: {
                // Ad gate for moving a favorite. The order is AdManager first, then Facebook, then
                // a direct start for request code 20. The menu stays open on every branch and
                // waits for the result.
                if (clickCount == 3) {
                    pendingAction = 2;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        } else {
                            startActivityForResult(
                                    new Intent(MenuMainActivity.this,
                                            MoveToAnotherPlaylistActivity.class)
                                            .putExtra(
                                                    "EXTRA_TRACK",
                                                    (Parcelable) track), 20);
                        }

                    }

                    // The counter resets here just as it does for the other two gated actions.
                    clickCount = 0;

                } else {
                    // This non-ad path also uses request code 20, so onActivityResult handles it
                    // exactly like the ad-deferred start.
                    startActivityForResult(
                            new Intent(MenuMainActivity.this,
                                    MoveToAnotherPlaylistActivity.class)
                                    .putExtra(
                                            "EXTRA_TRACK", (Parcelable) track),
                            20);
                    // The click is counted toward the shared counter.
                    clickCount++;
                }
                break;
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20 with RESULT_OK closes the menu, after broadcasting
        // ACTION_UPDATE_MAIN_FAVORITE so that listening screens can refresh. A cancelled or failed
        // move leaves the menu open.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
            finish();
        }
    }

    /**
     * Asks for confirmation before removing the item from playlistName. The message is built from
     * deleteFavoriteMessage, then the title, then " ?".
     */
    private void confirmRemoveFavorite(final MediaItem mediaItem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.dialog_delete_from_favorite_title);
        alert.setMessage(deleteFavoriteMessage
                + mediaItem.getTitle() + " ?");

        alert.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Removal runs on a new background thread and the menu finishes at once
                        // without waiting, so success or failure is not reported to the user.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PlaylistDao
                                        .removeFromPlaylist(getApplicationContext(),
                                                mediaItem,
                                                playlistName);
                            }
                        }).start();


                        finish();
                    }
                });

        alert.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Opens a dialog with a text field prefilled with the current title and the cursor placed at
     * its end. On confirm, the item is renamed within playlistName.
     */
    private void showRenameDialog(final MediaItem mediaItem) {
        View viewInflated = LayoutInflater.from(this).inflate(
                R.layout.dialog_edit_video, null);
        final EditText titleEdit = (EditText) viewInflated
                .findViewById(R.id.titleEdit);

        // If the title is null, the length call throws and the catch leaves the field without a
        // selection, so the dialog still opens.
        try {

            String currentName = mediaItem
                    .getTitle();
            titleEdit.setText(currentName);
            titleEdit.setSelection(currentName.length());
        } catch (Exception e) {
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rename);

        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, so a title of only spaces counts as empty. In that
                        // case a toast is shown and no rename happens, and the menu stays open.
                        final String title = titleEdit.getText()
                                .toString().trim();
                        if (!TextUtils.isEmpty(title)) {
                            // The outer thread only starts an inner thread, and the rename itself
                            // runs on that inner thread, off the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PlaylistDao
                                                    .renameInPlaylist(getApplicationContext(),
                                                            mediaItem,
                                                            playlistName,
                                                            title);
                                        }
                                    }).start();
                                }
                            }).start();

                            // The menu closes right after starting the rename, before it
                            // completes.
                            finish();
                        } else {
                            Toast.makeText(MenuMainActivity.this,
                                    R.string.empty_field,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.setView(viewInflated);
        builder.show();
    }

    /**
     * x is the displayed title, y the file path and z the media id passed to deleteMediaFile.
     */
    protected void confirmDeleteFile(final String x, final String y, final String z) {
        // title and message
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The title resource gets a trailing space and is reused as the start of the message. For
        // example, x "clip" and y "/sdcard/clip.mp4" give the dialog title text, then "clip ?",
        // then a newline and the path.
        String dialogTitle = getString(R.string.dialog_delete_from_media_title)
                + " ";
        alert.setTitle(dialogTitle);
        alert.setMessage(dialogTitle + x
                + " ?" + "\n" + y);
        // The activity is captured so the anonymous listener can pass it as a Context to
        // deleteMediaFile and to the toasts.
        final Activity activity = this;
        alert.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // The menu closes only when deleteMediaFile reports success. A false return
                            // and an exception both show the same toast and keep the menu open.
                            if (PlaylistDao
                                    .deleteMediaFile(activity, z,
                                            y)) {
                                finish();
                            } else {
                                Toast.makeText(activity,
                                        R.string.cannot_delete_file,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception x) {
                            Toast.makeText(activity,
                                    R.string.cannot_delete_file,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        alert.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Builds an HTML list of file details, one "label: value<br>" line each, and shows it in a
     * dialog via Html.fromHtml. An empty path returns with no dialog. If anything in the main
     * block throws, the catch branch rebuilds the file-attribute lines in the same builder and
     * shows a dialog that also closes the menu.
     */
    protected void showFileInfo(String fileTitle, String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        StringBuilder mFileInformation = new StringBuilder();
        // fullPath is computed before any reading, so both the main branch and the catch branch
        // can list it.
        File file = new File(fileUrl);
        String fullPath = file.getAbsolutePath();
        // Stays null if construction fails, and the finally block uses that to decide whether
        // release is needed.
        MediaMetadataRetriever mRetriever = null;
        try {
            try {
                mRetriever = new MediaMetadataRetriever();
                // Opening the stream throws if the file is missing or unreadable, which sends
                // control to the attribute-only branch.
                FileInputStream inputStream = new FileInputStream(file);
                // The retriever reads from the file descriptor, which is only valid while the
                // stream is open. So the stream is closed only after setDataSource returns or throws.
                try {
                    mRetriever.setDataSource(inputStream.getFD());
                } finally {
                    inputStream.close();
                }
                // Width and height lines are only added when the retriever returns a non-empty
                // value, so audio-only or untagged files simply skip them.
                String video_width = mRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(video_width)) {
                    mFileInformation
                            .append(PrefsHelper
                                    .getResString(this,
                                            R.string.video_width))
                            .append(": ").append(video_width).append("<br>");
                }
                String video_height = mRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(video_height)) {
                    mFileInformation
                            .append(PrefsHelper
                                    .getResString(this,
                                            R.string.video_height))
                            .append(": ").append(video_height).append("<br>");
                }
                try {
                    // Duration metadata is in milliseconds and is divided by 1000 before
                    // formatting. For example, "125000" becomes 125 seconds. A null or non-numeric
                    // value makes Integer.valueOf throw, and the local catch drops only this line.
                    int duration = Integer
                            .valueOf(mRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    mFileInformation.append(
                            PrefsHelper.getResString(this, R.string.duration))
                            .append(": ")
                            .append(PrefsHelper.formatDuration(duration / 1000)).append("<br>");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The size line has its own try, so a formatting failure drops just this line
                    // and the rest still builds.
                    String sizeStr = PrefsHelper.formatFileSize(file.length());
                    mFileInformation.append(
                            PrefsHelper.getResString(this, R.string.size))
                            .append(": ").append(sizeStr).append("<br>");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Each permission flag is shown through the yes and no strings instead of raw
                // booleans.
                String canRead = file.canRead() ? getString(R.string.yes)
                        : getString(R.string.no);

                mFileInformation.append(
                        PrefsHelper.getResString(this,
                                R.string.can_read)).append(": ").append(canRead)
                        .append("<br>");
                String canWrite = file.canWrite() ? getString(R.string.yes)
                        : getString(R.string.no);
                mFileInformation.append(
                        PrefsHelper.getResString(this,
                                R.string.can_write)).append(": ").append(canWrite)
                        .append("<br>");
                String canExecute = file.canExecute() ? getString(R.string.yes)
                        : getString(R.string.no);
                mFileInformation.append(
                        PrefsHelper.getResString(this,
                                R.string.can_execute)).append(": ")
                        .append(canExecute).append("<br>");

                // last modified
                Date lastModDate = new Date(file.lastModified());
                // Formats the modification time as day, short month, year and 24-hour time in
                // parentheses, using the device locale. File.lastModified returns 0 when the time
                // is unknown, which gives the epoch.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "d MMM yyyy (HH:mm)", Locale.getDefault());
                mFileInformation.append(
                        PrefsHelper.getResString(this,
                                R.string.modified)).append(": ")
                        .append(formatter.format(lastModDate)).append("<br>");

                // Added only when the absolute path is non-empty.
                if (!TextUtils.isEmpty(fullPath)) {
                    mFileInformation
                            .append(PrefsHelper
                                    .getResString(this,
                                            R.string.fullPath))
                            .append(": ").append(fullPath).append("<br>");
                }

                // Create dialog
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of passing null to setTitle.
                alert.setTitle(fileTitle + "");
                // The builder holds HTML line breaks, so it is parsed into styled text before
                // being shown.
                alert.setMessage(Html.fromHtml(mFileInformation.toString()));
                // On the successful branch, closing the dialog only dismisses it and the menu
                // stays open.
                alert.setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.show();
            } catch (Exception ex) {
                // Metadata could not be read: show only the file attributes
                ex.printStackTrace();
                // Fallback when metadata could not be read. Any lines already appended above
                // remain in the builder, and the size and attribute lines are added after them.
                try {
                    String mSize = PrefsHelper.formatFileSize(file.length());
                    mFileInformation
                            .append(PrefsHelper.getResString(this,
                                    R.string.size))
                            .append(": ").append(mSize).append("<br>");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String canRead = file.canRead() ? getString(R.string.yes)
                        : getString(R.string.no);

                mFileInformation.append(
                        PrefsHelper
                                .getResString(this,
                                        R.string.can_read))
                        .append(": ").append(canRead).append("<br>");
                String canWrite = file.canWrite() ? getString(R.string.yes)
                        : getString(R.string.no);
                mFileInformation.append(
                        PrefsHelper
                                .getResString(this,
                                        R.string.can_write))
                        .append(": ").append(canWrite).append("<br>");
                String canExecute = file.canExecute() ? getString(R.string.yes)
                        : getString(R.string.no);
                mFileInformation.append(
                        PrefsHelper.getResString(this,
                                R.string.can_execute))
                        .append(": ").append(canExecute).append("<br>");

                // last modified
                Date lastModDate = new Date(file.lastModified());
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "d MMM yyyy (HH:mm)", Locale.getDefault());
                mFileInformation.append(
                        PrefsHelper.getResString(this,
                                R.string.modified))
                        .append(": ").append(formatter.format(lastModDate))
                        .append("<br>");

                // The path line is guarded by the same non-empty check as in the main branch.
                if (!TextUtils.isEmpty(fullPath)) {
                    mFileInformation.append(
                            PrefsHelper
                                    .getResString(this,
                                            R.string.fullPath))
                            .append(": ").append(fullPath).append("<br>");
                }
                // Create dialog
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(fileTitle + "");
                alert.setMessage(Html.fromHtml(mFileInformation.toString()));
                alert.setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Unlike the main branch, closing this dialog also finishes the
                                // menu.
                                dialog.dismiss();
                                finish();
                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.show();
            }
        } finally {
            // Runs on both branches. The retriever is released when it was created, and a failure
            // while releasing is logged and swallowed so it cannot escape the method.
            if (mRetriever != null) {
                try {
                    mRetriever.release();
                    Log.i("mRetriever",
                            "mRetriever release()");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.i("mRetriever",
                        "mRetriever is null");
            }
        }
    }
}
