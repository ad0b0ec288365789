package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.melrano.university.LoginActivity;
import app.helpers.ActivityHelper;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    public ConfirmDialogClickListener(LoginActivity activity,
                                      Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is cancelled before quitApp runs, so it is already gone whatever that call
        // does.
        dialog.cancel();
        ActivityHelper.quitApp(activity);
    }
}
