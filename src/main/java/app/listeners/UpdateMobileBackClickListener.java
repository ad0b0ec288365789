/*
 * Makes a click on the mobile-update screen's back control act like the system back button, so
 * callbacks registered with the activity's back dispatcher also run.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.UpdateMobileActivity;

public final class UpdateMobileBackClickListener implements View.OnClickListener {

    public final UpdateMobileActivity activity;

    public UpdateMobileBackClickListener(UpdateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // dispatch a back press on the activity
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }

}
