/*
 * Shows a per-video action menu and carries out the chosen action: opening MoveToPlaylistActivity,
 * MoveToAnotherPlaylistActivity or GalleryActivity, showing file details, sharing, renaming and
 * deleting. The MediaItem from EXTRA_TRACK is loaded once in setupViews and then read by every
 * click handler, dialog and ad callback. The favourite, transfer and gallery clicks share a static
 * counter. On the fourth such click the action is parked in pendingAction and one of two
 * interstitial ads is shown, and that ad's close callback then performs the parked action and
 * reloads the ad. Most paths end the menu with finish(), while the transfer path waits in
 * onActivityResult for request code 20.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class VideoMenuActivity extends Activity{
	LinearLayout favoriteLayout;
	LinearLayout transferLayout;
	LinearLayout galleryLayout;
	LinearLayout infoLayout;
	LinearLayout shareLayout;
	LinearLayout renameLayout;
	LinearLayout deleteLayout;
	ImageView favoriteImage;
	/**
	 * Set from EXTRA_PLAYLIST_NAME and null when that extra is absent; it is passed unchanged to
	 * the DAO removal and rename calls.
	 */
	private String playlistName;
	/**
	 * Comes from EXTRA_IS_FAVORITE, defaulting to false, and is read only on the fourth-click
	 * favourite path when no ad is loaded.
	 */
	private Boolean isFavorite;
	private Boolean fromPlayer;
	private Boolean fromLastView;
	/**
	 * Dialog-body prefix read once in setupViews; showDeleteFavoriteDialog appends the item title
	 * and " ?" to it.
	 */
	private String favoriteMessage;
	private InterstitialAd interstitialAd;
	private AdManager adManager;
	/**
	 * Selects the deferred action that the ad close callbacks run: 0 opens MoveToPlaylistActivity,
	 * 1 starts MoveToAnotherPlaylistActivity for result 20, and 2 opens GalleryActivity for the
	 * track's group. It is set just before an ad is shown and starts at 0.
	 */
	public int pendingAction;
	/**
	 * The MediaItem from EXTRA_TRACK, shared by all click handlers, dialogs and both ad callbacks.
	 */
	private MediaItem track;
	// Every fourth menu action first tries to show an interstitial ad.
	public static int clickCount = 0;

    /**
     * Builds a request carrying a test-device entry and asks adManager to fetch an ad. It is
     * called at creation and again after each close, so a fresh ad can be ready by the next fourth
     * click.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        adManager.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videomenu);
        adManager = new AdManager(this);
        // When ads are disabled, adManager gets no unit id, listener or request. Any exception
        // during setup is swallowed, so the menu still opens.
        if (AdConfig.adsEnabled) {
            try {
                adManager.setAdUnitId(AdConfig.interstitialUnitId);
                adManager.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Runs the action parked by the click handler that showed this ad,
                        // repeating what that handler does when no ad is ready, except that action
                        // 0 goes straight to MoveToPlaylistActivity without the favourite check.
                        if (pendingAction == 0) {
                            startActivity(new Intent(VideoMenuActivity.this, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else if (pendingAction == 1) {
                            startActivityForResult(new Intent(VideoMenuActivity.this, MoveToAnotherPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track), 20);
                        } else if (pendingAction == 2) {
                            MediaItem galleryItem = new MediaItem();
                            galleryItem.setGroupName(track.getGroupName());
                            galleryItem.setTitle(track.getGroupName());
                            galleryItem.setType("media");
                            startActivity(new Intent(VideoMenuActivity.this, GalleryActivity.class).putExtra("EXTRA_TRACK", (Parcelable) galleryItem));
                            finish();
                        }
                        // Reloaded after every close so the next fourth click can find an ad
                        // ready.
                        loadAd();
                    }

                    @Override
                    public void onAdLoaded() {

                    }});
                loadAd();
            } catch (Exception e) {
            }
        }
        // Constructed even when ads are disabled, but loaded only when they are enabled.
        interstitialAd = new InterstitialAd(this, AdConfig.facebookInterstitialId);
        if (AdConfig.adsEnabled) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Uses the same dispatch on pendingAction as adManager's onAdClosed, so
                        // the user's choice still happens after dismissal whichever ad was shown,
                        // and this ad is then reloaded.
                        if (pendingAction == 0) {
                            startActivity(new Intent(VideoMenuActivity.this, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else if (pendingAction == 1) {
                            startActivityForResult(new Intent(VideoMenuActivity.this, MoveToAnotherPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track), 20);
                        } else if (pendingAction == 2) {
                            MediaItem galleryItem = new MediaItem();
                            galleryItem.setGroupName(track.getGroupName());
                            galleryItem.setTitle(track.getGroupName());
                            galleryItem.setType("media");
                            startActivity(new Intent(VideoMenuActivity.this, GalleryActivity.class).putExtra("EXTRA_TRACK", (Parcelable) galleryItem));
                            finish();
                        }
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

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
        // Views and extras are wired last, after both ad objects exist, because the click handlers
        // read adManager and interstitialAd.
        setupViews();
    }

	private void setupViews() {
		Intent intent = getIntent();
		favoriteMessage = getString(R.string.dialog_delete_from_favorite_body);
		// EXTRA_TRACK is required. The getPath() call below dereferences it, so a missing
		// extra throws a NullPointerException here before any listener is set.
		track = intent.getParcelableExtra("EXTRA_TRACK");
		isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE",false);
		fromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER",false);
		fromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
		playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");
		favoriteLayout = findViewById(R.id.linfav);
		transferLayout = findViewById(R.id.lintransfer);
		galleryLayout = findViewById(R.id.lingall);
		infoLayout = findViewById(R.id.lininfo);
		shareLayout = findViewById(R.id.linshare);
		renameLayout = findViewById(R.id.linrename);
		deleteLayout = findViewById(R.id.lindelete);
		favoriteImage = findViewById(R.id.imgfav);
		track.getPath();
		// Favourite click. Trace of the counter: clicks one to three take the else branch and
		// raise clickCount to 1, 2 and 3. The fourth click sees 3, parks action 0 and resets the
		// counter to 0. The counter is static and shared with the transfer and gallery buttons, so
		// the count carries across those buttons and across instances of this activity.
		favoriteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCount == 3) {
					pendingAction = 0;
					// This handler tries interstitialAd before adManager; the transfer handler
					// checks them in the opposite order.
					if (interstitialAd != null && interstitialAd.isAdLoaded()) {
						interstitialAd.show();
					} else if (adManager.isLoaded()) {
						adManager.show();
					} else {
						// Reached only when neither ad is loaded. A track known as a favourite, by
						// the extra or by MyApp, gets the removal dialog instead of
						// MoveToPlaylistActivity, and this is the only favourite path that makes
						// this check.
						if (isFavorite || MyApp.getInstance().isFavorite(track)) {
							showDeleteFavoriteDialog(track);
						} else {
							startActivity(new Intent(VideoMenuActivity.this, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
							finish();
						}
					}
					// Reset whether or not an ad was shown, so a missing ad does not carry over to
					// the next click.
					clickCount = 0;
				} else {
					// NEW_TASK with CLEAR_TOP lets an existing MoveToPlaylistActivity in the task
					// be reused, and the menu closes at once.
					startActivity(new Intent(VideoMenuActivity.this, MoveToPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
					clickCount++;
				}

			}
		});
		transferLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Transfer click, counted with the same static clickCount as the favourite and
				// gallery clicks.
				if (clickCount == 3) {
					pendingAction = 1;
					if (adManager.isLoaded()) {
						adManager.show();
					} else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
						interstitialAd.show();
					} else {
						// Started for result 20 while the menu is left open; onActivityResult
						// closes it when the transfer reports RESULT_OK. Depending on
						// AdConfig.startAppId, a StartAppAd is also shown here.
						startActivityForResult(new Intent(VideoMenuActivity.this, MoveToAnotherPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track), 20);
						if (AdConfig.startAppId != "") {
							StartAppAd.showAd(VideoMenuActivity.this);
						}
					}
					clickCount = 0;
				} else {
					startActivityForResult(new Intent(VideoMenuActivity.this, MoveToAnotherPlaylistActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track), 20);
					clickCount++;
				}
			}
		});
		// Gallery click. Instead of the track itself, it sends a new MediaItem of type "media"
		// whose title and group name are both the track's group name.
		galleryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCount == 3) {
					pendingAction = 2;
					if (interstitialAd != null && interstitialAd.isAdLoaded()) {
						interstitialAd.show();
					} else if (adManager.isLoaded()) {
						adManager.show();
					} else {
						MediaItem galleryItem = new MediaItem();
						galleryItem.setGroupName(track.getGroupName());
						galleryItem.setTitle(track.getGroupName());
						galleryItem.setType("media");
						startActivity(new Intent(VideoMenuActivity.this, GalleryActivity.class).putExtra("EXTRA_TRACK", (Parcelable) galleryItem));
						finish();
					}
					clickCount = 0;
				} else {
					MediaItem galleryItem = new MediaItem();
					galleryItem.setGroupName(track.getGroupName());
					galleryItem.setTitle(track.getGroupName());
					galleryItem.setType("media");
					startActivity(new Intent(VideoMenuActivity.this, GalleryActivity.class).putExtra("EXTRA_TRACK", (Parcelable) galleryItem));
					finish();
					clickCount++;
				}

			}
		});
		infoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Info does not touch clickCount; only the three ad-gated buttons count.
				showFileInfoDialog(track.getTitle(), track.getPath());
			}
		});
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the file through a file URI built from the raw path. If no app can take
				// the intent, a toast is shown instead.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("video/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file:///"+track.getPath()));
				if (PrefsHelper.isIntentAvailable(VideoMenuActivity.this, shareIntent))
					startActivity(Intent.createChooser(shareIntent,getResources().getString(R.string.share)));
				else Toast.makeText(VideoMenuActivity.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
				// The menu closes whether or not the chooser opened.
				finish();
			}
		});
		renameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRenameDialog(track);
			}
		});
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteFileDialog(track.getTitle(), track.getPath(), track.getMediaId());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the transfer launch uses request 20. On RESULT_OK this sends the
		// ACTION_UPDATE_MAIN_FAVORITE broadcast and closes the menu; any other result leaves the
		// menu open.
		if (requestCode == 20 && resultCode == RESULT_OK) {
			sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
			finish();
		}
	}

	/**
	 * The positive button starts the playlist removal on a new thread and finishes at once without
	 * waiting, so the removal may still be running after the menu is gone. The negative button
	 * only dismisses the dialog and leaves the menu up.
	 */
	private void showDeleteFavoriteDialog(final MediaItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_delete_from_favorite_title);
		// Example: with prefix P and title clip, the message reads "Pclip ?", so any space must
		// already be part of the prefix.
		builder.setMessage(favoriteMessage + item.getTitle() +" ?");
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						PlaylistDao.removeFromPlaylist(getApplicationContext(), item, playlistName);
					}
				}).start();
				finish();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Prompts for a new title, starting from the current one.
	 */
	private void showRenameDialog(final MediaItem item) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_edit_video, null);
		final EditText titleField = view.findViewById(R.id.titleEdit);
		// setSelection puts the cursor after the last character. A null title makes length()
		// throw, which is caught, so the dialog still opens with an empty field.
		try {
			String fileTitle = item.getTitle();
			titleField.setText(fileTitle);
			int length = fileTitle.length();
			titleField.setSelection(length);
		} catch (Exception e) {}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.rename);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Trimmed first, so input of only spaces counts as empty. The toast is shown, the
				// dialog closes as AlertDialog buttons do, and the menu stays open for another
				// try.
				final String newTitle = titleField.getText().toString().trim();
				if (TextUtils.isEmpty(newTitle))
					Toast.makeText(VideoMenuActivity.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
				else {
					// The DAO rename runs off the UI thread, and the menu finishes without waiting
					// for it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							new Thread(new Runnable() {
								@Override
								public void run() {
									PlaylistDao.renameInPlaylist(getApplicationContext(), item, playlistName, newTitle);
								}
							}).start();
						}
					}).start();
					finish();
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setView(view);
		builder.show();
	}

	/**
	 * mediaId receives track.getMediaId() from the delete button.
	 */
	protected void showDeleteFileDialog(String fileName, final String filePath,final String mediaId) {
		// Captured so the inner listener can pass this activity to the DAO and to Toast.
		final Activity activity = this;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The title gets a trailing space. Example: with title string T, name clip and path
		// /a/clip.mp4, the body is "T clip ?", then a newline, then "/a/clip.mp4".
		String title = getString(R.string.dialog_delete_from_media_title) +" ";
		builder.setTitle(title);
		String body = title +fileName +" ?\n"+filePath;
		builder.setMessage(body);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A true result from deleteMediaFile closes the menu. A false result or any
				// exception shows the same cannot-delete toast and keeps the menu open.
				try {
					if (PlaylistDao.deleteMediaFile(activity,mediaId, filePath)) {
						finish();
					} else {
						Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(activity, R.string.cannot_delete_file, Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Lists width, height and duration from MediaMetadataRetriever, then size, read, write and
	 * execute flags, modified time and absolute path. Each entry is a line ending in <br>, and the
	 * whole is rendered through Html.fromHtml. Returns without any dialog for a null or empty
	 * path.
	 */
	protected void showFileInfoDialog(String fileName, String filePath) {
		if (filePath == null || TextUtils.isEmpty(filePath)) return;
		StringBuilder builder = new StringBuilder();

		File file = new File(filePath);

		String size = null;
		String fullPath = file.getAbsolutePath();
		String isReadable = null;
		String isWritable = null;
		String isExecutable = null;
		String lastModified = null;
		MediaMetadataRetriever mRetriever = null;
		try {		

			// The retriever is created first so the finally block can release it on every route
			// out of the try.
			mRetriever = new MediaMetadataRetriever();
			FileInputStream fis = new FileInputStream(file);
			// The retriever reads from the open descriptor. The stream is closed once
			// setDataSource returns or throws.
			try {
				mRetriever.setDataSource(fis.getFD());
			} finally {
				fis.close();
			}

			// Width and height are appended only when extractMetadata returns a value for their
			// keys.
			String width = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			if (!TextUtils.isEmpty(width)) 
				builder.append(PrefsHelper.getResString(this, R.string.video_width)).append(": ").append(width).append("<br>");
			String height = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			if (!TextUtils.isEmpty(height)) 
				builder.append(PrefsHelper.getResString(this, R.string.video_height)).append(": ").append(height).append("<br>");


			// Kept in its own try so a missing duration drops only this line, since
			// Integer.valueOf throws on a null or non-numeric string. The value is in
			// milliseconds, so 125400 becomes 125 seconds before formatDuration.
			try {
				String time = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				int duration = Integer.valueOf(time);
				time = PrefsHelper.formatDuration(duration / 1000);
				builder.append(PrefsHelper.getResString(this, R.string.duration)).append(": ").append(time).append("<br>");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// formatFileSize receives the byte count from File.length, which is 0 for a
				// missing file.
				size = PrefsHelper.formatFileSize(file.length());
				builder.append(PrefsHelper.getResString(this, R.string.size)).append(": ").append(size).append("<br>");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each permission line shows the yes or no string resource.
			isReadable = file.canRead() ? getString(R.string.yes) : (getString(R.string.no));
			builder.append(PrefsHelper.getResString(this, R.string.can_read)).append(": ").append(isReadable).append("<br>");
			isWritable = file.canWrite() ? getString(R.string.yes) : (getString(R.string.no));
			builder.append(PrefsHelper.getResString(this, R.string.can_write)).append(": ").append(isWritable).append("<br>");
			isExecutable = file.canExecute() ? getString(R.string.yes) : (getString(R.string.no));
			builder.append(PrefsHelper.getResString(this, R.string.can_execute)).append(": ").append(isExecutable).append("<br>");
			// File.lastModified returns 0 when the time cannot be read, which formats as the start
			// of the epoch in the device time zone.
			Date date = new Date(file.lastModified());
			SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
			lastModified = formatter.format(date);
			builder.append(PrefsHelper.getResString(this, R.string.modified)).append(": ").append(lastModified).append("<br>");
			if (!TextUtils.isEmpty(fullPath)) 
				builder.append(PrefsHelper.getResString(this, R.string.fullPath)).append(": ").append(fullPath).append("<br>");

			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(fileName +"");
			ad.setMessage(Html.fromHtml(builder.toString()));
			// On this path, closing the details also closes the menu.
			ad.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			ad.create().show();
		}

		catch (Exception e) {				
			// Reached when opening the file, setDataSource or a later step throws. The fallback
			// appends the file-system lines without any retriever data.
			e.printStackTrace();

			try {
				size = PrefsHelper.formatFileSize(file.length());
				builder.append(PrefsHelper.getResString(this, R.string.size)).append(": ").append(size).append("<br>");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			isReadable = file.canRead() ? getString(R.string.yes) : (getString(R.string.no));
			builder.append(PrefsHelper.getResString(this, R.string.can_read)).append(": ").append(isReadable).append("<br>");
			isWritable = file.canWrite() ? getString(R.string.yes) : (getString(R.string.no));
			builder.append(PrefsHelper.getResString(this, R.string.can_write)).append(": ").append(isWritable).append("<br>");
			isExecutable = file.canExecute() ? getString(R.string.yes) : (getString(R.string.no));
			builder.append(PrefsHelper.getResString(this, R.string.can_execute)).append(": ").append(isExecutable).append("<br>");
			Date date = new Date(file.lastModified());
			SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
			lastModified = formatter.format(date);
			builder.append(PrefsHelper.getResString(this, R.string.modified)).append(": ").append(lastModified).append("<br>");
			if (!TextUtils.isEmpty(fullPath)) 
				builder.append(PrefsHelper.getResString(this, R.string.fullPath)).append(": ").append(fullPath).append("<br>");

			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(fileName +"");
			ad.setMessage(Html.fromHtml(builder.toString()));
			// Unlike the success path, Close here only dismisses the dialog, leaving the menu
			// open.
			ad.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.create().show();

		} finally {
			// Releases the retriever however the try ended; it is null only if its constructor
			// threw.
			if (mRetriever != null) {
				try {
					mRetriever.release();
					android.util.Log.i("mRetriever", "mRetriever release()");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			else android.util.Log.i("mRetriever", "mRetriever is null");
		}

	}
}
