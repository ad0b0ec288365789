/*
 * Closes the given dialog, then asks the held activity for audio recording, audio settings, phone
 * state and network state permissions in a single request. The outcome is delivered to that
 * activity's onRequestPermissionsResult, which can tell this request apart from others by its
 * code.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import androidx.core.app.ActivityCompat;

public final class PermissionRequestClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    public PermissionRequestClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.cancel();
        // request the listed runtime permissions with request code 101
        ActivityCompat.requestPermissions(this.activity, new String[] {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE
        }, 101);
    }

}
