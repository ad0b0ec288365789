/*
 * Reopens an immediate in-app update through the activity's appUpdateManager. Every other
 * availability state is ignored.
 */
package app.listeners;

import android.content.IntentSender;

import com.melrano.university.InitActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Callback for InitActivity that calls appUpdateManager.startUpdateFlowForResult with request code 201, but only
 * when info.updateAvailability() returns DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
 */
public final class InitUpdateListener implements OnSuccessListener<AppUpdateInfo> {

    public final InitActivity activity;

    public InitUpdateListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                // Request code 201 is the same one InitUpdateCompleteListener uses, so both
                // launches report back to the activity under one code.
                this.activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this.activity, 201);
            } catch (IntentSender.SendIntentException e) {
                // Unlike the first update check, no proceedToSplash follows a failed launch here;
                // the stack trace is printed and nothing else happens.
                e.printStackTrace();
            }
        }
    }

}
