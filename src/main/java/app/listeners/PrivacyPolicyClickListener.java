/*
 * Opens the privacy policy from the registration screen by starting an ACTION_VIEW intent for a
 * fixed web address, which lets the system choose an app, such as a browser, to show it.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.RegistrationActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public PrivacyPolicyClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://university.example/p/?page=privacy-policy")));
    }
}
