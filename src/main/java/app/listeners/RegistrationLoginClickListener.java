/*
 * A click here leaves the registration screen through the activity's back dispatcher rather than
 * by starting LoginActivity, so the screen underneath is shown again.
 */
package app.listeners;

import android.view.View;

import com.melrano.university.RegistrationActivity;

public final class RegistrationLoginClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationLoginClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // dispatch a back press on the activity
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
