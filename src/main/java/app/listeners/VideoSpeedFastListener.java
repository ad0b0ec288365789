/*
 * Sets the video player to 1.75x speed when its radio button becomes checked. The test reads the
 * stored radio button rather than the isChecked argument, so unchecking changes nothing here.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.melrano.university.VideoPlayerActivity;
import com.google.android.exoplayer2.PlaybackParameters;

public final class VideoSpeedFastListener implements CompoundButton.OnCheckedChangeListener {

    public final VideoPlayerActivity activity;

    public final RadioButton radioButton;

    public VideoSpeedFastListener(VideoPlayerActivity activity, RadioButton radioButton) {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (radioButton.isChecked()) {
            // The arguments are speed then pitch, so playback runs at 1.75x while the pitch stays
            // at 1.0.
            PlaybackParameters parameters = new PlaybackParameters(1.75F, 1.0F);
            activity.player.setPlaybackParameters(parameters);
        }
    }
}
