package app.listeners;

import android.util.Log;
import android.widget.Toast;

import support.outline.Outlines;

import com.melrano.university.LoginActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoginErrorListener implements Response.ErrorListener {
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The progress dialog goes to cancelAndBuild. Unlike the reset password listener, this one
        // never cancels it directly.
        Log.d("applog", Outlines.cancelAndBuild(activity.progressDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        Outlines.toastError(error, activity.getApplicationContext(), Toast.LENGTH_SHORT);
    }
}
