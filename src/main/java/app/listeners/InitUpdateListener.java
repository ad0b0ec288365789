package app.listeners;

import android.content.IntentSender;

import com.melrano.university.InitActivity;

/**
 * Callback for InitActivity that calls appUpdateManager.b with request code 201, but only when
 * info.o() returns 3.
 */
public final class InitUpdateListener implements d.d.a.e.a.i.c_2 {

    public final InitActivity activity;

    public InitUpdateListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(Object o) {
        d.d.a.e.a.a.a_2 info = (d.d.a.e.a.a.a_2) o;
        if (info.o() == 3) {
            try {
                this.activity.appUpdateManager.b(info, 1, this.activity, 201);
            } catch (IntentSender.SendIntentException e) {
                // A send failure is only printed, and nothing else happens on this path.
                e.printStackTrace();
            }
        }
    }

}
