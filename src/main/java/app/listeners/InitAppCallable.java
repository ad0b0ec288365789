/*
 * A Callable that builds the auth library from the splash activity's application context and the
 * activity itself. It returns the library as a raw Object, which the caller must cast.
 */
package app.listeners;

import com.melrano.university.SplashScreenActivity;

import java.util.concurrent.Callable;
import app.helpers.ActivityHelper;

public final class InitAppCallable implements Callable {
    public final SplashScreenActivity activity;

    public InitAppCallable(SplashScreenActivity
                                   activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        return ActivityHelper.createAuthLib(activity.getApplicationContext(), activity);
    }
}
