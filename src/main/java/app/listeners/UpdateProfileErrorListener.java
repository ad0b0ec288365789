/*
 * Handles a network failure of the profile update started by UpdateMobileSubmitClickListener. It
 * logs the error to logcat and Crashlytics and closes the activity's progress dialog. It then
 * shows an ActivityMessage with fixed text, not the error's details, whose Ok button names
 * UpdateMobileActivity.
 */
package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.ActionButton;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.melrano.university.UpdateMobileActivity;
import com.android.volley.Response;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.android.volley.VolleyError;

public final class UpdateProfileErrorListener implements Response.ErrorListener {

    public final UpdateMobileSubmitClickListener updateMobileListener;

    public UpdateProfileErrorListener(UpdateMobileSubmitClickListener updateMobileListener) {
        this.updateMobileListener = updateMobileListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());
        // Crashlytics keeps this as a log line attached to later crash or non-fatal reports; it
        // does not create a report by itself.
        FirebaseCrashlytics.getInstance().log(UpdateMobileSubmitClickListener.class.getSimpleName() + ": Failed to update profile " + error.getMessage());
        this.updateMobileListener.activity.progressDialog.cancel();
        ActionButton button = new ActionButton("Ok", UpdateMobileActivity.class.getName());
        new ActivityMessage("Profile Update Failed",
                "Unable to contact server. Please try again or contact us if the issue persists.", button).Send(this.updateMobileListener.activity);
    }

}
