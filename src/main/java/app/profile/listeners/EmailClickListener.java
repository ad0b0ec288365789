/*
 * Opens a chooser of apps that can send an email to the support recipient, with an empty subject.
 */
package app.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class EmailClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public EmailClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String[] recipients = {"info@company.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL expects a String array, hence the one-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        fragment.startActivity(Intent.createChooser(intent, "Choose an Email clients"));
    }
}
