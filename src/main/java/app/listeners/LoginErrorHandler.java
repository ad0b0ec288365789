/*
 * Volley error callback for the login request. It logs the error, shows a generic "Login failed"
 * toast, and restores the screen for another attempt.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.LoginActivity;
import com.melrano.university.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoginErrorHandler implements Response.ErrorListener {
    public final LoginActivity activity;

    public LoginErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());
        Toast.makeText(this.activity.getApplicationContext(), "Login failed", Toast.LENGTH_SHORT).show();
        // The login button is looked up by id and re-enabled so the user can submit again; the
        // progress dialog is closed last.
        this.activity.findViewById(R.id.loginBtn).setEnabled(true);
        this.activity.progressDialog.cancel();
    }
}
