package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.SplashScreenActivity;

public final class SplashLoginErrorListener implements d.b.b.q.a_2 {
    public final SplashScreenActivity activity;

    public SplashLoginErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(d.b.b.u error) {
        Log.d("applog", "Ohh! That didn't work!" + error.toString());
        // The user sees only a fixed text, and the error details go to the debug log alone.
        Toast.makeText(activity.getApplicationContext(), "Login failed", 0).show();
    }
}
