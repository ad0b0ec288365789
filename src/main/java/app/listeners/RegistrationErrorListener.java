/*
 * Handles a failed registration request. The error is logged under tag "drl" after a fixed message
 * and an error toast is shown. The progress dialog is then cancelled and the sign-up button
 * re-enabled, so the user can submit again. The activity is reached through the stored submit
 * listener.
 */
package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class RegistrationErrorListener implements Response.ErrorListener {

    public final RegistrationSubmitClickListener submitListener;

    public RegistrationErrorListener(RegistrationSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Outlines.appendAndLog(error, new StringBuilder().append("Ohh! That didn't work!"), "drl");
        Outlines.toastError(error, submitListener.activity.getApplicationContext(), Toast.LENGTH_SHORT);
        submitListener.activity.progressDialog.cancel();
        submitListener.activity.btnSignUp.setEnabled(true);
    }
}
