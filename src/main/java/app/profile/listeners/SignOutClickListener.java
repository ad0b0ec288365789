/*
 * Confirms logout: it cancels the logout dialog, logs out through AuthFactory.DoLogout with the
 * application context, then quits through ActivityHelper.
 */
package app.profile.listeners;

import android.view.View;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.melrano.university.fragments.ProfileFragment;
import app.helpers.ActivityHelper;

public final class SignOutClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public SignOutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is closed before quitApp acts on the same activity.
        fragment.logoutDialog.cancel();
        AuthFactory.DoLogout(fragment.requireActivity().getApplicationContext());
        ActivityHelper.quitApp(fragment.requireActivity());
    }
}
