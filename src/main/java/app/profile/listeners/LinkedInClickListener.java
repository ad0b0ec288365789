/*
 * Opens a fixed LinkedIn company page address with an ACTION_VIEW intent started from the profile
 * fragment. The system chooses the viewer.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class LinkedInClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public LinkedInClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/exampleacademy/")));
    }
}
