package app.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.melrano.university.UpdateMobileActivity;
import com.melrano.university.fragments.ProfileFragment;

public final class UpdateMobileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public UpdateMobileClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Builds an explicit intent for UpdateMobileActivity with fragment.requireActivity() as the context and
        // passes it to fragment.startActivity.
        fragment.startActivity(new Intent(fragment.requireActivity(), UpdateMobileActivity.class));
    }
}
