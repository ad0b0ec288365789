package app.listeners;

import android.util.Log;

import app.support.OutlineSupport;

import com.melrano.university.LoginActivity;

public final class LoginErrorListener implements d.b.b.q.a_2 {
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        // The progress dialog goes to beginMessage. Unlike the reset password listener, this one
        // never cancels it directly.
        Log.d("applog", OutlineSupport.beginMessage(activity.progressDialog, "Ohh! That didn't work!").append(error.toString()).toString());
        OutlineSupport.toastError(error, activity.getApplicationContext(), 0);
    }
}
