/*
 * Opens the Instagram profile link with ACTION_VIEW; whichever installed app handles the link,
 * such as a browser, shows it.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class InstagramClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public InstagramClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://instagram.com/companyprofile?igshid=1ltc3ktcrch1k")));
    }
}
