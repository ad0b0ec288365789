/*
 * Volley success callback for a verification retry started from the login screen. It wraps the
 * JSON reply as a ServerResponse, shows the outcome as a short toast and then closes the login
 * activity's progress dialog.
 */
package app.listeners;

import android.widget.Toast;

import support.outline.Outlines;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.LoginActivity;

import org.json.JSONObject;
import com.android.volley.Response;

public final class RetryVerificationResponseListener implements Response.Listener<JSONObject> {
    public final LoginActivity activity;

    public RetryVerificationResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject object) {
        ServerResponse response = ServerResponse.getInstance(object, null);
        // On success the server's own message is shown.
        if (response.getStatus().equals("success")) {
            Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Any status other than the exact, case-sensitive text "success" goes to the shared
            // failure toast with the log tag applog.
            Outlines.toastFailure(response, activity.getApplicationContext(), Toast.LENGTH_SHORT, "applog");
        }
        // Cancelled in every case, after either outcome has been shown.
        activity.progressDialog.cancel();
    }
}
