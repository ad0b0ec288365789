package com.melrano.university;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.navigation.NavController;

import c.b.c.g_2;
import c.q.e_2;

import com.dorrevo.melrano.authlib.AuthLib;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import d.d.e.m.i_2;
import d.d.e.t.f0.h_2;

import app.listeners.DialogDismissListener;
import app.listeners.HomeDialogClickListener;

import java.lang.ref.WeakReference;

/**
 * Hosts the bottom navigation and wires it to the nav controller.
 */
public class HomeActivity extends g_2 {
/**
 * Static, and every onCreate overwrites it, so it holds the instance from the most recently
 * created HomeActivity.
 */
public static AuthLib authLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i_2.a().b(this.getClass().getSimpleName()+": onCreate");
        setContentView(R.layout.home);
        h_2.I(this);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        new c.q.v.a_2(R.id.navigation_home, R.id.navigation_author, R.id.navigation_mycourse, R.id.navigation_profile);
        View hostView;
        // requireViewById exists from API 28. The older path checks for null by hand, and both
        // paths throw IllegalArgumentException when the view is missing.
        if (Build.VERSION.SDK_INT >= 28) {
            hostView = requireViewById(R.id.nav_host_fragment);
        } else {
            hostView = findViewById(R.id.nav_host_fragment);
            if (hostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = c.h.b.b_2.k(hostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362332");
        }

        // Keep the bottom navigation selection in sync with the nav controller
        navView.setOnNavigationItemSelectedListener(new c.q.v.b_2(navController));
        // Weakly held, so the destination listener registered on the controller does not by itself
        // keep the view reachable.
        final WeakReference<BottomNavigationView> weakReference = new WeakReference(navView);
        c.q.v.c_2 destinationListener = new c.q.v.c_2(weakReference, navController);
        // If the back stack already has an entry, the listener gets the current destination at
        // once, so the selection matches before any navigation happens.
        if (!navController.h.isEmpty()) {
            e_2 lastEntry = navController.h.peekLast();
            destinationListener.a(navController, lastEntry.k, lastEntry.l);
        }
        navController.l.add(destinationListener);
        this.authLib=h_2.m(getApplicationContext(), this);

    }

    @Override
    public void onBackPressed() {

      final Dialog exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exitlayout);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setLayout(-2, -2);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button exitCancelButton=exitDialog.findViewById(R.id.exit_cancel);
        Button exitContinueButton = exitDialog.findViewById(R.id.exit_continue);

        exitContinueButton.setOnClickListener(new HomeDialogClickListener(this,exitDialog));
        exitCancelButton.setOnClickListener(new DialogDismissListener(exitDialog));

        exitDialog.show();

    }
    @Override
    public void onPostResume() {
        super.onPostResume();
        // The checks run on every resume.
        this.authLib.DoAllChecks(getApplicationContext(), this);
    }


}
