/*
 * Click handler for the resume dialog that closes it and resumes the current window at the
 * position fixed when the listener was built.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.VideoPlayerActivity;

public final class VideoSeekClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    /**
     * Position in milliseconds, as ExoPlayer's seekTo expects.
     */
    public final long position;

    public VideoSeekClickListener(VideoPlayerActivity activity, long position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resumeDialog.cancel();
        this.activity.player.setPlayWhenReady(true);
        this.activity.player.seekTo(this.activity.currentWindow, this.position);
    }
}
