package app.listeners;

import android.view.View;

import com.melrano.university.UpdatePasswordActivity;

/**
 * Holds no state of its own. Every click is passed to the activity's back-press dispatcher.
 */
public final class UpdatePasswordBackClickListener implements View.OnClickListener {
    public final UpdatePasswordActivity activity;

    public UpdatePasswordBackClickListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
