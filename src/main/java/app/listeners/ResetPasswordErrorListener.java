/*
 * Handles a failed reset-password request by logging the error and toasting it to the user. It
 * then cancels the activity's progress dialog so the screen can be used again.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import support.outline.Outlines;

import com.melrano.university.ResetPasswordActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResetPasswordErrorListener implements
        Response.ErrorListener {
    public final ResetPasswordActivity activity;

    public ResetPasswordErrorListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("applog", "Ohh! That didn't work!" + error);
        Outlines.toastError(error, activity.getApplicationContext(), Toast.LENGTH_SHORT);
        activity.progressDialog.cancel();
    }
}
