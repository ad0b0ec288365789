package app.listeners;

import android.util.Log;

import com.melrano.university.InitActivity;
import com.google.android.play.core.tasks.OnFailureListener;

/**
 * When the update check itself fails, startup continues through proceedToSplash, as on the
 * "not available" path.
 */
public final class InitUpdateFailureListener implements OnFailureListener {

    public final InitActivity activity;

    public InitUpdateFailureListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.d("AppLog", "Update Failed");
        this.activity.proceedToSplash();
    }

}
