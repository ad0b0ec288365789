/*
 * Confirms a completed password reset and returns the user to login. Both the back key and the OK
 * button call logoutToLogin, so leaving by either path logs out first.
 */
package com.melrano.university;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ResetPasswordSuccessActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");

        setContentView(R.layout.activity_pass_reset_verified);
    }

    @Override
    public void onBackPressed() {
        logoutToLogin();
    }

    /**
     * Public with a single View parameter, the signature an android:onClick handler needs.
     */
    public void ResetOk(View view) {
        logoutToLogin();
    }

    public final void logoutToLogin() {
        // Logout happens before navigation. CLEAR_TASK together with NEW_TASK drops the activities
        // already in the task, so login starts as its root, and finish ends this screen.
        AuthFactory.DoLogout(getApplicationContext());
        Intent loginActivity = new Intent(ResetPasswordSuccessActivity.this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginActivity);
        finish();
    }
}
