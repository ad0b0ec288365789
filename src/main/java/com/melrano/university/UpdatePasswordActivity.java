/*
 * Changes the signed-in user's password. onCreate sets up the screen, progress dialog and authLib,
 * and wires the back button. PasswordChange, the submit handler, runs a chain of checks and stops
 * at the first failure: no empty fields, an old password that authLib accepts, matching new
 * entries, at least 7 characters, passwordPattern, and a new password that differs from the old
 * one. Only when all checks pass does it show the progress dialog and send a ProfileUpdate
 * carrying the new password. The response and error listeners both receive this activity.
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

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.ProfileUpdate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.helpers.ActivityHelper;
import app.listeners.UpdatePasswordErrorListener;
import app.listeners.UpdatePasswordResponseListener;
import app.listeners.UpdatePasswordBackClickListener;

import java.util.regex.Pattern;

public class UpdatePasswordActivity extends AppCompatActivity {


    /**
     * Requires a digit, a lowercase letter, an uppercase letter and one of !@#$%^&*+=_-, with 6 to
     * 25 characters in total. Unlike the reset screen's pattern, _ and - count as special
     * characters and whitespace is not excluded. Example: "Abcd12_x" passes, and any 26-character
     * string fails on length.
     */
    public static final Pattern passwordPattern = Pattern.compile(
            "^" +
                    "(?=.*[0-9])" +         //at least 1 digit
                    "(?=.*[a-z])" +         //at least 1 lower case letter
                    "(?=.*[A-Z])" +         //at least 1 upper case letter
                    "(?=.*[!@#$%^&*+=_-])" +    //at least 1 special character
                    ".{6,25}" +               //6 to 25 characters
                    "$");

    //Variable Declaration
    public Button backButton;
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public Dialog progressDialog;
    public AuthLib authLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");

        setContentView(R.layout.activity_password__change);
        ActivityHelper.setupScreen(UpdatePasswordActivity.this);
        progressDialog = ActivityHelper.createProgressDialog(UpdatePasswordActivity.this);

        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);

        //Initialising
        backButton = findViewById(R.id.password_back);
        Button submit_btn = findViewById(R.id.change_pswd_next);

        //BackButton Listener
        backButton.setOnClickListener(new UpdatePasswordBackClickListener(UpdatePasswordActivity.this));
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Reruns authLib's checks on each resume; onCreate has already assigned authLib by then.
        authLib.DoAllChecks(getApplicationContext(), UpdatePasswordActivity.this);
    }

    public void PasswordChange(View view) {

        //Initialise
        oldPasswordField = findViewById(R.id.old_password);
        newPasswordField = findViewById(R.id.new_password);
        confirmPasswordField = findViewById(R.id.change_confirm_password);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/GothamMedium_1.ttf");

        oldPasswordField.setTypeface(myCustomFont);
        newPasswordField.setTypeface(myCustomFont);
        confirmPasswordField.setTypeface(myCustomFont);

        // A new ProfileUpdate is built on each call, and only its password is ever set.
        ProfileUpdate passwordUpdate = new ProfileUpdate();

        //Validation on old, new, confirm password
        if (oldPasswordField.getText().toString().isEmpty()) {
            oldPasswordField.setError("Field Can't be empty");
        } else if (newPasswordField.getText().toString().isEmpty()) {
            newPasswordField.setError("Field Can't be empty");
        } else if (confirmPasswordField.getText().toString().isEmpty()) {
            confirmPasswordField.setError("Field Can't be empty");
        } else {

            //Verify if old password is correct
            boolean matched = authLib.VerifyOldPassword(oldPasswordField.getText().toString());
            if (matched) {
                if (newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                    // Anything under 7 characters stops here, before the pattern is tried. The two
                    // entries are equal at this point, so checking either field gives the same
                    // result.
                    if (newPasswordField.getText().toString().length() < 7) {
                        newPasswordField.setError("Password must be have at least 7 character long");
                    } else if (!passwordPattern.matcher(confirmPasswordField.getText().toString()).matches()) {
                        newPasswordField.setError("Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol");
                        confirmPasswordField.setError("Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol");
                        Toast.makeText(UpdatePasswordActivity.this, "Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol", Toast.LENGTH_SHORT).show();
                    } else if (!oldPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                        progressDialog.show();
                        passwordUpdate.setPassword(confirmPasswordField.getText().toString());
                        authLib.DoUpdateProfile(passwordUpdate, new UpdatePasswordResponseListener(UpdatePasswordActivity.this), new UpdatePasswordErrorListener(UpdatePasswordActivity.this));
                    } else {
                        Toast.makeText(UpdatePasswordActivity.this, "Your old password and The new password you entered is same.Please try another one", Toast.LENGTH_SHORT).show();
                        oldPasswordField.setText("");
                        newPasswordField.setText("");
                        confirmPasswordField.setText("");
                    }
                } else {
                    newPasswordField.setError("Password Doesn't Match");
                    confirmPasswordField.setError("Password Doesn't Match");
                    newPasswordField.setText("");
                    confirmPasswordField.setText("");
                }
            } else {
                // A wrong old password empties every field, and then the old-password field is
                // marked with the error.
                oldPasswordField.setText("");
                newPasswordField.setText("");
                confirmPasswordField.setText("");
                oldPasswordField.setError("Old Password is incorrect");
            }
        }
    }
}
