/*
 * Decides where the app goes after the splash screen once the auth library is ready. It polls the
 * given Future every half second until it is done, stores the resulting AuthLib on the activity
 * and runs AuthFactory.DoBasicChecks. With saved credentials it tags crash reports with the
 * username and logs in with them, handing a HomeActivity intent to the success listener. Without
 * saved credentials it opens LoginActivity and finishes the splash activity. A failed or
 * interrupted load shows an error message instead.
 */
package app.listeners;

import android.content.Intent;

import com.dorrevo.melrano.authlib.ActivityMessage;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.AuthLib;
import com.melrano.university.HomeActivity;
import com.melrano.university.LoginActivity;
import com.melrano.university.SplashScreenActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SplashLoginRunnable implements Runnable {

    public final SplashScreenActivity activity;

    public final Future future;

    public SplashLoginRunnable(SplashScreenActivity activity, Future future) {
        this.activity = activity;
        this.future = future;
    }

    @Override
    public final void run() {
        // Wait until the auth library has been loaded
        while (!future.isDone()) {
            // An interrupt during the sleep is only printed and the loop keeps polling, so the
            // wait ends only when the future completes.
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        try {
            activity.authLib = (AuthLib) future.get();
            AuthFactory.DoBasicChecks(activity.getApplicationContext(), activity);
            if (activity.authLib.IsUserLoginSaved()) {
                FirebaseCrashlytics.getInstance().setCustomKey("username", AuthFactory.GetRawUsername());
                Intent nextIntent = new Intent(activity, HomeActivity.class);
                activity.authLib.DoLoginWithSavedUserCreds(
                        new LoginSuccessResponseListener(activity, null, nextIntent),
                        new SplashLoginErrorListener(activity));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            }
        } catch (ExecutionException | InterruptedException ex) {
            ex.printStackTrace();
            new ActivityMessage("Unexpected Error", "Unable to start the app. Please contact us if the issue persists.").Send(activity);
        }
    }
}
