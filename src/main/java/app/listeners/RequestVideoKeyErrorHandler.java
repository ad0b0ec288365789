package app.listeners;

import android.util.Log;

import com.melrano.university.RequestVideoKeyActivity;

/**
 * Logs and reports the failure. Unlike the reset-password handler, it closes no progress dialog.
 */
public final class RequestVideoKeyErrorHandler implements d.b.b.q.a_2 {
    public final RequestVideoKeyActivity activity;

    public RequestVideoKeyErrorHandler(RequestVideoKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());
        d.b.a.a.a_2.A(error, this.activity.getApplicationContext(), 0);
    }
}
