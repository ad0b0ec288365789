/*
 * Cancel button of the currency editor. It cancels fragment.dialog, which
 * PaymentDialogClickListener sets to the payment_edit dialog before it installs this listener.
 */
package app.profile.listeners;

import android.view.View;

import com.melrano.university.fragments.ProfileFragment;

public final class CancelCurrencyClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public CancelCurrencyClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dialog.cancel();
    }
}
