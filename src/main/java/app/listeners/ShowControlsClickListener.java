/*
 * Click handler that shows the player controls, hides showControlsView, clears controlsHidden, and
 * schedules HideControlsRunnable two seconds later.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.melrano.university.VideoPlayerActivity;

public final class ShowControlsClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public ShowControlsClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.controlsLayout.setVisibility(View.VISIBLE);
        this.activity.showControlsView.setVisibility(View.GONE);
        this.activity.controlsHidden = false;
        // new Handler() binds to the calling thread's looper, the UI thread for a click; each
        // click posts another delayed runnable without removing earlier ones.
        new Handler().postDelayed(new HideControlsRunnable(this.activity), 2000L);
    }
}
