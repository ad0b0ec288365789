/*
 * Changes the account's mobile number after the user confirms their current password. onCreate
 * binds the fields, creates authLib and reads the country picker's starting code.
 * MobileChangeSubmit validates the form, builds the full number from countryCode and the typed
 * digits, checks the password through authLib, then asks for confirmation in a custom dialog. The
 * OK listener receives the number, an empty ProfileUpdate and the dialog; this class itself sends
 * no update. authLib's checks run again on every resume.
 */
package com.melrano.university;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.ProfileUpdate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import app.helpers.ActivityHelper;
import app.listeners.UpdateMobileBackClickListener;
import app.listeners.UpdateMobileDismissClickListener;
import app.listeners.CountryCodeSelectListener;
import app.listeners.UpdateMobileSubmitClickListener;

public class UpdateMobileActivity extends AppCompatActivity {

    //Variable Declaration
    public Button backButton;
    public EditText mobileField;
    public EditText passwordField;
    public CountryCodePicker countryCodePicker;
    /**
     * The prefix joined to the typed number. It is set from the picker in onCreate and is public,
     * so the country-change listener, which is given this activity, can reach it.
     */
    public String countryCode = null;
    public String fullMobileNumber;
    public Dialog progressDialog;
    public AuthLib authLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");

        setContentView(R.layout.activity_update_mobile);

        //Initialising
        countryCodePicker = findViewById(R.id.ccp_mobile_change);
        backButton = findViewById(R.id.mobile_change_back);
        Button submit_btn = findViewById(R.id.mobileUpdates);
        mobileField = findViewById(R.id.mobile_no_change);
        passwordField = findViewById(R.id.password_for_mobile);

        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);

        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        progressDialog = ActivityHelper.createProgressDialog(UpdateMobileActivity.this);

        countryCodePicker.setOnCountryChangeListener(new CountryCodeSelectListener(UpdateMobileActivity.this));

        //BackButton Listener
        backButton.setOnClickListener(new UpdateMobileBackClickListener(UpdateMobileActivity.this));
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        authLib.DoAllChecks(getApplicationContext(), UpdateMobileActivity.this);
    }

    /**
     * Checks run in order and stop at the first failure: empty password, empty number, then a
     * length outside 6 to 13 characters. matches("") is true only for an empty string.
     */
    public void MobileChangeSubmit(View view) {
        String mobileNumber = mobileField.getText().toString();

        if (passwordField.getText().toString().matches("")) {
            passwordField.setError("Field can't be empty");
        } else if (mobileNumber.matches("")) {
            mobileField.setError("Field can't be empty");
        } else if (mobileNumber.length() < 6 || mobileNumber.length() > 13) {
            mobileField.setError("Please enter valid mobile number");
        } else {
            // Example: countryCode "+44" and number "7700900123" give "+447700900123"; no
            // separator is inserted.
            fullMobileNumber = countryCode.concat(mobileNumber);
            // The dialog is built only when authLib accepts the current password. Otherwise a
            // toast asks for it again and no field is cleared.
            if (authLib.VerifyOldPassword(passwordField.getText().toString())) {
                final String updatedMobileNumber = fullMobileNumber;
                final Dialog cancelOkAlertDialog = new Dialog(UpdateMobileActivity.this);
                cancelOkAlertDialog.setContentView(R.layout.cancelok_layout);
                cancelOkAlertDialog.setCanceledOnTouchOutside(true);
                Window window = cancelOkAlertDialog.getWindow();
                // The dialog takes the size of its layout, and the transparent background keeps
                // the default window frame from showing behind it.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button ok_btn = cancelOkAlertDialog.findViewById(R.id.cancelok_OK);
                Button cancel_btn = cancelOkAlertDialog.findViewById(R.id.cancelok_Cancel);
                TextView cancel_ok_text = cancelOkAlertDialog.findViewById(R.id.cancel_ok_text);
                cancel_ok_text.setText("After successful mobile update you need to restart the application");

                final ProfileUpdate mobileUpdate = new ProfileUpdate();

                // OK hands the number, the still-empty ProfileUpdate and the dialog to the submit
                // listener; Cancel only gets the dialog.
                ok_btn.setOnClickListener(new UpdateMobileSubmitClickListener(UpdateMobileActivity.this, mobileUpdate, updatedMobileNumber, cancelOkAlertDialog));
                cancel_btn.setOnClickListener(new UpdateMobileDismissClickListener(cancelOkAlertDialog));

                cancelOkAlertDialog.show();
            } else {
                Toast.makeText(UpdateMobileActivity.this, "Please enter correct password", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
