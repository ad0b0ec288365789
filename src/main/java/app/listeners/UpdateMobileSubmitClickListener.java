/*
 * Sends a mobile-number change: it writes the number into the ProfileUpdate, shows progress,
 * closes the dialog and calls authLib.DoUpdateProfile. Replies go to UpdateMobileResponseListener
 * and errors go to UpdateProfileErrorListener; both receive this listener so they can reach the
 * activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dorrevo.melrano.authlib.ProfileUpdate;
import com.melrano.university.UpdateMobileActivity;

public class UpdateMobileSubmitClickListener implements View.OnClickListener {
    public final UpdateMobileActivity activity;
    public final ProfileUpdate update;
    public final String mobile;
    public final Dialog dialog;

    public UpdateMobileSubmitClickListener(UpdateMobileActivity activity, ProfileUpdate update, String mobile, Dialog dialog) {
        this.activity = activity;
        this.update = update;
        this.mobile = mobile;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This changes the ProfileUpdate held by the listener, so a second click sends it again
        // with the same number.
        this.update.setMobile(this.mobile);
        this.activity.progressDialog.show();
        this.dialog.cancel();
        this.activity.authLib.DoUpdateProfile(this.update, new UpdateMobileResponseListener(this), new UpdateProfileErrorListener(this));
    }
}
