/*
 * Click handler for a dialog on the home screen. It cancels the dialog first, then calls
 * ActivityHelper.quitApp on the home activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.melrano.university.HomeActivity;
import app.helpers.ActivityHelper;

public final class HomeDialogClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public final Dialog dialog;


    public HomeDialogClickListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        ActivityHelper.quitApp(activity);
    }
}
