/*
 * Plays one encrypted downloaded video and keeps its playback position per video id across visits.
 * onCreate builds the decrypting media source, wires the lock, speed and controls listeners, then
 * either asks whether to resume or starts playing. onPause stores the position that the next
 * onCreate reads, and onDestroy stops the watermark timer and releases the player. The listeners
 * are handed this activity and reach its public fields, as PlaybackSpeed15Listener does with
 * player, so those fields are their shared state.
 */
package com.melrano.university;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.EncryptedFileDataSourceFactory;
import com.dorrevo.melrano.authlib.EncryptedVideo;
import com.dorrevo.melrano.authlib.VideoQuery;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import app.auth.EncryptedVideoSource;
import app.helpers.ActivityHelper;
import app.listeners.ColorFlashTask;
import app.listeners.HideViewRunnable;
import app.listeners.PlaybackSpeed025Listener;
import app.listeners.PlaybackSpeed05Listener;
import app.listeners.PlaybackSpeed075Listener;
import app.listeners.PlaybackSpeed125Listener;
import app.listeners.PlaybackSpeed2Listener;
import app.listeners.PlaybackSpeed15Listener;
import app.listeners.ShowControlsClickListener;
import app.listeners.VideoPlayerToggleListener;
import app.listeners.VideoRestartClickListener;
import app.listeners.VideoSeekClickListener;
import app.listeners.VideoSpeedFastListener;
import app.listeners.VideoSpeedNormalListener;

/**
 * Plays a downloaded video: ExoPlayer reads the encrypted local file through the AuthLib's
 * decryption spec. Started with the extras ENC_VIDEO (the key material from get-video-key), ID,
 * SECTION_ID and COURSE_ID. Offers resume or start over, speeds, a lock, and moving watermarks.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public AuthLib authLib;
    public String videoId;
    public EncryptedVideoSource decryptionSpec;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public int currentWindow = 0;
    public Dialog resumeDialog;
    public View controlsLayout;
    public View showControlsView;
    public boolean controlsHidden = true;
    public View unlockButton;
    public View controllerLayout;
    /**
     * Set true by the lock button; while it is true, ControlsListener hides the player's
     * controller as soon as it appears.
     */
    public boolean controlsLocked = false;
    public TextView primaryWatermark, secondaryWatermark;
    public int firstColor = Color.WHITE;
    public int secondColor = Color.BLACK;
    public int hiddenColor = Color.TRANSPARENT;
    /**
     * Runs the watermark task on its own background thread once a second. It must be cancelled in
     * onDestroy or it keeps running after the activity is gone.
     */
    public Timer watermarkTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.video_player);
        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);

        EncryptedVideo encryptedVideo = (EncryptedVideo) getIntent().getSerializableExtra("ENC_VIDEO");
        videoId = getIntent().getStringExtra("ID");
        VideoQuery videoQuery = new VideoQuery(getIntent().getStringExtra("COURSE_ID"), getIntent().getStringExtra("SECTION_ID"), videoId);

        playerView = findViewById(R.id.player_view);
        controllerLayout = findViewById(R.id.controller_layout);
        controlsLayout = findViewById(R.id.controls_layout);
        showControlsView = findViewById(R.id.show_controls);
        unlockButton = findViewById(R.id.unlock);
        primaryWatermark = findViewById(R.id.watermark_primary);
        secondaryWatermark = findViewById(R.id.watermark_secondary);

        // The downloaded file stays encrypted; it is decrypted as the player reads it
        decryptionSpec = authLib.GetVideoDecryptionSpec(videoQuery, encryptedVideo);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        playerView.setControllerVisibilityListener(new ControlsListener());
        // The player reads its bytes through the factory built from the decryption spec, so the
        // spec must exist before the media source. prepare starts loading, but playback waits for
        // setPlayWhenReady.
        player.setMediaSource(new ProgressiveMediaSource.Factory(new EncryptedFileDataSourceFactory(authLib, null, decryptionSpec))
                .createMediaSource(MediaItem.fromUri(authLib.GetVideoURI(videoQuery))));
        player.prepare();

        showControlsView.setOnClickListener(new ShowControlsClickListener(this));
        unlockButton.setOnClickListener(new VideoPlayerToggleListener(this));
        // Locking hides the custom controls layout and the player's controller and shows only the
        // unlock button. The flag makes ControlsListener keep the controller hidden while it stays
        // true.
        findViewById(R.id.lock).setOnClickListener(view -> {
            controlsLocked = true;
            controllerLayout.setVisibility(View.GONE);
            unlockButton.setVisibility(View.VISIBLE);
            playerView.hideController();
        });
        // Each listener is given the button it is attached to, because it sets the speed only
        // while that button is checked.
        RadioButton speed025 = findViewById(R.id.speed_025);
        speed025.setOnCheckedChangeListener(new PlaybackSpeed025Listener(this, speed025));
        RadioButton speed05 = findViewById(R.id.speed_05);
        speed05.setOnCheckedChangeListener(new PlaybackSpeed05Listener(this, speed05));
        RadioButton speed075 = findViewById(R.id.speed_075);
        speed075.setOnCheckedChangeListener(new PlaybackSpeed075Listener(this, speed075));
        RadioButton speed1 = findViewById(R.id.speed_1);
        speed1.setOnCheckedChangeListener(new VideoSpeedNormalListener(this, speed1));
        RadioButton speed125 = findViewById(R.id.speed_125);
        speed125.setOnCheckedChangeListener(new PlaybackSpeed125Listener(this, speed125));
        RadioButton speed15 = findViewById(R.id.speed_15);
        speed15.setOnCheckedChangeListener(new PlaybackSpeed15Listener(this, speed15));
        RadioButton speed175 = findViewById(R.id.speed_175);
        speed175.setOnCheckedChangeListener(new VideoSpeedFastListener(this, speed175));
        RadioButton speed2 = findViewById(R.id.speed_2);
        speed2.setOnCheckedChangeListener(new PlaybackSpeed2Listener(this, speed2));

        // Resume where this video was left, or start over
        long position = getPreferences(MODE_PRIVATE).getLong(videoId, 0L);
        resumeDialog = new Dialog(this);
        resumeDialog.setContentView(R.layout.resume_video);
        // Not cancelable, so it can only be left through its two buttons.
        resumeDialog.setCancelable(false);
        resumeDialog.findViewById(R.id.resume_continue).setOnClickListener(new VideoSeekClickListener(this, position));
        resumeDialog.findViewById(R.id.resume_restart).setOnClickListener(new VideoRestartClickListener(this));
        // A video never opened has no stored key and reads as the default 0, so it starts playing
        // at once. A stored 42000 from an earlier onPause instead shows the dialog, whose continue
        // button was given that value.
        if (position > 0) {
            resumeDialog.show();
        } else {
            player.setPlayWhenReady(true);
        }

        // Watermarks with the user's name jump around the screen
        primaryWatermark.setText(authLib.GetLibUser().getUsername());
        secondaryWatermark.setText(authLib.GetLibUser().getUsername());
        // The watermark task gets the screen width and height in pixels, each less 100, plus 100
        // twice, and first runs after one second and then every second. On a 1080 by 1920 screen
        // the numbers are 980, 100, 1820, 100.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        watermarkTimer = new Timer();
        watermarkTimer.schedule(new ColorFlashTask(this, new AtomicInteger(), new Random(),
                metrics.widthPixels - 100, 100, metrics.heightPixels - 100, 100), 1000L, 1000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved under the video id on every pause, so leaving the screen and
        // coming back offers to resume from here; apply writes it asynchronously.
        currentWindow = player.getCurrentWindowIndex();
        getPreferences(MODE_PRIVATE).edit().putLong(videoId, player.getCurrentPosition()).apply();
        // Pauses without releasing, so onDestroy still has a player to release.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs the AuthLib checks every time the activity comes back to the foreground, not only
        // at creation.
        authLib.DoAllChecks(getApplicationContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the player is released, so the watermark task stops firing
        // once the activity is destroyed.
        watermarkTimer.cancel();
        player.release();
    }

    /**
     * Follows the player's own controller: while locked it stays hidden, when it shows the
     * button for the speeds comes back, and when it hides the speeds hide with it.
     */
    public class ControlsListener implements PlayerControlView.VisibilityListener {
        /**
         * The enclosing activity instance, reachable from anything holding this listener, such as
         * the HideViewRunnable posted below.
         */
        public final VideoPlayerActivity activity = VideoPlayerActivity.this;

        @Override
        public void onVisibilityChange(int visibility) {
            if (visibility != View.VISIBLE) {
                // The hide is posted to this thread's looper instead of running inside the
                // visibility callback, so it runs after the controller has finished its own
                // change.
                new Handler().post(new HideViewRunnable(this));
            } else if (controlsLocked) {
                // While locked, a controller that becomes visible is hidden again at once, so taps
                // cannot bring it back.
                playerView.hideController();
            } else {
                showControlsView.setVisibility(View.VISIBLE);
            }
        }
    }
}
