package app.listeners;

import android.view.View;

import com.melrano.university.ResetPasswordActivity;

/**
 * Holds no state. Each click is passed to the activity's back-press dispatcher.
 */
public final class ResetPasswordBackClickListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;

    public ResetPasswordBackClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
