/*
 * Toggles the registration screen's confirm-password field between shown and masked text. Its only
 * state is the activity's confirmPasswordVisible flag.
 */
package app.listeners;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melrano.university.R;
import com.melrano.university.RegistrationActivity;

public final class RegistrationConfirmPasswordToggle implements View.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationConfirmPasswordToggle(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is true while the text is masked. This branch reveals the text with a plain
        // input type, HideReturnsTransformationMethod and the visibility icon, then clears the
        // flag. The else branch masks it again with the password type and transformation, shows
        // the invisible icon and sets the flag.
        if (activity.confirmPasswordVisible) {
            activity.cnfpasswrd.setInputType(InputType.TYPE_CLASS_TEXT);
            activity.cnfpasswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.showcnfpass.setBackgroundResource(R.drawable.visibility);
            activity.confirmPasswordVisible = false;
        } else {
            activity.showcnfpass.setBackgroundResource(R.drawable.invisible);
            activity.cnfpasswrd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.cnfpasswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmPasswordVisible = true;
        }
    }
}
