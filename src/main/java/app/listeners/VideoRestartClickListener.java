/*
 * Click handler for the resume dialog that closes it, switches playback on, and restarts the
 * current window from position 0.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.VideoPlayerActivity;

public final class VideoRestartClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public VideoRestartClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resumeDialog.cancel();
        this.activity.player.setPlayWhenReady(true);
        this.activity.player.seekTo(this.activity.currentWindow, 0L);
    }
}
