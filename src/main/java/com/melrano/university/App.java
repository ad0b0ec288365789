/*
 * Sets the app-wide AppCompat night mode when the process starts, reading it from the private
 * "THEME_NAME" preferences under the key "name". On first run it stores MODE_NIGHT_NO, so later
 * launches take the saved-value branch instead.
 */
package com.melrano.university;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("THEME_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // 0 is the getInt fallback when the key is absent, and the check below reads it as
        // "nothing stored".
        int nightMode =sharedPref.getInt("name", 0);
        if(nightMode==0){                                         // No theme saved yet: apply and store the default night mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            editor.putInt("name",AppCompatDelegate.MODE_NIGHT_NO);
            editor.apply();
        }
        else {
            // Any stored nonzero value goes straight to AppCompatDelegate, so whatever writes this
            // key must store a valid night-mode constant.
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
