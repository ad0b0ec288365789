/*
 * Handles the server reply to a registration sent through RegistrationSubmitClickListener,
 * reaching the activity through that listener. On success it closes progress and opens
 * RegistrationSuccessActivity with the entered email and mobile number. On failure it reports
 * through Outlines.toastFailure, closes progress and re-enables the sign-up button so the form can
 * be sent again.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.melrano.university.RegistrationActivity;
import com.melrano.university.RegistrationSuccessActivity;

import org.json.JSONObject;
import com.android.volley.Response;
import support.outline.Outlines;

public final class RegistrationResponseListener implements Response.Listener<JSONObject> {

    public final RegistrationSubmitClickListener submitListener;

    public RegistrationResponseListener(RegistrationSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public final void onResponse(JSONObject response) {
        RegistrationActivity activity = this.submitListener.activity;
        ServerResponse serverResponse = ServerResponse.getInstance(response, User.class);
        // Only the exact status "success" counts, and the parsed User data is not read on either
        // branch.
        if (serverResponse.getStatus().equals("success")) {
            activity.progressDialog.cancel();
            Intent intent = new Intent(activity, RegistrationSuccessActivity.class);
            intent.putExtra("EMAIL_VERIFY", activity.Email.getText().toString());
            intent.putExtra("MOBILE_VERIFY", activity.mobile_no);
            // The registration activity is not finished, so pressing back on the success screen
            // returns to the filled form.
            activity.startActivity(intent);
        } else {
            Outlines.toastFailure(serverResponse, activity.getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
            activity.progressDialog.cancel();
            activity.btnSignUp.setEnabled(true);
        }
    }

}
