/*
 * Handles the login server reply for LoginActivity. On success it stores the returned user in
 * authLib and saves the submitted credentials. It then records a Firebase Analytics login and
 * starts the messaging-token and installation-id lookups before opening the intent given at
 * construction. On failure it re-enables the login button, closes progress and reports through
 * Outlines.toastFailure.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrano.university.AppNotificationManager;
import com.melrano.university.LoginActivity;
import com.melrano.university.R;

import org.json.JSONObject;
import com.android.volley.Response;
import support.outline.Outlines;
import com.google.firebase.installations.FirebaseInstallations;

public class LoginResponseListener implements Response.Listener<JSONObject> {
    public final LoginActivity activity;
    /**
     * The credentials as the user submitted them; these, not the user the server returns, are what
     * get saved.
     */
    public final User user;
    public final Intent intent;
    public final Button button;

    public LoginResponseListener(LoginActivity activity, User user, Intent intent) {
        this.activity = activity;
        this.user = user;
        this.intent = intent;
        // The button is looked up once here, so the listener has to be built after the activity's
        // layout is set.
        this.button = activity.findViewById(R.id.loginBtn);
    }

    @Override
    public void onResponse(JSONObject response) {
        ServerResponse serverResponse = ServerResponse.getInstance(response, User.class);
        if (serverResponse.getStatus().equals("success")) {
            this.activity.progressDialog.cancel();

            User loggedInUser = (User) serverResponse.getData();
            this.activity.authLib.SetLibUser(loggedInUser);
            this.activity.authLib.SaveUserCredentials(this.user);

            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.activity);
            analytics.setUserId(loggedInUser.getUsername());
            analytics.logEvent("login", this.activity.authLib.GetAnalyticsBundle(analytics));

            // Both lookups finish asynchronously through their own listeners; startActivity below
            // does not wait for either.
            AppNotificationManager.fetchToken(new FcmTokenListener(this));
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new FirebaseIdListener(this));

            Toast.makeText(this.activity, serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
            this.button.setEnabled(true);
            this.activity.startActivity(this.intent);
        } else {
            this.button.setEnabled(true);
            this.activity.progressDialog.cancel();
            Outlines.toastFailure(serverResponse, this.activity.getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
        }
    }
}
