/*
 * Click handler that cancels the ProfileFragment's current dialog; fragment.dialog must be
 * non-null when the click arrives.
 */
package app.profile.listeners;

import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class CancelDialogListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public CancelDialogListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dialog.cancel();
    }
}
