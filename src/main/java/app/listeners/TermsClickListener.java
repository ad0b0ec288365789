/*
 * Opens the terms and conditions page through a view intent for its web address, handled by
 * whichever app the system picks, such as a browser. The registration screen stays underneath.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.RegistrationActivity;

public final class TermsClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public TermsClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/p/?page=terms-and-conditions"));
        this.activity.startActivity(intent);
    }

}
