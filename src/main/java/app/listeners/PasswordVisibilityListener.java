/*
 * Switches a password field between plain and masked text as a checkbox changes. The box is
 * relabelled to name what the next tap will do.
 */
package app.listeners;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

public final class PasswordVisibilityListener implements
        CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final EditText passwordInput;

    public PasswordVisibilityListener(CheckBox checkBox,
                                      EditText passwordInput) {
        this.checkBox = checkBox;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        TransformationMethod method;
        if (isChecked) {
            checkBox.setText("Hide Password");
            // The plain text class drops the password variation, so the characters are no longer
            // treated as a password.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            method = HideReturnsTransformationMethod.getInstance();
        } else {
            // Unchecked masks the field again.
            checkBox.setText("Show Password");
            // Adding the password variation to the text class makes the field a password field
            // again.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            method = PasswordTransformationMethod.getInstance();
        }
        // The transformation method is set last, after the input type, so the method chosen here
        // is the one that stays on the field.
        passwordInput.setTransformationMethod(method);
    }
}
