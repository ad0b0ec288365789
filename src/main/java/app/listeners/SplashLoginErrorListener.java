/*
 * Handles a login request from the splash screen that fails with a Volley error. It logs the
 * error, shows a fixed "Login failed" toast and replaces the splash screen with the login screen.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.melrano.university.LoginActivity;
import com.melrano.university.SplashScreenActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SplashLoginErrorListener implements Response.ErrorListener {
    public final SplashScreenActivity activity;

    public SplashLoginErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("applog", "Ohh! That didn't work!" + error.toString());
        Toast.makeText(activity.getApplicationContext(), "Login failed", Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Finishing the splash screen keeps back from returning to it after the failed login.
        activity.finish();
    }
}
