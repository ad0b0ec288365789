/*
 * Sets the video player back to normal 1.0x speed when its radio button becomes checked. The test
 * reads the stored radio button rather than the isChecked argument, so unchecking changes nothing
 * here.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.melrano.university.VideoPlayerActivity;
import com.google.android.exoplayer2.PlaybackParameters;

public final class VideoSpeedNormalListener implements CompoundButton.OnCheckedChangeListener {

    public final VideoPlayerActivity activity;

    public final RadioButton radioButton;

    public VideoSpeedNormalListener(VideoPlayerActivity activity, RadioButton radioButton) {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (radioButton.isChecked()) {
            // The arguments are speed then pitch: 1.0 for both gives unaltered playback.
            PlaybackParameters parameters = new PlaybackParameters(1.0F, 1.0F);
            activity.player.setPlaybackParameters(parameters);
        }
    }
}
