/*
 * Sets the player to quarter speed when this listener's radio button becomes checked. For example,
 * a 10-minute video then plays over 40 minutes.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.melrano.university.VideoPlayerActivity;
import com.google.android.exoplayer2.PlaybackParameters;

public final class PlaybackSpeed025Listener implements
        CompoundButton.OnCheckedChangeListener {
    public final VideoPlayerActivity activity;
    public final RadioButton radioButton;

    public PlaybackSpeed025Listener(VideoPlayerActivity activity,
                                    RadioButton radioButton) {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        // The stored button's state is checked instead of the isChecked argument, so being
        // unchecked when another speed is picked changes nothing.
        if (this.radioButton.isChecked()) {
            // The second argument is pitch. At 1.0 the pitch stays normal at the slower speed.
            PlaybackParameters parameters = new PlaybackParameters(0.25F, 1.0F);
            activity.player.setPlaybackParameters(parameters);
        }
    }
}
