/*
 * Starts a registration: it shows progress, closes the dialog, records the username and a sign-up
 * event in Firebase Analytics, then fetches the messaging token. The fetch result goes to
 * RegistrationTokenListener, which gets this listener as its link to the activity and dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrano.university.AppNotificationManager;
import com.melrano.university.RegistrationActivity;

public class RegistrationSubmitClickListener implements View.OnClickListener {
    public final RegistrationActivity activity;
    public final Dialog dialog;

    public RegistrationSubmitClickListener(RegistrationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.progressDialog.show();
        this.dialog.cancel();
        // The username goes into the shared bundle before logEvent, so it is sent as a parameter
        // of the sign-up event.
        this.activity.bundle.putString("username", this.activity.user.getUsername());
        // sets the "username" user property
        this.activity.firebaseAnalytics.setUserProperty("username", this.activity.user.getUsername());
        // Events logged after this carry the username as the analytics user id.
        this.activity.firebaseAnalytics.setUserId(this.activity.user.getUsername());
        this.activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, this.activity.bundle);
        AppNotificationManager.fetchToken(new RegistrationTokenListener(this));
    }
}
