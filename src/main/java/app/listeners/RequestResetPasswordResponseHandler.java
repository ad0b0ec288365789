package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.RequestResetPasswordActivity;

import org.json.JSONObject;

/**
 * Handles the server reply to a reset-password request. The response must be a JSONObject, or the
 * cast below throws.
 */
public final class RequestResetPasswordResponseHandler implements d.b.b.q.b_2 {
    public final RequestResetPasswordActivity activity;
    public final Intent intent;

    public RequestResetPasswordResponseHandler(RequestResetPasswordActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void a(Object response) {
        ServerResponse serverResponse = ServerResponse.getInstance((JSONObject) response, null);
        // The status match is exact and case-sensitive. Any other value takes the failure branch.
        if (serverResponse.getStatus().equals("success")) {
            Toast.makeText(this.activity.getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.cancel();
            // Opens the intent the caller supplied, and only after a successful reply.
            this.activity.startActivity(this.intent);
        } else {
            d.b.a.a.a_2.C(serverResponse, this.activity.getApplicationContext(), 0, "AppLog");
            this.activity.progressDialog.cancel();
        }
    }
}
