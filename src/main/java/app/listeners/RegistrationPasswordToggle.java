/*
 * Toggles the registration screen's password field between shown and masked text. Its only state
 * is the activity's passwordVisible flag.
 */
package app.listeners;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melrano.university.R;
import com.melrano.university.RegistrationActivity;

public final class RegistrationPasswordToggle implements View.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationPasswordToggle(RegistrationActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        // The flag is true while the text is masked. This branch reveals the text with a plain
        // input type, HideReturnsTransformationMethod and the visibility icon, then clears the
        // flag. The else branch masks it with the password type and transformation, shows the
        // invisible icon and sets the flag.
        if (activity.passwordVisible) {
            activity.passwrd.setInputType(InputType.TYPE_CLASS_TEXT);
            activity.passwrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.showpass.setBackgroundResource(R.drawable.visibility);
            activity.passwordVisible = false;
        } else {
            activity.showpass.setBackgroundResource(R.drawable.invisible);
            activity.passwrd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordVisible = true;
        }
    }
}
