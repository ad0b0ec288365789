/*
 * Opens a fixed Facebook page address with an ACTION_VIEW intent started from the profile
 * fragment. The system chooses which browser or app shows it.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class FacebookClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public FacebookClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleacademy")));
    }
}
