/*
 * Runs the launch sequence. onCreate starts a Play update-info query with success and failure
 * listeners, and each onResume queries again through a separate listener. When an in-app update
 * flow returns under request code 201 with anything but RESULT_OK, the query starts over.
 * Permission results and proceedToSplash share one gate, ActivityHelper.hasPermissions: while it
 * fails the user is asked again or shown a message, and once it passes SplashScreenActivity is
 * started.
 */
package com.melrano.university;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.ActivityMessage;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.helpers.ActivityHelper;
import app.listeners.InitUpdateListener;
import app.listeners.InitUpdateCompleteListener;
import app.listeners.InitUpdateFailureListener;

/**
 * Entry screen. It checks for an app update on create, then moves on to SplashScreenActivity once
 * ActivityHelper.hasPermissions reports the permissions as granted.
 */
public class InitActivity extends AppCompatActivity {
    /**
     * Set only by checkForAppUpdate, which onCreate calls, so it is non-null by the time onResume
     * dereferences it.
     */
    public AppUpdateManager appUpdateManager;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so one launch issues
        // two update-info queries; results arrive on the main thread.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InitUpdateListener(this));
    }

    /**
     * Gets the update manager, then starts an update-info query.
     */
    public final void checkForAppUpdate() {
        // A new manager replaces the field on every call, including re-checks started from
        // onActivityResult.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InitUpdateCompleteListener(this));
        appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new InitUpdateFailureListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("drl", "Request Code: " + requestCode);
        Log.d("drl", "Result Code: " + resultCode);
        if (requestCode == 201) {
            // Inside the 201 branch only RESULT_OK takes the empty path; a canceled or failed flow
            // falls through to a fresh update check.
            if (resultCode == RESULT_OK || requestCode == 0 || requestCode == 1) {
                //update is successfull - do nothing
            } else {
                Log.d("drl", "Update flow failed! Result code: " + resultCode);
                //treat as failure of update and check for update manually
                checkForAppUpdate();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("drl", this.getClass().getSimpleName() + ": onCreate");
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        checkForAppUpdate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 101 is handled here without calling super; any other code goes to super
        // first and then runs the same permission test below.
        if (requestCode != 101) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // The outcome comes from ActivityHelper.hasPermissions, not from grantResults.
        if (!ActivityHelper.hasPermissions(getApplicationContext()))
        {
            ActivityMessage message = new ActivityMessage("Grant all permissions","Please grant all permissions to continue using our app.");
            message.Send(this);
        }
        else proceedToSplash();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Re-checks permissions itself: if any are still missing it requests them again, otherwise it
     * opens SplashScreenActivity.
     */
    public void proceedToSplash(){
        if (!ActivityHelper.hasPermissions(getApplicationContext()))
        {
            ActivityHelper.requestPermissions(getApplicationContext(), this);
        }
        else {
            Intent myIntent = new Intent(InitActivity.this, SplashScreenActivity.class);
            // Zero enter and exit animations are set both before and after startActivity, so the
            // switch shows no transition; this activity is not finished here.
            overridePendingTransition(0,0);
            startActivity(myIntent);
            overridePendingTransition(0,0);
        }
    }
}//end of pg
