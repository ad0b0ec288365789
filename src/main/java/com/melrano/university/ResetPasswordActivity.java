/*
 * Lets a user set a new password with a reset code. onCreate inflates the form, applies the
 * bundled Gotham font to the three text fields and wires the back button. Submission goes through
 * doResetPassword. It checks that the two password entries match, are at least 7 characters long
 * and satisfy passwordPattern, then sends the stored username, the new password and the code
 * through authLib. The response and error listeners both receive this activity.
 */
package com.melrano.university;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.User;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.helpers.ActivityHelper;
import app.listeners.ResetPasswordBackClickListener;
import app.listeners.ResetPasswordResponseHandler;
import app.listeners.ResetPasswordErrorListener;

import java.util.regex.Pattern;

public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Lookaheads require a digit, a lowercase letter, an uppercase letter and one of !@#$%^&*+=,
     * with no whitespace anywhere. doResetPassword checks for 7 characters before this runs.
     * Example: "Abcd12!" (7 characters) passes both checks, while "abcd12!x" fails here because it
     * has no uppercase letter.
     */
    public static final Pattern passwordPattern = Pattern.compile(
            "^" +
                    "(?=.*[0-9])" +         //at least 1 digit
                    "(?=.*[a-z])" +         //at least 1 lower case letter
                    "(?=.*[A-Z])" +         //at least 1 upper case letter
                    "(?=.*[!@#$%^&*+=])" +    //at least 1 special character
                    "(?=\\S+$)" +           //no white spaces
                    ".{6,}" +               //at least 6 characters
                    "$");


    //Variable Declaration
    public Button backButton;
    /**
     * Its text is sent to authLib as password_token, not as a password.
     */
    public EditText resetCodeField;
    public EditText verifyPasswordField;
    public EditText confirmPasswordField;
    public Dialog progressDialog;
    public AuthLib authLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");

        setContentView(R.layout.activity_reset);
        ActivityHelper.setupScreen(ResetPasswordActivity.this);
        progressDialog = ActivityHelper.createProgressDialog(ResetPasswordActivity.this);

        //Initialising
        Button forget_btn = findViewById(R.id.forget_btn);
        backButton = findViewById(R.id.reset_back);

        resetCodeField = findViewById(R.id.reset_password);
        verifyPasswordField = findViewById(R.id.reset_verify_password);
        confirmPasswordField = findViewById(R.id.reset_confirm_verify);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/GothamMedium_1.ttf");

        resetCodeField.setTypeface(myCustomFont);
        verifyPasswordField.setTypeface(myCustomFont);
        confirmPasswordField.setTypeface(myCustomFont);


        //Back Button Listener
        backButton.setOnClickListener(new ResetPasswordBackClickListener(ResetPasswordActivity.this));
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // authLib is first assigned in doResetPassword, so the resume check uses the static
        // AuthFactory call instead.
        AuthFactory.DoBasicChecks(getApplicationContext(), ResetPasswordActivity.this);
    }

    /**
     * Public with a single View parameter, the signature an android:onClick handler needs. A fresh
     * authLib is created on each submit.
     */
    public void doResetPassword(View view) {
        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);
        // Equality is checked first. On a mismatch both fields get an error and are emptied, so
        // the user retypes both.
        if (verifyPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            if (verifyPasswordField.getText().toString().length() < 7) {
                verifyPasswordField.setError("Password must be have at least 7 character long");
            } else if (!passwordPattern.matcher(confirmPasswordField.getText().toString()).matches()) {
                verifyPasswordField.setError("Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol");
                confirmPasswordField.setError("Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol");
                Toast.makeText(ResetPasswordActivity.this, "Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.show();
                // The username comes from authLib's stored user; only the new password and the
                // code come from the form.
                User user = new User(authLib.GetLibUser().getUsername(), confirmPasswordField.getText().toString());
                String password_token = resetCodeField.getText().toString();


                authLib.DoResetPassword(user, password_token, new ResetPasswordResponseHandler(ResetPasswordActivity.this), new ResetPasswordErrorListener(ResetPasswordActivity.this));
            }
        } else {
            verifyPasswordField.setError("Password Doesn't Match");
            confirmPasswordField.setError("Password Doesn't Match");
            verifyPasswordField.setText("");
            confirmPasswordField.setText("");
        }
    }
}
