package app.profile.listeners;

import android.content.Intent;
import android.view.View;

import com.melrano.university.UpdatePasswordActivity;
import com.melrano.university.fragments.ProfileFragment;

/**
 * Click handler that builds an explicit intent for UpdatePasswordActivity, using fragment.requireActivity() as
 * the context, and passes it to fragment.startActivity.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ChangePasswordClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.requireActivity(), UpdatePasswordActivity.class));
    }
}
