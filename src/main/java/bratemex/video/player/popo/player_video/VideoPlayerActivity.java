/*
 * Plays local video files passed in the starting Intent one after another on a SurfaceView through
 * a single MediaPlayer, with a horizontal strip of the list for jumping between them. onCreate
 * rotates the list so the chosen video comes first. surfaceCreated starts it, playVideo loads a
 * file synchronously, and onPrepared sizes the surface and starts playback. The PlayerController
 * calls back into the activity through the PlayerControl methods for pausing, seeking, volume,
 * stepping, repeat and the menu. The stopped, ready and resumeOnReturn flags tie the lifecycle
 * callbacks together, so playback pauses while hidden and the first video is loaded from the
 * surface only once.
 */
package bratemex.video.player.popo.player_video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bratemex.video.player.popo.R;
import bratemex.video.player.popo.VideoMenuActivity;
import bratemex.video.player.popo.views.HorizontalListView;

import unnamed.AppConfig;
import unnamed.MediaItem;
import unnamed.PlayerController;
import unnamed.VideoListAdapter;

public class VideoPlayerActivity extends Activity implements
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
        PlayerController.PlayerControl {
    /**
     * Set together with currentIndex whenever playback switches to another item.
     */
    private MediaItem currentVideo;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private PlayerController controller;
    private ArrayList<MediaItem> videoList;
    private VideoListAdapter adapter;
    private HorizontalListView listView;
    /**
     * Index into the rotated videoList, where 0 is the video the caller chose; next and previous
     * can push it to videoList.size() or -1 just before the activity finishes.
     */
    private int currentIndex;
    /**
     * Mirrors the player's looping flag; only onRepeatClick changes it.
     */
    private boolean repeatEnabled;
    /**
     * Screen size is read once in onCreate and not read again on rotation, so both sizing passes
     * use the dimensions from creation time.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Becomes true at the first onPrepared and is never cleared, so surfaceCreated loads a video
     * only once; later loads come from next, previous and list taps.
     */
    private boolean ready = false;
    /**
     * True between onStop and onResume; it keeps the completion listener and surfaceCreated from
     * starting playback while the activity is hidden.
     */
    private boolean stopped;
    private boolean resumeOnReturn;

    @Override
    protected void onStop() {
        stopped = true;
        // Playback pauses while the player is out of sight and goes on when it returns.
        resumeOnReturn = mediaPlayer.isPlaying();
        if (resumeOnReturn) {
            mediaPlayer.pause();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        stopped = false;
        if (resumeOnReturn) {
            resumeOnReturn = false;
            mediaPlayer.start();
        }
        super.onResume();
    }

    private boolean fromLastView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readScreenSize();
        fromLastView = getIntent().getBooleanExtra("EXTRA_FROM_LAST_VIEW",
                false);
        // EXTRA_VIDEOS must be present and non-empty, since size() and get(0) are called on it
        // below.
        videoList = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
        currentIndex = getIntent().getIntExtra("EXTRA_POSITION", 0);
        // Rotation example: [A, B, C, D] with EXTRA_POSITION 2 becomes [C, D, A, B] and
        // currentIndex resets to 0, so next plays D, A, B and then closes the player. The position
        // must lie between 0 and the list size or subList throws; a one-item list is left as it
        // is.
        if (videoList.size() > 1) {
            List<MediaItem> fromChosen = videoList.subList(currentIndex,
                    videoList.size());
            List<MediaItem> beforeChosen = videoList.subList(0, currentIndex);
            // The two subList views read from the old list and are copied into a new ArrayList
            // before videoList is replaced.
            videoList = new ArrayList<>();
            videoList.addAll(fromChosen);
            videoList.addAll(beforeChosen);
        }
        currentIndex = 0;
        setContentView(R.layout.activity_video_player);
        surfaceView = findViewById(R.id.videoSurface);
        listView = findViewById(R.id.hlv);
        adapter = new VideoListAdapter(this, videoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap plays that entry directly: the player is reset to idle before the new
                // source, then the strip hides and the highlight moves.
                currentIndex = position;
                currentVideo = videoList.get(currentIndex);
                resetPlayer();
                playVideo(currentVideo);
                listView.setVisibility(View.GONE);
                updateHighlight();
            }
        });
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // A long press opens the item menu without changing playback; returning true
                // consumes it so the tap listener does not fire as well.
                MediaItem mediaItem = videoList.get(position);
                showMenu(mediaItem);
                return true;
            }
        });
        surfaceHolder = surfaceView.getHolder();
        // The first load waits for surfaceCreated, where the player gets its display.
        surfaceHolder.addCallback(this);
        currentVideo = videoList.get(currentIndex);
        mediaPlayer = new MediaPlayer();
        // The completion listener is attached only if AppConfig.switchToNextVideo is true when the
        // activity is created; otherwise nothing here moves on when a video ends.
        if (AppConfig.switchToNextVideo) {
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!stopped){
                        next();
                    }
                }
            });
        }

    }

    /**
     * Tells the adapter which row is current and redraws the strip so the highlight follows
     * currentIndex.
     */
    private void updateHighlight() {
        adapter.setSelectedIndex(currentIndex);
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    private void readScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        screenWidth = size.x;
    }

    @Override
    public void onBackPressed() {
        // Back first hides the controls and the strip, then hides a strip still showing, and
        // closes the activity only when neither is visible.
        if (controller != null && controller.isShowing()) {
            controller.hide();
            listView.setVisibility(View.GONE);
        } else if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    private void playVideo(MediaItem video) {
        // A new PlayerController is built for every video; onPrepared then attaches it to this
        // activity and the anchor view.
        controller = new PlayerController(this, video);
        try {
            String path = video.getPath();
            // check file exists
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            } else {
                // An empty path or a missing file closes the player instead of moving to the next
                // item.
                Toast.makeText(this, R.string.file_not_found,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.cannot_play, Toast.LENGTH_SHORT).show();
            // Any exception from setting the source or preparing shows a message and moves to the
            // next item, which closes the player when this was the last one.
            next();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch toggles the controls; returning false leaves the event unconsumed.
        if (controller != null && controller.isShowing()) {
            controller.hide();
        } else if (controller != null) {
            controller.show();
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The player can draw only once the surface exists, so the display, prepared listener
            // and stream type are set here before the first load.
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The surface is recreated when the activity returns, and the player then already holds
            // its video. Playback only starts if the activity is not stopped, and onResume clears
            // that flag.
            if (!stopped && !ready){
                playVideo(currentVideo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ready = true;
        // The controller gets this activity as its PlayerControl and is anchored over the surface
        // container.
        controller.setMediaPlayer(this);
        controller
                .setAnchorView(findViewById(R.id.videoSurfaceContainer));
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int orientation = getOrientation();
        android.view.ViewGroup.LayoutParams layoutParams = surfaceView
                .getLayoutParams();
        // Portrait: when the video's width-to-height ratio exceeds the screen's height-to-width
        // ratio, e.g. a 2560x1080 video (2.37) on a 1080x1920 screen (1.78), width becomes 1920
        // and height (int)(1920 / 2.37) = 810, divided by 1.5 to 540; otherwise the surface takes
        // the screen size.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            float videoProportion = (float) videoWidth / (float) videoHeight;
            float screenProportion = (float) screenHeight / (float) screenWidth;
            if (videoProportion > screenProportion) {
                layoutParams.width = screenHeight;
                layoutParams.height = (int) ((int) (screenHeight / videoProportion) / 1.5);
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenHeight;
            }
        }
        // Landscape example: with a 1080x1920 screen and a 1920x1080 video, videoHeightRatio is
        // 0.5625 and 1920 * 0.5625 = 1080, which is not below screenWidth, so width = 1080 /
        // 0.5625 = 1920 and height = 1080. Other orientations leave the layout unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            double videoHeightRatio = ((double) videoHeight / videoWidth);
            int surfaceViewHeight = (int) (screenHeight * videoHeightRatio);
            if (screenWidth > surfaceViewHeight) {
                layoutParams.width = screenHeight;
                layoutParams.height = (int) (screenHeight * videoHeightRatio);

            } else {
                layoutParams.width = (int) (screenWidth / videoHeightRatio);
                layoutParams.height = screenWidth;
            }
        }
        mediaPlayer.start();

    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {

    }

    @Override
    public void setVolume(int volume) {
        // Volume arrives on a 0 to 100 scale and becomes a gain from 0 to 1 for both channels, so
        // 50 sets 0.5 left and right.
        double percentage = ((double) volume) / 100.0;
        float level = (float) percentage;
        mediaPlayer.setVolume(level, level);
    }

    private void resetPlayer() {
        // Stopping and then resetting returns the player to its idle state, so setDataSource can
        // be called for the next file.
        mediaPlayer.stop();
        mediaPlayer.reset();
    }

    @Override
    public void next() {
        // The index is incremented before the bounds check. Stepping past the last video closes
        // the player, and the same applies to stepping before the first in previous.
        if (++currentIndex < videoList.size()) {
            resetPlayer();
            currentVideo = videoList.get(currentIndex);
            playVideo(currentVideo);
            updateHighlight();
        } else {
            resetPlayer();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released only here; no other method may use it afterwards.
        resetPlayer();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void previous() {
        // From index 0, previous makes -1 and closes the player rather than wrapping to the end.
        if (--currentIndex >= 0) {
            resetPlayer();
            currentVideo = videoList.get(currentIndex);
            playVideo(currentVideo);
            updateHighlight();
        } else {
            resetPlayer();
            finish();
        }
    }

    @Override
    public void showPlaylist() {
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRepeatClick(ImageView imgRepeat) {
        // The icon follows the new state, and the looping flag is applied to the current player at
        // once.
        repeatEnabled = !repeatEnabled;
        if (repeatEnabled) {
            imgRepeat.setImageResource(R.drawable.menu_repeate_hover);
        } else {
            imgRepeat.setImageResource(R.drawable.menu_nopeate);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatEnabled);
        }
    }

    @Override
    public void showMenu(MediaItem mediaItem) {
        // The item is marked "media", and the extras tell the menu it came from the player and is
        // not a favorite.
        mediaItem.setType("media");
        startActivity(new Intent(this, VideoMenuActivity.class)
                .putExtra("EXTRA_TRACK", (Parcelable) mediaItem)
                .putExtra("EXTRA_IS_FAVORITE", false)
                .putExtra("EXTRA_IS_FROM_PLAYER", true));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same sizing rules as onPrepared, but with the orientation from the new
        // configuration.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        android.view.ViewGroup.LayoutParams layoutParams = surfaceView
                .getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            float videoProportion = (float) videoWidth / (float) videoHeight;
            float screenProportion = (float) screenHeight / (float) screenWidth;
            if (videoProportion > screenProportion) {
                layoutParams.width = screenHeight;
                layoutParams.height = (int) ((int) (screenHeight / videoProportion) / 1.5);
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenHeight;
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            double videoHeightRatio = ((double) videoHeight / videoWidth);
            int surfaceViewHeight = (int) (screenHeight * videoHeightRatio);
            if (screenWidth > surfaceViewHeight) {
                layoutParams.width = screenHeight;
                layoutParams.height = (int) (screenHeight * videoHeightRatio);

            } else {
                layoutParams.width = (int) (screenWidth / videoHeightRatio);
                layoutParams.height = screenWidth;
            }
        }
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void onSeekBackward() {
        // Seeks 10000 ms back; no bounds check is made here, so from 4000 ms the target is -6000.
        int seekTo = mediaPlayer.getCurrentPosition()
                - 10000;
        mediaPlayer.seekTo(seekTo);
    }

    @Override
    public void onSeekForward() {
        // Seeks 10000 ms forward, likewise without limiting the target to the duration.
        int seekTo = mediaPlayer.getCurrentPosition()
                + 10000;
        mediaPlayer.seekTo(seekTo);
    }
}
