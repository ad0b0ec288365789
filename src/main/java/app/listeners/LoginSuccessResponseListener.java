/*
 * Handles the server's reply to a login made from the splash screen. On "success" it installs the
 * returned user and saves the credentials given at construction. It then sets the analytics user
 * id and logs a "login" event, starts the notification-token and installation-id lookups, and
 * launches the supplied intent. Any other status toasts the failure and replaces the splash screen
 * with the login screen.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import support.outline.Outlines;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrano.university.AppNotificationManager;
import com.melrano.university.LoginActivity;
import com.melrano.university.SplashScreenActivity;

import org.json.JSONObject;
import com.android.volley.Response;
import com.google.firebase.installations.FirebaseInstallations;

public final class LoginSuccessResponseListener implements Response.Listener<JSONObject> {
    public final SplashScreenActivity activity;

    public final User user;

    public final Intent intent;

    public LoginSuccessResponseListener(SplashScreenActivity activity,
                                        User user,
                                        Intent intent) {
        this.activity = activity;
        this.user = user;
        this.intent = intent;
    }

    @Override
    public final void onResponse(JSONObject object) {
        // Parsing with User.class is what lets getData be cast to User below.
        ServerResponse response = ServerResponse.getInstance(object, User.class);
        // Exact, case-sensitive match. Any other status goes to toastFailure.
        if (response.getStatus().equals("success")) {
            User data = (User) response.getData();
            activity.authLib.SetLibUser(data);
            // The saved credentials are the ones passed in at construction, not the user the
            // server returned.
            activity.authLib.SaveUserCredentials(user);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
            analytics.setUserId(data.getUsername());
            analytics.logEvent("login", activity.authLib.GetAnalyticsBundle(analytics));
            // Both lookups are asynchronous and report to the splash listeners. The intent is
            // started without waiting for them.
            AppNotificationManager.fetchToken(new SplashFcmTokenListener(activity));
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new SplashInstallIdListener(activity));
            activity.startActivity(intent);
        } else {
            Outlines.toastFailure(response, activity.getApplicationContext(), Toast.LENGTH_SHORT, "applog");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // Finishing the splash screen means back cannot return to it. The success branch does
            // not finish it.
            activity.finish();
        }
    }
}
