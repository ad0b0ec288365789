/*
 * Cancels the dialog it was given and re-enables the registration sign-up button, so the user can
 * submit again; nothing is sent to the server.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.melrano.university.RegistrationActivity;

public final class RegistrationCancelClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;
    public final Dialog dialog;

    public RegistrationCancelClickListener(RegistrationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.btnSignUp.setEnabled(true);
        this.dialog.cancel();
    }
    
}
