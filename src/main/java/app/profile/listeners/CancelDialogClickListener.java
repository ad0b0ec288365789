package app.profile.listeners;

import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public CancelDialogClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Targets fragment.logoutDialog, which is a separate field from the fragment.dialog used
        // by the currency listeners.
        fragment.logoutDialog.cancel();
    }
}
