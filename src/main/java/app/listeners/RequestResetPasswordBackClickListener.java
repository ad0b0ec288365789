package app.listeners;

import android.view.View;

import com.melrano.university.RequestResetPasswordActivity;

/**
 * Holds no state. Each click is passed to the activity's back-press dispatcher.
 */
public final class RequestResetPasswordBackClickListener implements View.OnClickListener {
    public final RequestResetPasswordActivity activity;

    public RequestResetPasswordBackClickListener(RequestResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
