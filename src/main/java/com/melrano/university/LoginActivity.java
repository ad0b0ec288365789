/*
 * Drives sign-in. onCreate builds the AuthLib and a progress dialog, wires the forgot-password,
 * support and create-account links, and logs in at once when saved credentials exist. doLogin
 * sends typed credentials to the same AuthLib with a response listener that carries the Intent for
 * HomeActivity, so what happens after a reply is up to that listener. Each resume requests
 * permissions and runs AuthFactory.DoBasicChecks, and Back opens an exit dialog instead of
 * leaving.
 */
package com.melrano.university;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.User;

import app.helpers.ActivityHelper;
import app.listeners.LoginResponseListener;
import app.listeners.LoginRegisterClickListener;
import app.listeners.LoginErrorHandler;
import app.listeners.DialogDismissClickListener;
import app.listeners.PasswordVisibilityListener;
import app.listeners.LoginForgotPasswordClickListener;
import app.listeners.ShowTermsClickListener;
import app.listeners.ConfirmDialogClickListener;
import app.listeners.RetryVerificationResponseListener;
import app.listeners.LoginErrorListener;

public class LoginActivity extends AppCompatActivity {
    public AuthLib authLib;
    public static final int REQUEST_CODE = 0;
    public Dialog progressDialog;

    /**
     * Takes a View so it can serve as a layout click handler. The login button is disabled before
     * the request and nothing in this class enables it again. The username is lowercased but not
     * trimmed, while the password is sent exactly as typed.
     */
    public void doLogin(View view) {

        Intent myIntent = new Intent(LoginActivity.this, HomeActivity.class);
        EditText Username = findViewById(R.id.login_emailid);
        EditText password = findViewById(R.id.login_password);
        Button loginButton = findViewById(R.id.loginBtn);
        loginButton.setEnabled(false);
        User user = new User(Username.getText().toString().toLowerCase(), password.getText().toString());
        progressDialog.show();
        authLib.DoLogin(user, new LoginResponseListener(this, user, myIntent), new LoginErrorHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("drl", this.getClass().getSimpleName() + ": onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityHelper.setupScreen(this);
        EditText Username_E = findViewById(R.id.login_emailid);
        EditText password = findViewById(R.id.login_password);
        TextView txtForget = findViewById(R.id.forgot_password);
        TextView txtCreate = findViewById(R.id.createAccount);
        TextView txtSupport = findViewById(R.id.device_change);
        CheckBox showpass = findViewById(R.id.show_hide_password);
        //set fonts
        Typeface MediumFont = Typeface.createFromAsset(getAssets(),"fonts/GothamMedium_1.ttf");
        Username_E.setTypeface(MediumFont);
        password.setTypeface(MediumFont);
        txtForget.setTypeface(MediumFont);
        txtCreate.setTypeface(MediumFont);
        // Both must exist before the saved-login check below and before doLogin or
        // retryVerification, which use them without null checks.
        progressDialog = ActivityHelper.createProgressDialog(this);
        authLib = ActivityHelper.createAuthLib(getApplicationContext(),this);
        // With saved credentials the login starts during onCreate; the listener gets a null user
        // because nothing was typed.
        if (authLib.IsUserLoginSaved())
        {
            progressDialog.show();
            Intent myIntent = new Intent(LoginActivity.this, HomeActivity.class);
            authLib.DoLoginWithSavedUserCreds(new LoginResponseListener(this, null, myIntent), new LoginErrorHandler(this));
        }
        txtForget.setOnClickListener(new LoginForgotPasswordClickListener(this));
        txtSupport.setOnClickListener(new ShowTermsClickListener(this));
        txtCreate.setOnClickListener(new LoginRegisterClickListener(this));
        showpass.setOnCheckedChangeListener(new PasswordVisibilityListener(showpass, password));
    }

    /**
     * Shares progressDialog and authLib with doLogin; the dialog is shown here and nothing in this
     * class hides it.
     */
    public void retryVerification(View view) {
        progressDialog.show();
        authLib.DoRetryVerification(new RetryVerificationResponseListener(this), new LoginErrorListener(this));
    }

    public void Support(View view) {
        Intent intent= new Intent(LoginActivity.this,HelpActivity.class);
        startActivity(intent);
    }

    /**
     * Back no longer leaves the screen by itself; it opens an exit dialog whose OK and Cancel
     * buttons get their own listeners, and a touch outside the dialog does not close it.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exitlayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button cancel = dialog.findViewById(R.id.exit_cancel);
        Button ok = dialog.findViewById(R.id.exit_continue);
        ok.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
        cancel.setOnClickListener(new DialogDismissClickListener(dialog));
        dialog.show();
    }

    /**
     * onPostResume runs after every resume, so the permission request and the basic checks repeat
     * each time the user returns to this screen.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        ActivityHelper.requestPermissions(getApplicationContext(),this);
        AuthFactory.DoBasicChecks(getApplicationContext(), this);
    }

}//end of pg
