/*
 * Opens the app's FAQ web page with ACTION_VIEW and lets the system choose an app, such as a
 * browser, that handles the link.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class FaqClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public FaqClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/p/?page=app-faq")));
    }
}
