/*
 * Volley success callback for the reset-password submit. On a success status it toasts the server
 * message, closes the progress dialog, and opens ResetPasswordSuccessActivity; otherwise it
 * reports the failure through Outlines and only closes the dialog.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.ResetPasswordActivity;
import com.melrano.university.ResetPasswordSuccessActivity;

import org.json.JSONObject;
import com.android.volley.Response;
import support.outline.Outlines;

public final class ResetPasswordResponseHandler implements Response.Listener<JSONObject> {
    public final ResetPasswordActivity activity;

    public ResetPasswordResponseHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // No data class is given because only the status and message are read.
        ServerResponse serverResponse = ServerResponse.getInstance(response, null);
        // Only the exact string "success" passes; any other value counts as a failure.
        if (serverResponse.getStatus().equals("success")) {
            Toast.makeText(this.activity.getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.cancel();
            // This activity is not finished, so it remains beneath the success screen.
            this.activity.startActivity(new Intent(this.activity, ResetPasswordSuccessActivity.class));
        } else {
            Outlines.toastFailure(serverResponse, this.activity.getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
            this.activity.progressDialog.cancel();
        }
    }
}
