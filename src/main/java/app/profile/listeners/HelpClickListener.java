package app.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.melrano.university.HelpActivity;
import com.melrano.university.fragments.ProfileFragment;

public final class HelpClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public HelpClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Builds an explicit intent for HelpActivity with fragment.requireActivity() as the context and hands it
        // to fragment.startActivity.
        fragment.startActivity(new Intent(fragment.requireActivity(), HelpActivity.class));
    }
}
