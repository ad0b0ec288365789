/*
 * Handles the server reply to a password change on UpdatePasswordActivity. On success it stores
 * the returned user through a newly created authLib, clears the three password fields and closes
 * progress. It then logs out through AuthFactory, shows a toast and restarts at InitActivity in a
 * new task. On failure it reports through Outlines.toastFailure and closes progress.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.melrano.university.InitActivity;
import com.melrano.university.UpdatePasswordActivity;

import org.json.JSONObject;
import app.helpers.ActivityHelper;
import com.android.volley.Response;
import support.outline.Outlines;

public final class UpdatePasswordResponseListener implements Response.Listener<JSONObject> {

    public final UpdatePasswordActivity activity;

    public UpdatePasswordResponseListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        UpdatePasswordActivity activity = this.activity;
        ServerResponse serverResponse = ServerResponse.getInstance(response, User.class);
        if (serverResponse.getStatus().equals("success")) {
            User user = (User) serverResponse.getData();
            // A new authLib comes from ActivityHelper here rather than one held by the activity.
            ActivityHelper.createAuthLib(activity.getApplicationContext(), activity).SetLibUser(user);
            activity.oldPasswordField.setText("");
            activity.newPasswordField.setText("");
            activity.confirmPasswordField.setText("");
            activity.progressDialog.cancel();
            // Logout runs after the returned user has been stored, and before InitActivity is
            // started.
            AuthFactory.DoLogout(activity.getApplicationContext());
            Toast.makeText(activity.getApplicationContext(), "Password change successful", Toast.LENGTH_SHORT).show();
            // start over from the init screen in a fresh task
            activity.startActivity(new Intent(activity, InitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // CLEAR_TASK takes effect only together with NEW_TASK.
            activity.finish();
        } else {
            // The password fields keep their text on this path, so the entries remain for another
            // attempt.
            Outlines.toastFailure(serverResponse, activity.getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
            activity.progressDialog.cancel();
        }
    }

}
