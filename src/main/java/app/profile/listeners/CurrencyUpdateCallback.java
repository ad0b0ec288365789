/*
 * Handles the server's JSON reply to a currency update request. It parses the reply into a
 * ServerResponse typed for User, closes both the fragment's dialog and its progress dialog, then
 * sends the user a success or failure ActivityMessage. Any status other than exactly "success"
 * counts as failure.
 */
package app.profile.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.ActionButton;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.dorrevo.melrano.authlib.CancelButton;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.melrano.university.HomeActivity;
import com.melrano.university.fragments.ProfileFragment;

import org.json.JSONObject;
import com.android.volley.Response;

public final class CurrencyUpdateCallback implements Response.Listener<JSONObject> {
    public final ProfileFragment fragment;

    public CurrencyUpdateCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject object) {
        ServerResponse response = ServerResponse.getInstance(object, User.class);
        // getStatus must return non-null here, and the comparison is case-sensitive.
        if (response.getStatus().equals("success")) {
            fragment.dialog.cancel();
            fragment.progressDialog.cancel();
            ActionButton button = new ActionButton("Ok", "");
            new ActivityMessage("Currency Update Successful",
                    "Your currency change is successful. Please restart the app to reflect these changes.", button)
                    .Send(fragment.requireActivity());
        } else {
            // The server's message is logged under the "profile" tag and is also shown to the user
            // below.
            Log.d("profile", response.getMessage());
            fragment.progressDialog.cancel();
            fragment.dialog.cancel();
            // The failure message's cancel button carries HomeActivity's class name.
            CancelButton button = new CancelButton("Try again", HomeActivity.class.getName());
            ActivityMessage message = new ActivityMessage("Currency Update Failed", response.getMessage());
            message.setCancelButton(button);
            message.Send(fragment.requireActivity());
        }
    }
}
