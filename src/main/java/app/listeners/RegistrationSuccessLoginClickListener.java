/*
 * Opens LoginActivity from the registration success screen with a plain intent. No flags are set
 * and the success screen is not finished, so it stays on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.melrano.university.LoginActivity;
import com.melrano.university.RegistrationSuccessActivity;

public final class RegistrationSuccessLoginClickListener implements View.OnClickListener {

    public final RegistrationSuccessActivity activity;

    public RegistrationSuccessLoginClickListener(RegistrationSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
    }

}
