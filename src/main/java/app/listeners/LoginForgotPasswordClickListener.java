/*
 * A click listener on the login screen that opens the reset-password request screen. The login
 * activity is not finished, so going back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.melrano.university.LoginActivity;
import com.melrano.university.RequestResetPasswordActivity;

public final class LoginForgotPasswordClickListener implements
        View.OnClickListener {
    public final LoginActivity activity;

    public LoginForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, RequestResetPasswordActivity.class));
    }
}
