/*
 * Radio-button listener that sets the activity's player to 1.5x speed at normal pitch when its
 * button becomes checked.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.melrano.university.VideoPlayerActivity;
import com.google.android.exoplayer2.PlaybackParameters;

public final class PlaybackSpeed15Listener implements CompoundButton.OnCheckedChangeListener {
    public final VideoPlayerActivity activity;
    public final RadioButton radioButton;

    public PlaybackSpeed15Listener(VideoPlayerActivity activity, RadioButton radioButton) {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from the stored button rather than from isChecked, and unchecking
        // leaves the speed as it is.
        if (this.radioButton.isChecked()) {
            // At speed 1.5, 60 seconds of video play in 40 seconds; a pitch of 1.0 keeps voices at
            // their normal pitch.
            PlaybackParameters parameters = new PlaybackParameters(1.5F, 1.0F);
            this.activity.player.setPlaybackParameters(parameters);
        }
    }
}
