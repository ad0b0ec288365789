package app.listeners;

import android.content.IntentSender;
import android.util.Log;

import com.melrano.university.InitActivity;

/**
 * Result of the update check for InitActivity. It calls appUpdateManager.b only when o() is 2 and
 * j(...) is non-null; every other case ends the check.
 */
public final class InitUpdateCompleteListener implements d.d.a.e.a.i.c_2 {

    public final InitActivity activity;

    public InitUpdateCompleteListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(Object o) {
        d.d.a.e.a.a.a_2 info = (d.d.a.e.a.a.a_2) o;
        if (info.o() == 2 && info.j(d.d.a.e.a.a.c_2.c(1)) != null) {
            Log.d("AppLog", "Update Available");
            try {
                this.activity.appUpdateManager.b(info, 1, this.activity, 201);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // onUpdateCheckFinished runs only on this branch, not after appUpdateManager.b is
            // called or throws.
            Log.d("AppLog", "Update Not Available");
            this.activity.onUpdateCheckFinished();
        }
    }
    
}
