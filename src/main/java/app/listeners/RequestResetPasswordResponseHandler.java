/*
 * On a success status, the server's message is toasted, the progress dialog closed, and the intent
 * supplied by the caller started; otherwise the failure is reported through Outlines and only the
 * dialog is closed.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.RequestResetPasswordActivity;

import org.json.JSONObject;
import com.android.volley.Response;
import support.outline.Outlines;

/**
 * Handles the server reply to a reset-password request.
 */
public final class RequestResetPasswordResponseHandler implements Response.Listener<JSONObject> {
    public final RequestResetPasswordActivity activity;
    /**
     * The screen to open after a successful request is chosen by whoever builds this handler.
     */
    public final Intent intent;

    public RequestResetPasswordResponseHandler(RequestResetPasswordActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ServerResponse serverResponse = ServerResponse.getInstance(response, null);
        // Only the exact string "success" passes; any other value, including a different letter
        // case, counts as a failure.
        if (serverResponse.getStatus().equals("success")) {
            Toast.makeText(this.activity.getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
            this.activity.progressDialog.cancel();
            // This activity is not finished, so it stays on the back stack beneath the started
            // one.
            this.activity.startActivity(this.intent);
        } else {
            Outlines.toastFailure(serverResponse, this.activity.getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
            this.activity.progressDialog.cancel();
        }
    }
}
