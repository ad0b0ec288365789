/*
 * Asks AuthLib to start a password reset for a typed username. onCreate binds the username field,
 * its font, the progress dialog and the back listener. requestResetPassword, taking a View so it
 * can act as a click handler, then creates an AuthLib, sets a user holding only the username on it
 * and sends the request with handlers that receive the Intent for ResetPasswordActivity.
 */
package com.melrano.university;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.User;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.helpers.ActivityHelper;
import app.listeners.RequestResetPasswordResponseHandler;
import app.listeners.RequestResetPasswordErrorHandler;
import app.listeners.RequestResetPasswordBackClickListener;

public class RequestResetPasswordActivity extends AppCompatActivity{

    public Button backButton;
    public EditText usernameField;
    public AuthLib authLib;
    public Dialog progressDialog;

    public void requestResetPassword(View view)
    {
        // A fresh AuthLib replaces the field on each request, unlike the other screens that create
        // it in onCreate; the username is sent as typed, without trimming or lowercasing.
        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);
        User user = new User();
        user.username = usernameField.getText().toString();
        authLib.SetLibUser(user);
        Intent myIntent = new Intent(this,ResetPasswordActivity.class);
        // progressDialog comes from onCreate, so this handler needs onCreate to have run; nothing
        // in this class hides it.
        progressDialog.show();
        authLib.DoRequestResetPassword(user, new RequestResetPasswordResponseHandler(this, myIntent), new RequestResetPasswordErrorHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        ActivityHelper.setupScreen(this);
        setContentView(R.layout.forgotpass);
        backButton = findViewById(R.id.backfrgt);
        Button send = findViewById(R.id.forgetbtn);
        usernameField = findViewById(R.id.frgt_password);
        //set fonts
        Typeface MediumFont = Typeface.createFromAsset(getAssets(),"fonts/GothamMedium_1.ttf");
        usernameField.setTypeface(MediumFont);
        progressDialog = ActivityHelper.createProgressDialog(this);
        backButton.setOnClickListener(new RequestResetPasswordBackClickListener(this));
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
        // Repeats AuthFactory.DoBasicChecks after every resume, not only on first display.
        AuthFactory.DoBasicChecks(getApplicationContext(), this);
    }

} //end of pg
