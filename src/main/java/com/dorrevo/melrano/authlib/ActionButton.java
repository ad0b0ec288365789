/*
 * Serializable pair of a button label and an activity class name. Clicking it launches that
 * activity in a new task, clears the activities above it, and finishes the caller.
 */
package com.dorrevo.melrano.authlib;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Defines an action button for ActivityMessage dialogs.
 */
@Keep
public class ActionButton implements Serializable {
    private final String action;

    private final String text;

    public ActionButton(String text,String action) {
        this.text = text;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public void onClick(Activity activity) {
        Intent intent = new Intent();
        // The action string is used as a class name resolved against the calling activity's
        // package context.
        intent.setClassName(activity, getAction());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
