package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.melrano.university.HomeActivity;

/**
 * Home screen dialog button handler.
 */
public final class HomeDialogClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public final Dialog dialog;


    public HomeDialogClickListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is cancelled before the next call runs.
        dialog.cancel();
        d.d.e.t.f0.h_2.K(activity);
    }
}
