/*
 * Fills the warning screen from the ActivityMessage in the intent, using the default message when
 * the extra is absent, and wires each shown button through showButton.
 */
package com.melrano.university;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.ActionButton;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.listeners.QuitAppClickListener;

/**
 * Shows an ActivityMessage: its title, its message, its action button and, when set, its cancel
 * button. A button without a target activity closes the app.
 */
public class WarningActivity extends AppCompatActivity {

    public ActivityMessage message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("drl", this.getClass().getSimpleName() + ": onCreate");
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.activity_warning);

        // The extra is read under the key that ActivityMessage itself defines, so the sender and
        // this reader use the same key.
        message = (ActivityMessage) getIntent().getSerializableExtra(ActivityMessage.SERIALIZATION_KEY);
        if (message == null) {
            message = ActivityMessage.Default();
        }
        ((TextView) findViewById(R.id.warning_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.warning_message)).setText(message.getMessage());
        showButton(findViewById(R.id.warning_action), message.getActionButton());
        Button cancelButton = findViewById(R.id.warning_cancel);
        // When there is no cancel button, the view is set to GONE, so it takes no space in the
        // layout instead of showing as a blank button.
        if (message.getCancelButton() == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            showButton(cancelButton, message.getCancelButton());
        }
    }

    /**
     * Sets the button label and picks its click action. A null or empty action string makes a
     * click quit the app through QuitAppClickListener. Any other string makes a click call the
     * ActionButton's own onClick with this activity.
     */
    public void showButton(Button view, ActionButton button) {
        view.setText(button.getText());
        if (button.getAction() == null || button.getAction().isEmpty()) {
            view.setOnClickListener(new QuitAppClickListener(this));
        } else {
            view.setOnClickListener(v -> button.onClick(this));
        }
    }
}
