/*
 * Draws a bottom overlay of playback controls and forwards each user action to a PlayerControl
 * supplied through setMediaPlayer. setAnchorView must come before showFor, since showing attaches
 * the controller to that anchor. A Handler then refreshes progress about once a second and hides
 * the overlay after the timeout. Menu and playlist taps share a static counter: on the fourth tap
 * after a reset, an interstitial ad is tried first and the action waits until the ad closes. The
 * volume bar stores its level in MyApp and passes each change to the player.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import bratemex.video.player.popo.R;
import bratemex.video.player.popo.app.MyApp;

public class PlayerController extends FrameLayout implements android.view.View.OnClickListener {

	/**
	 * Operations the controller calls on the player. Each call site first checks that a player has
	 * been set.
	 */
	public static interface PlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		void next();

		void previous();

		void onSeekForward();

		void onSeekBackward();

		void showMenu(MediaItem item);

		void onRepeatClick(ImageView view);

		void setVolume(int volume);

		void showPlaylist();

		void stop();
	}

	private PlayerControl mediaPlayer;

	private Context context;
	/**
	 * True only from the addView in showFor until the next hide; it gates both re-attaching and
	 * the progress loop.
	 */
	private boolean isShowing;
	/**
	 * Set while the seek thumb is held, so updateProgress and the progress loop do not move the
	 * thumb under the user's finger.
	 */
	private boolean isDragging;
	private ViewGroup anchorView;
	private View controllerView;
	private ImageView pauseButton;
	private ImageView ffwdButton;
	private ImageView rewButton;
	private ImageView nextView;
	private ImageView prevView;
	private ImageView playlistButton;
	private ImageView menuButton;
	private ImageView repeatButton;
	private SeekBar seekBar;

	private TextView titleView;
	private TextView totalTimeView;
	private TextView currentTimeView;
	private StringBuilder formatBuilder;
	private Formatter formatter;

	/**
	 * Milliseconds of inactivity before the overlay hides, used by show and after each button
	 * action.
	 */
	private static final int sDefaultTimeout = 3000;
	/**
	 * Message codes for ControllerHandler: FADE_OUT hides the overlay, SHOW_PROGRESS refreshes
	 * progress and reschedules itself.
	 */
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	private boolean useDefaultButtons;
	private boolean showSeekButtons;

	/**
	 * Holds the controller only weakly, so queued delayed messages do not keep a discarded
	 * controller alive.
	 */
	private Handler handler = new ControllerHandler(PlayerController.this);

	private MediaItem videoItem;

	private View.OnClickListener onNextClick;

	private View.OnClickListener onPrevClick;

	private boolean nextPrevEnabled;
	private SeekBar volumeSeekBar;
	private AdManager adLoader;

	/**
	 * Static, so every controller instance shares one count, and menu and playlist taps both
	 * advance it.
	 */
	public static int tapCount = 0;
	
	private com.facebook.ads.InterstitialAd interstitialAd;
	/**
	 * Action to run once an ad closes: 0 opens the menu, 1 opens the playlist.
	 */
	public int pendingAction;

	/**
	 * The item must be non-null, because bindViews reads its title. With useDefaultButtons true,
	 * bindViews leaves the visibility of the seek and next/previous buttons as the layout sets it.
	 */
	public PlayerController(Context context, MediaItem mediaItem) {
		super(context);
		this.videoItem = mediaItem;		
		this.context = context;
		this.showSeekButtons = true;
		useDefaultButtons = true;
		Log.i("VideoControllerView", "VideoControllerView");
	}

	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		adLoader.loadAd(adRequest);
	}

	@Override
	public void onFinishInflate() {
		// Binds only after inflateLayout has produced the controller view; before that there is
		// nothing to bind.
		if (controllerView != null) {
			bindViews(controllerView);
		}
	}

	public void setMediaPlayer(PlayerControl player) {
		this.mediaPlayer = player;
		updatePlayPauseButton();
		updateStatus();
	}

	public void setAnchorView(ViewGroup view) {
		this.anchorView = view;

		// The layout gets a fixed height of 450 px pinned to the parent bottom.
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 450);

		frameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		// Clears earlier children, so a second setAnchorView swaps in a freshly inflated layout
		// instead of stacking another on top.
		removeAllViews();

		View v = inflateLayout();
		addView(v, frameParams);
	}

	/**
	 * Create the view that holds the widgets that control playback.
	 * 
	 * @return The controller view.
	 */
	protected View inflateLayout() {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent; setAnchorView adds it with its own layout params.
		controllerView = inflater.inflate(R.layout.video_player_media_controller, null);
		bindViews(this.controllerView);

		// create the ad loader
		adLoader = new AdManager(controllerView.getContext());
		// Ad setup runs only when ads are enabled, and any exception in it is caught, so the
		// controls still come up without ads.
		if (AdConfig.adsEnabled) {
			try {

				adLoader.setAdUnitId(AdConfig.adManagerPlacementId);
				adLoader.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdClosed() {
						// Runs the action that the tap deferred, then requests a fresh ad for the
						// next fourth tap.
						if (pendingAction == 0) {
							if (mediaPlayer != null) {
								mediaPlayer.showMenu(videoItem);
							}
						} else if (pendingAction == 1) {
							if (mediaPlayer != null) {

								mediaPlayer.showPlaylist();
							}
						}
						loadInterstitial();
					}
				});
				loadInterstitial();
			} catch (Exception e) {
			}

		}
		// The interstitial object is created even with ads disabled, so the null checks in onClick
		// see an object, but it is loaded only when ads are enabled.
		interstitialAd = new com.facebook.ads.InterstitialAd(controllerView.getContext(), AdConfig.facebookPlacementId);
		if(AdConfig.adsEnabled){
			interstitialAd.loadAd();
			try{
			interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                }
 
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                }
 
                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
 
                }
 
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }
				@Override
				public void onLoggingImpression(com.facebook.ads.Ad ad) {
					
				}
				@Override
				public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
					if (pendingAction == 0) {
						if (mediaPlayer != null) {
							mediaPlayer.showMenu(videoItem);
						}
					} else if (pendingAction == 1) {
						if (mediaPlayer != null) {
							mediaPlayer.showPlaylist();
						}
					}
					// Loads the next ad right after dismissal, after the deferred action has been
					// started.
					interstitialAd.loadAd();
					
				}
			});
			}catch (Exception e) {
			}
		}
		return controllerView;
	}

	private void bindViews(View view) {
		this.titleView = view.findViewById(R.id.title);
		// videoItem must be set, or this dereference throws.
		String title = videoItem.getTitle();

		titleView.setText(title);
		playlistButton = view.findViewById(R.id.playlist);
		menuButton = view.findViewById(R.id.menu);

		repeatButton = view.findViewById(R.id.repeat);

		seekBar = view.findViewById(R.id.mediacontroller_progress);

		// initVolume expects the volume seek bar in this layout and sets its max without a null
		// check.
		initVolume(view);

		pauseButton = view.findViewById(R.id.pause);
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(playPauseListener);
		}

		ffwdButton = view.findViewById(R.id.ffwd);
		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(fastForwardListener);
			// Since the constructor sets useDefaultButtons to true, this branch is skipped and the
			// buttons keep the layout's visibility.
			if (!useDefaultButtons) {
				ffwdButton.setVisibility(showSeekButtons ? View.VISIBLE : View.GONE);
			}

		}

		rewButton = view.findViewById(R.id.rew);
		if (rewButton != null) {
			rewButton.setOnClickListener(rewindListener);
			if (!useDefaultButtons) {
				rewButton.setVisibility(showSeekButtons ? View.VISIBLE : View.GONE);
			}
		}

		nextButton = view.findViewById(R.id.nextButton);

		if (nextView != null && !useDefaultButtons && !nextPrevEnabled) {
			nextView.setVisibility(View.GONE);
		}
		prevButton = view.findViewById(R.id.prevButton);

		if (prevView != null && !useDefaultButtons && !nextPrevEnabled) {
			prevView.setVisibility(View.GONE);
		}

		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(seekListener);
			// Progress is kept in thousandths of the duration; updateProgress and seekListener
			// both convert with this 1000 scale.
			seekBar.setMax(1000);
		}

		totalTimeView = view.findViewById(R.id.time);
		currentTimeView = view.findViewById(R.id.time_current);
		formatBuilder = new StringBuilder();
		// The formatter appends into formatBuilder, which formatTime empties before each use.
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		// These calls assume the layout holds the menu, playlist, repeat, next and previous views;
		// if one is missing, this line throws.
		menuButton.setOnClickListener(this);
		playlistButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		updateNavButtons();
	}

	/**
	 * Show the controller on screen. It will go away automatically after 3 seconds of inactivity.
	 */
	public void show() {
		showFor(sDefaultTimeout);
	}

	/**
	 * Only disables buttons and never re-enables them; setEnabled relies on this to switch
	 * unsupported actions off again after it enables everything.
	 */
	private void updateButtonStates() {
		if (mediaPlayer == null) {
			return;
		}

		try {
			if (pauseButton != null && !mediaPlayer.canPause()) {
				pauseButton.setEnabled(false);
			}
			if (rewButton != null && !mediaPlayer.canSeekBackward()) {
				rewButton.setEnabled(false);
			}
			if (ffwdButton != null && !mediaPlayer.canSeekForward()) {
				ffwdButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			// the remaining buttons stay as they are
		}
	}

	/**
	 * Show the controller on screen. It will go away automatically after 'timeout' milliseconds of inactivity.
	 * 
	 * @param timeout
	 *            The timeout in milliseconds. Use 0 to show the controller until hide() is called.
	 */
	public void showFor(int timeout) {
		// Attaches to the anchor once per showing; later calls while shown only refresh the state
		// and push back the hide timer.
		if (!isShowing && anchorView != null) {
			updateProgress();
			if (pauseButton != null) {
				pauseButton.requestFocus();
			}
			updateButtonStates();

			RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			frameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			// The controller adds itself here, which is why hide removes it from the same anchor.
			anchorView.addView(this, frameParams);
			isShowing = true;
		}
		updatePlayPauseButton();
		updateStatus();
		// cause the progress bar to be updated even if isShowing
		// was already true.
		handler.sendEmptyMessage(SHOW_PROGRESS);

		// The FADE_OUT message is obtained in any case but sent only for a nonzero timeout,
		// replacing any earlier pending hide.
		Message msg = handler.obtainMessage(FADE_OUT);
		if (timeout != 0) {
			handler.removeMessages(FADE_OUT);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * Remove the controller from the screen.
	 */
	public void hide() {
		if (anchorView == null) {
			return;
		}

		// If removeView throws IllegalArgumentException, the removeMessages call is skipped, but
		// the progress loop still ends at its next run because isShowing is cleared below.
		try {
			anchorView.removeView(this);
			handler.removeMessages(SHOW_PROGRESS);
		} catch (IllegalArgumentException ex) {
			Log.w("MediaController", "already removed");
		}
		isShowing = false;
	}

	/**
	 * Formats milliseconds as m:ss with padding, adding hours only when nonzero. Examples: 65,000
	 * ms gives 01:05, and 3,725,000 ms gives 3725 s, that is 1 h 2 min 5 s, shown as 1:02:05.
	 */
	private String formatTime(int durationMs) {
		int totalSeconds = durationMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The shared Formatter appends, so without this reset each call would carry the text of
		// earlier calls.
		formatBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	private int updateProgress() {
		// Returns 0 and leaves the views untouched when there is no player or the user is
		// dragging.
		if (mediaPlayer == null || isDragging) {
			return 0;
		}

		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		if (this.seekBar != null) {
			// Scales to the 0..1000 range: position 30,000 of duration 120,000 gives 250. A zero
			// or negative duration leaves the thumb where it was.
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				this.seekBar.setProgress((int) pos);
			}
			int percent = mediaPlayer.getBufferPercentage();
			// Buffer percentage 0..100 is multiplied by 10 to match the same range, so 45% becomes
			// 450.
			this.seekBar.setSecondaryProgress(percent * 10);
		}

		if (this.totalTimeView != null) {
			this.totalTimeView.setText(formatTime(duration));
		}
		if (this.currentTimeView != null) {
			this.currentTimeView.setText(formatTime(position));
		}

		// The raw position lets ControllerHandler align its next refresh to a whole second.
		return position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch shows the overlay again, resets the hide timer and consumes the event.
		show();

		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Shows the overlay but returns false, so the trackball event still reaches other
		// handlers.
		show();

		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (mediaPlayer != null) {
			int keyCode = event.getKeyCode();
			// Counts only the first down event, so holding a key does not toggle playback over and
			// over.
			final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
			// Each media key branch returns true, so the key is consumed even on repeats or up
			// events, where nothing else happens.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
				if (uniqueDown) {
					togglePlayPause();
					show();
					if (pauseButton != null) {
						pauseButton.requestFocus();
					}
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (uniqueDown && !mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					updatePlayPauseButton();
					show();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				if (uniqueDown && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					updatePlayPauseButton();
					show();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
				// Volume keys pass on without showing the overlay.
				return super.dispatchKeyEvent(event);
			} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
				// Back and Menu only hide the overlay and are always consumed, so they do not
				// reach the usual back handling while a player is set.
				if (uniqueDown) {
					hide();
				}
				return true;
			}

			// Any other key keeps the overlay visible before normal dispatch.
			show();
			return super.dispatchKeyEvent(event);
		}
		// With no player set, every key is consumed here and never reaches child views.
		return true;
	}

	public void updatePlayPauseButton() {
		// Needs the inflated view, the button and a player; if any is missing, the icon is left as
		// it was.
		if (controllerView == null || pauseButton == null || mediaPlayer == null) {
			return;
		}

		if (mediaPlayer.isPlaying()) {
			pauseButton.setImageResource(R.drawable.btn_pause);
		} else {
			pauseButton.setImageResource(R.drawable.btn_play);
		}
	}

	public void updateStatus() {
	}

	private void togglePlayPause() {
		if (mediaPlayer == null) {
			return;
		}

		// Asks the player for its state instead of keeping a local flag, so the icon follows the
		// real state.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
		}
		updatePlayPauseButton();
	}

	private void stopPlayback() {
		if (mediaPlayer == null) {
			return;
		}

		mediaPlayer.stop();
	}

	private View.OnClickListener playPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			togglePlayPause();
			showFor(sDefaultTimeout);
		}
	};
	
	private View.OnClickListener stopListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			stopPlayback();
			showFor(sDefaultTimeout);
		}
	};

	
	/**
	 * Ignores every message once the controller is collected or has no player.
	 */
	static class ControllerHandler extends Handler {

		private final WeakReference<PlayerController> controllerRef;

		ControllerHandler(PlayerController controller) {
			controllerRef = new WeakReference<>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			PlayerController controller = controllerRef.get();
			if (controller != null && controller.mediaPlayer != null) {
				int pos;
				switch (msg.what) {
				case FADE_OUT:
					controller.hide();
					break;
				case SHOW_PROGRESS:
					pos = controller.updateProgress();
					// Reschedules only while shown, not dragging and playing, so a pause, a hide
					// or a drag ends the loop until something sends SHOW_PROGRESS again.
					if (!controller.isDragging && controller.isShowing && controller.mediaPlayer.isPlaying()) {
						msg = obtainMessage(SHOW_PROGRESS);
						// Waits until the next whole second of playback: at position 12,345 the
						// delay is 1000 - 345 = 655 ms, so the refresh falls near 13,000.
						sendMessageDelayed(msg, (1000 - (pos % 1000)));
					}
					break;
				}
			}
		}
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// One hour, so the overlay stays up for the whole drag.
			showFor(3600000);

			isDragging = true;

			// no progress updates while the user drags the thumb
			handler.removeMessages(SHOW_PROGRESS);
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Ignores changes made in code, such as updateProgress calling setProgress, so only
			// user drags seek.
			if (mediaPlayer == null || !fromuser) {
				return;
			}

			// Converts back from thousandths: progress 250 of duration 120,000 gives 30,000 ms. It
			// seeks on every change during the drag, not only on release.
			long newposition = ((long) mediaPlayer.getDuration() * progress) / 1000L;

			mediaPlayer.seekTo((int) newposition);
			if (currentTimeView != null) {
				currentTimeView.setText(formatTime((int) newposition));
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// The flag must clear first, since updateProgress returns early while dragging.
			isDragging = false;
			updateProgress();
			updatePlayPauseButton();
			showFor(sDefaultTimeout);

			// Restarts the refresh loop that onStartTrackingTouch removed.
			handler.sendEmptyMessage(SHOW_PROGRESS);
		}
	};

	@Override
	public void setEnabled(boolean enabled) {
		if (pauseButton != null) {
			pauseButton.setEnabled(enabled);
		}
		if (ffwdButton != null) {
			ffwdButton.setEnabled(enabled);
		}
		if (rewButton != null) {
			rewButton.setEnabled(enabled);
		}
		if (nextView != null) {
			// Next and previous are enabled only when a listener is set, matching
			// updateNavButtons.
			nextView.setEnabled(enabled && onNextClick != null);
		}
		if (prevView != null) {
			prevView.setEnabled(enabled && onPrevClick != null);
		}
		if (seekBar != null) {
			seekBar.setEnabled(enabled);
		}
		// Runs after the blanket enable, so actions the player does not support end up disabled
		// again.
		updateButtonStates();
		super.setEnabled(enabled);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Reports this class name to accessibility services instead of the FrameLayout one.
		event.setClassName(PlayerController.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(PlayerController.class.getName());
	}

	private View.OnClickListener rewindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mediaPlayer == null) {
				return;
			}

			int pos = mediaPlayer.getCurrentPosition();
			// Steps back 5 s without clamping, so at 3,000 ms the player receives -2,000 and its
			// seekTo decides the bounds.
			pos -= 5000; // milliseconds
			mediaPlayer.seekTo(pos);
			updateProgress();

			showFor(sDefaultTimeout);
			// The player hears about the skip only after the seek and the refresh.
			mediaPlayer.onSeekBackward();
		}
	};

	private View.OnClickListener fastForwardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mediaPlayer == null) {
				return;
			}

			int pos = mediaPlayer.getCurrentPosition();
			// Steps forward 15 s; the player's seekTo handles positions past the end.
			pos += 15000; // milliseconds
			mediaPlayer.seekTo(pos);
			updateProgress();

			showFor(sDefaultTimeout);
			mediaPlayer.onSeekForward();
		}
	};
	private ImageView nextButton;
	private ImageView prevButton;

	private void updateNavButtons() {
		if (nextView != null) {
			nextView.setOnClickListener(onNextClick);
			// A button with no listener is disabled instead of left clickable with no effect.
			nextView.setEnabled(onNextClick != null);
		}

		if (prevView != null) {
			prevView.setOnClickListener(onPrevClick);
			prevView.setEnabled(onPrevClick != null);
		}
	}

	private void initVolume(View v) {

		volumeSeekBar = v.findViewById(R.id.volumSeekBar);
		// The volume range is 0..100, passed to the player and saved in MyApp as is.
		volumeSeekBar.setMax(100);
		volumeSeekBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				return false;
			}
		});
		int lastVolume = MyApp.getInstance().getVolume();
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				// The level is saved only when the drag ends, while the player follows every step
				// in between.
				int volume = bar.getProgress();
				MyApp.getInstance().setVolume(volume);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mediaPlayer != null) {
					// Applies each change at once, but only when a player has been set.
					mediaPlayer.setVolume(progress);
				}
			}
		});

		// This is set after the listener is attached, so a nonzero saved level passes through
		// setVolume when the player is already set.
		volumeSeekBar.setProgress(lastVolume);
	}

	@Override
	public void onClick(View view) {

		// Any button tap also shows the overlay and resets its hide timer.
		show();

		switch (view.getId()) {
		case R.id.menu:
			// The shared counter goes from 0 to 3 over three direct openings, and the fourth tap,
			// seeing 3, tries an ad and resets it. Example: menu, playlist, menu, then playlist
			// tries an ad.
			if (tapCount == 3) {
				pendingAction = 0;
				// For the menu, the AdManager ad is tried before the com.facebook.ads
				// interstitial; if neither is loaded, the menu opens at once.
				if (adLoader.isLoaded()) {
					adLoader.show();
				} else if(interstitialAd != null && interstitialAd.isAdLoaded()){
					interstitialAd.show();
				}
				else {
					if (mediaPlayer != null) {

						mediaPlayer.showMenu(videoItem);
					}
				}
				// Resets whether or not an ad was shown, so the next ad attempt comes four taps
				// later.
				tapCount = 0;
			} else {
				if (mediaPlayer != null) {

					mediaPlayer.showMenu(videoItem);
				}
				tapCount++;
			}
			break;
		case R.id.repeat:
			if (mediaPlayer != null) {

				mediaPlayer.onRepeatClick((ImageView) view);
			}

			break;
		case R.id.playlist:
			if (tapCount == 3) {
				pendingAction = 1;
				// The playlist checks the two ad sources in the opposite order to the menu,
				// com.facebook.ads first.
				if(interstitialAd != null && interstitialAd.isAdLoaded()){
					interstitialAd.show();
				}				
				else if (adLoader.isLoaded()) {
					adLoader.show();
				} 
				else {
					if (mediaPlayer != null) {

						mediaPlayer.showPlaylist();
					}
				}
				tapCount = 0;
			} else {
				if (mediaPlayer != null) {

					mediaPlayer.showPlaylist();
				}
				tapCount++;
			}
			break;
		case R.id.nextButton:
			if (mediaPlayer != null) {

				mediaPlayer.next();
			}

			break;
		case R.id.prevButton:
			if (mediaPlayer != null) {

				mediaPlayer.previous();
			}

			break;
		default:
			break;
		}
	}
}
