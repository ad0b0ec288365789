/*
 * Turns the server reply to a mobile-number change into an ActivityMessage shown on
 * UpdateMobileActivity. Progress is closed first, whatever the status. A success builds a fixed
 * message asking the user to verify the new number. Any other status uses the server's own message
 * and also logs it.
 */
package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.ActionButton;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.melrano.university.UpdateMobileActivity;

import org.json.JSONObject;
import com.android.volley.Response;

public final class UpdateMobileResponseListener implements Response.Listener<JSONObject> {

    public final UpdateMobileSubmitClickListener listener;

    public UpdateMobileResponseListener(UpdateMobileSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response) {
        UpdateMobileActivity activity = this.listener.activity;
        activity.progressDialog.cancel();
        ServerResponse serverResponse = ServerResponse.getInstance(response, User.class);
        ActivityMessage message;
        if (serverResponse.getStatus().equals("success")) {
            // The second argument is empty here and is UpdateMobileActivity's class name on
            // failure; this is the only difference between the two buttons.
            ActionButton button = new ActionButton("Ok", "");
            message = new ActivityMessage("Mobile Update Successful",
                    "Your phone number is successfully updated. Please verify your new number to continue using our app.",
                    button);
        } else {
            ActionButton button = new ActionButton("Ok", UpdateMobileActivity.class.getName());
            message = new ActivityMessage("Failed to update Mobile", serverResponse.getMessage(), button);
            Log.d("AppLog", serverResponse.getMessage());
        }
        message.Send(activity);
    }

}
