/*
 * A Runnable that hides the video player's controls by setting their layout to GONE, so the layout
 * also stops taking space.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.VideoPlayerActivity;

public final class HideControlsRunnable implements Runnable {
    public final VideoPlayerActivity activity;

    public HideControlsRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.controlsLayout.setVisibility(View.GONE);
    }
}
