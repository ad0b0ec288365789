/*
 * Serializable message with a title, a body and buttons. Send places the message in an intent
 * extra under SERIALIZATION_KEY and starts the activity class named by SEND_TARGET_ACTIVITY. The
 * constructors replace a null or empty title or message with fixed error text and always set an
 * action button. The cancel button stays null unless it is set, and Send uses it to decide whether
 * the sending activity finishes.
 */
package com.dorrevo.melrano.authlib;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ActivityMessage implements Serializable {
    private ActionButton actionButton;
    private CancelButton cancelButton;
    private String message;
    private String title;
    public static final String SEND_TARGET_ACTIVITY = "com.melrano.university.WarningActivity";
    public static final String SERIALIZATION_KEY = "com.dorrevo.melrano.authlib.activity_message";

    public ActivityMessage(String title, String message){
        this.title = title == null || title.equals("") ? "Unexpected Error" : title;
        // An empty string counts the same as null, so "" also gets the default text.
        this.message = message == null || message.equals("") ? "Something went wrong. Please try again or contact us if the issue persists.\n\nError Code: ERR_UNK_BAM" : message;
        actionButton = new ActionButton("Exit", null);
    }
    public ActivityMessage(String title, String message, ActionButton actionButton){
        this.title = title == null || title.equals("") ? "Unexpected Error" : title;
        this.message = message == null || message.equals("") ? "Something went wrong. Please try again or contact us if the issue persists.\n\nError Code: ERR_UNK_BAM" : message;
        // A null button is replaced by an "Exit" button with a null action, as in the two-argument
        // constructor.
        this.actionButton = actionButton == null ? new ActionButton("Exit", null) : actionButton;
    }

    public static ActivityMessage Default(){
        // Differs from the constructor defaults in its title and in the error code at the end of
        // the message.
        return new ActivityMessage("Unexpected Error Occurred", "Something went wrong. Please try again or contact us if the issue persists.\n\nError Code: ERR_UNK_DAM");
    }
    public void Send(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, SEND_TARGET_ACTIVITY);
        // The whole object travels as one Serializable extra, so its button fields must be
        // Serializable too.
        intent.putExtra(SERIALIZATION_KEY, this);
        // With no cancel button the target replaces the sender through a new task with clear-top
        // and the sender finishes; with one, the target opens on top and the sender is left
        // running.
        if (cancelButton == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }

    public ActionButton getActionButton() {
        return actionButton;
    }

    public CancelButton getCancelButton() {
        return cancelButton;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters apply no defaults, so null or empty values can be set after construction.
     */
    public void setActionButton(ActionButton actionButton) {
        this.actionButton = actionButton;
    }

    public void setCancelButton(CancelButton cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
