package com.melrano.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import c.b.c.g_2;

import com.dorrevo.melrano.authlib.ActivityMessage;

import d.d.a.e.a.i.e_2;
import d.d.a.e.a.i.r;
import d.d.e.m.i_2;
import d.d.e.t.f0.h_2;
import app.listeners.InitUpdateListener;
import app.listeners.InitUpdateCompleteListener;
import app.listeners.InitUpdateFailureListener;

/**
 * Entry screen. It checks for an app update on create, then moves on to SplashScreenActivity once
 * h_2.w reports the permissions as granted.
 */
public class InitActivity extends g_2 {
    public d.d.a.e.a.a.b_2 appUpdateManager;

    @Override
    public void onBackPressed() {
        p.b();
        p.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        // appUpdateManager is set by checkForAppUpdate from onCreate, and onCreate always runs
        // before onResume, so it is non-null here. The update state is queried again on every
        // resume.
        appUpdateManager.a().c(e_2.a, new InitUpdateListener(this));
    }

    /**
     * Creates the shared update component on first use, or reuses it, then starts an update-info
     * query. The lock on d.d.a.d.a_2.class stops two callers from each building a component.
     */
    public final void checkForAppUpdate() {
        d.d.a.e.a.a.r updateComponent;
        // The shared update component is built once and reused
        synchronized (d.d.a.d.a_2.class) {
            if (d.d.a.d.a_2.a == null) {
                Context applicationContext = getApplicationContext();
                // Falls back to the activity itself as the context when the application context is
                // null.
                d.d.a.e.a.a.g_2 updateModule = new d.d.a.e.a.a.g_2(applicationContext == null ? this : applicationContext);
                d.d.a.d.a_2.B0(updateModule, d.d.a.e.a.a.g_2.class);
                d.d.a.d.a_2.a = new d.d.a.e.a.a.r(updateModule);
            }
            updateComponent = d.d.a.d.a_2.a;
        }
        // The manager is kept in a field because onResume queries it again later.
        appUpdateManager = updateComponent.f.a();
        r appUpdateInfoTask = appUpdateManager.a();

        // Success and failure listeners go on the same task, so each check ends in one of the two.
        appUpdateInfoTask.c(e_2.a, new InitUpdateCompleteListener(this));
        appUpdateInfoTask.b(e_2.a, new InitUpdateFailureListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("drl", "Request Code: " + requestCode);
        Log.d("drl", "Result Code: " + resultCode);
        // Only request code 201 is handled. Results for any other code are ignored here.
        if (requestCode == 201) {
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
        i_2.a().b(this.getClass().getSimpleName() + ": onCreate");
        checkForAppUpdate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 101 is handled here without being passed to super. All other codes reach
        // super first. Every code then runs the check below.
        if (requestCode != 101) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // The outcome comes from h_2.w, not from grantResults.
        if (!h_2.w(getApplicationContext()))
        {
            ActivityMessage m = new ActivityMessage("Grant all permissions","Please grant all permissions to continue using our app.");
            m.Send(this);
        }
        else proceedToSplash();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void proceedToSplash(){
        if (!h_2.w(getApplicationContext()))
        {
            h_2.M(getApplicationContext(), this);
        }
        else {
            Intent myIntent = new Intent(InitActivity.this, SplashScreenActivity.class);
            // The transition is overridden with 0,0 both before and after startActivity so no
            // animation plays.
            overridePendingTransition(0,0);
            startActivity(myIntent);
            overridePendingTransition(0,0);
        }
    }
}//end of pg
