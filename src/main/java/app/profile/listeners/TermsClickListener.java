/*
 * Opens the fixed terms and conditions web page with an ACTION_VIEW intent started from the
 * profile fragment. The system chooses which browser or app displays it.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class TermsClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public TermsClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://academy.example/p/?page=terms-and-conditions")));
    }
}
