package app.listeners;

import android.util.Log;

import com.melrano.university.InitActivity;

/**
 * When the update check itself fails, startup continues through onUpdateCheckFinished, as on the
 * "not available" path.
 */
public final class InitUpdateFailureListener implements d.d.a.e.a.i.b_2 {

    public final InitActivity activity;

    public InitUpdateFailureListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Exception e) {
        Log.d("AppLog", "Update Failed");
        this.activity.onUpdateCheckFinished();
    }

}
