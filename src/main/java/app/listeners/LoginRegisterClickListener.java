/*
 * Click handler that opens RegistrationActivity from the login screen; the login activity is not
 * finished, so pressing back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.melrano.university.LoginActivity;
import com.melrano.university.RegistrationActivity;

public final class LoginRegisterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, RegistrationActivity.class));
    }
}
