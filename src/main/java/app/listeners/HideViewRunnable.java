/*
 * When run, hides the activity's controls layout with GONE, so the layout stops taking up space as
 * well as being invisible.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.VideoPlayerActivity;

public final class HideViewRunnable implements Runnable {
    public final VideoPlayerActivity.ControlsListener listener;

    public HideViewRunnable(VideoPlayerActivity.ControlsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.controlsLayout.setVisibility(View.GONE);
    }
}
