package app.listeners;

import android.content.IntentSender;
import android.util.Log;

import com.melrano.university.InitActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Result of the update check for InitActivity. It calls startUpdateFlowForResult only when
 * updateAvailability() is UPDATE_AVAILABLE and the immediate update type is allowed; every other
 * case ends it.
 */
public final class InitUpdateCompleteListener implements OnSuccessListener<AppUpdateInfo> {

    public final InitActivity activity;

    public InitUpdateCompleteListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
            Log.d("AppLog", "Update Available");
            try {
                this.activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this.activity, 201);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                this.activity.proceedToSplash();
            }
        } else {
            // proceedToSplash runs here and when the update flow cannot start, not after
            // startUpdateFlowForResult is called.
            Log.d("AppLog", "Update Not Available");
            this.activity.proceedToSplash();
        }
    }
    
}
