/*
 * OK handler of the currency confirmation dialog. It cancels that dialog, then builds the
 * payment_edit dialog, stores it in fragment.dialog and shows it. It also pre-checks the radio
 * button for the user's current default currency. The cancel and submit listeners it installs both
 * read fragment.dialog, so that field must still hold this dialog while it is open.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.melrano.university.R;
import com.melrano.university.fragments.ProfileFragment;

public final class PaymentDialogClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final Dialog dialog;

    public PaymentDialogClickListener(ProfileFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The confirmation dialog reaches this listener only through the dialog field, because
        // CurrencyDialogClickListener keeps it local.
        dialog.cancel();
        // This overwrites whatever fragment.dialog held before; ThemeDialogClickListener writes
        // the same field.
        fragment.dialog = new Dialog(fragment.requireActivity());
        fragment.dialog.setContentView(R.layout.payment_edit);
        fragment.dialog.setCanceledOnTouchOutside(false);
        // Wrapped to its content and transparent, so only the layout's own background shows.
        fragment.dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fragment.dialog.show();
        Button submitButton = fragment.dialog.findViewById(R.id.submitCurrency);
        Button cancelButton = fragment.dialog.findViewById(R.id.cancelCurrency);
        RadioButton inrButton = fragment.dialog.findViewById(R.id.inr);
        RadioButton usdButton = fragment.dialog.findViewById(R.id.usd);
        // Only a currency whose text is exactly USD checks the USD button. Any other value, such
        // as INR, checks the INR button.
        if (fragment.authLib.GetLibUser().getPaymentInfo().getDefaultCurrency().toString().equals("USD")) {
            usdButton.setChecked(true);
        } else {
            inrButton.setChecked(true);
        }
        cancelButton.setOnClickListener(new CancelCurrencyClickListener(fragment));
        submitButton.setOnClickListener(new SubmitCurrencyClickListener(fragment));
    }
}
