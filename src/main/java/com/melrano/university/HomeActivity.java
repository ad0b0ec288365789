/*
 * Hosts the main tabbed screen, with a bottom navigation view wired to the navigation controller
 * and an exit confirmation in place of the default back behavior. authLib is created in onCreate
 * and used again in onPostResume, which reruns its checks each time the activity resumes.
 */
package com.melrano.university;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthLib;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.helpers.ActivityHelper;

import app.listeners.DialogDismissListener;
import app.listeners.HomeDialogClickListener;

public class HomeActivity extends AppCompatActivity {
/**
 * Static, so one value is shared across instances; each onCreate replaces it with a new one built
 * for the current activity.
 */
public static AuthLib authLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName()+": onCreate");
        setContentView(R.layout.home);
        ActivityHelper.setupScreen(this);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        new AppBarConfiguration.Builder(R.id.navigation_home, R.id.navigation_author, R.id.navigation_mycourse, R.id.navigation_profile);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        // Keep the bottom navigation selection in sync with the nav controller
        NavigationUI.setupWithNavController(navView, navController);
        // Set at the end of onCreate; onPostResume reads it.
        this.authLib=ActivityHelper.createAuthLib(getApplicationContext(), this);

    }

    @Override
    public void onBackPressed() {

      // Back does not finish the activity directly but builds and shows a new exit dialog each
      // time. Its continue button goes to HomeDialogClickListener and its cancel button to
      // DialogDismissListener.
      final Dialog exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exitlayout);
        // Touches outside the dialog do not close it.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button exitCancelButton=exitDialog.findViewById(R.id.exit_cancel);
        Button exitContinueButton = exitDialog.findViewById(R.id.exit_continue);

        exitContinueButton.setOnClickListener(new HomeDialogClickListener(this,exitDialog));
        exitCancelButton.setOnClickListener(new DialogDismissListener(exitDialog));

        exitDialog.show();

    }
    @Override
    public void onPostResume() {
        super.onPostResume();
        this.authLib.DoAllChecks(getApplicationContext(), this);
    }


}
