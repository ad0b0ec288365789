/*
 * Builds and shows a new logout confirmation dialog on each click and stores it in
 * fragment.logoutDialog. Its sign-out and cancel buttons are wired to listeners that act on that
 * stored dialog.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrano.university.R;
import com.melrano.university.fragments.ProfileFragment;

public final class LogoutClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public LogoutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Kept on the fragment so that SignOutClickListener can cancel it.
        fragment.logoutDialog = new Dialog(fragment.requireActivity());
        fragment.logoutDialog.setContentView(R.layout.logout);
        // Touches outside the dialog do not dismiss it; the buttons close it instead.
        fragment.logoutDialog.setCanceledOnTouchOutside(false);
        fragment.logoutDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the logout layout's own background shows,
        // without the default dialog frame.
        fragment.logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button signOutButton = fragment.logoutDialog.findViewById(R.id.exit_signout);
        Button cancelButton = fragment.logoutDialog.findViewById(R.id.cancel_logout);
        signOutButton.setOnClickListener(new SignOutClickListener(fragment));
        cancelButton.setOnClickListener(new CancelDialogClickListener(fragment));
        fragment.logoutDialog.show();
    }
}
