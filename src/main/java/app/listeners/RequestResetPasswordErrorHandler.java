/*
 * Volley error callback for the reset-password request. It logs the error under AppLog, reports it
 * through Outlines.toastError, and closes the progress dialog.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.RequestResetPasswordActivity;
import com.android.volley.Response;
import support.outline.Outlines;
import com.android.volley.VolleyError;

public final class RequestResetPasswordErrorHandler implements Response.ErrorListener {
    public final RequestResetPasswordActivity activity;

    public RequestResetPasswordErrorHandler(RequestResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error);
        Outlines.toastError(error, this.activity.getApplicationContext(), Toast.LENGTH_SHORT);
        // Only the dialog closes, so the user stays on the same screen and can try again.
        this.activity.progressDialog.cancel();
    }
}
