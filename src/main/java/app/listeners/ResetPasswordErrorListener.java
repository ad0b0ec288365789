package app.listeners;

import android.util.Log;

import app.support.OutlineSupport;

import com.melrano.university.ResetPasswordActivity;

public final class ResetPasswordErrorListener implements
        d.b.b.q.a_2 {
    public final ResetPasswordActivity activity;

    public ResetPasswordErrorListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs and toasts the error, then cancels the progress dialog so the screen stops waiting.
     */
    @Override
    public final void b(d.b.b.u error) {
        Log.d("applog", "Ohh! That didn't work!" + error);
        OutlineSupport.toastError(error, activity.getApplicationContext(), 0);
        activity.progressDialog.cancel();
    }
}
