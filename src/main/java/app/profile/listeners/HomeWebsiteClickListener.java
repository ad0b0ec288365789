/*
 * Opens a fixed https web address with an ACTION_VIEW intent started from the profile fragment.
 * The system chooses which browser or app shows it.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class HomeWebsiteClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public HomeWebsiteClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://academy.example/")));
    }
}
