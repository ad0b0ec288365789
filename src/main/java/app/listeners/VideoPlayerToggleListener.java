/*
 * Unlocks the video player's controls on click. It hides the unlock button, clears controlsLocked,
 * shows the controller layout and asks the player view to show its controller.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.VideoPlayerActivity;

public final class VideoPlayerToggleListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public VideoPlayerToggleListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.unlockButton.setVisibility(View.GONE);
        activity.controlsLocked = false;
        activity.controllerLayout.setVisibility(View.VISIBLE);
        activity.playerView.showController();
    }
}
