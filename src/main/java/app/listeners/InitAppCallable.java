package app.listeners;

import com.melrano.university.SplashScreenActivity;

import java.util.concurrent.Callable;

public final class InitAppCallable implements Callable {
    public final SplashScreenActivity activity;

    public InitAppCallable(SplashScreenActivity
                                   activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // Passes both the application context and the activity. The activity stays referenced for
        // as long as this callable is held.
        return d.d.e.t.f0.h_2.m(activity.getApplicationContext(), activity);
    }
}
