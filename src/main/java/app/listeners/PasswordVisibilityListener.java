package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Toggles masking of the password field from the checkbox state and relabels the checkbox with the
 * action that is now available.
 */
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
            // plain text
            passwordInput.setInputType(1);
            method = HideReturnsTransformationMethod.getInstance();
        } else {
            // Unchecked masks the field again. The input type below is 129 = 1 (class text) | 128
            // (password variation).
            checkBox.setText("Show Password");
            // text password
            passwordInput.setInputType(129);
            method = PasswordTransformationMethod.getInstance();
        }
        // Set after the input type, so this call decides the final masking.
        passwordInput.setTransformationMethod(method);
    }
}
