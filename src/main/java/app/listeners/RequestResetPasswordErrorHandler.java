package app.listeners;

import android.util.Log;

import com.melrano.university.RequestResetPasswordActivity;

/**
 * Logs the failure, reports it and closes the progress dialog.
 */
public final class RequestResetPasswordErrorHandler implements d.b.b.q.a_2 {
    public final RequestResetPasswordActivity activity;

    public RequestResetPasswordErrorHandler(RequestResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error);
        d.b.a.a.a_2.A(error, this.activity.getApplicationContext(), 0);
        // Closing the dialog here and in the response handler lets the user retry after either
        // outcome.
        this.activity.progressDialog.cancel();
    }
}
