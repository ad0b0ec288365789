/*
 * Confirms a finished registration by showing the email and mobile values passed in the
 * EMAIL_VERIFY and MOBILE_VERIFY extras, with OK handled by its own listener and Back returning to
 * LoginActivity.
 */
package com.melrano.university;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.listeners.RegistrationSuccessLoginClickListener;

public class RegistrationSuccessActivity extends AppCompatActivity {

    public Button okButton;
    public TextView verificationText;
    @Override
    public void onBackPressed() {
        // Back starts LoginActivity and finishes this activity, so it leaves the back stack.
        Intent myIntent = new Intent(RegistrationSuccessActivity.this, LoginActivity.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.verified);

        Intent intent = getIntent();
        String email = intent.getStringExtra("EMAIL_VERIFY");
        String mobile = intent.getStringExtra("MOBILE_VERIFY");
        okButton = findViewById(R.id.ok);
        verificationText = findViewById(R.id.verification_text);
        // If an extra is missing, String.format renders it as the text null rather than failing.
        verificationText.setText(String.format("1.Email verification link has been sent on %s\n\n2. Mobile Verification link has been sent on %s", email, mobile));
        okButton.setOnClickListener(new RegistrationSuccessLoginClickListener(this));
    }
}  //end of pg
