/*
 * Submit handler of the currency editor held in fragment.dialog. It reads the checked radio button
 * and maps its label to Currency.INR or Currency.USD. It wraps that in a PaymentInfo on a new
 * ProfileUpdate, shows the loading view, then sends the update through the fragment's auth library
 * with the fragment's success and error listeners.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.Currency;
import com.dorrevo.melrano.authlib.PaymentInfo;
import com.dorrevo.melrano.authlib.ProfileUpdate;
import com.melrano.university.R;
import com.melrano.university.fragments.ProfileFragment;

public final class SubmitCurrencyClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public SubmitCurrencyClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileUpdate update = new ProfileUpdate();
        RadioGroup group = fragment.dialog.findViewById(R.id.radioGroup);
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        // With nothing checked the id is -1 and the lookup gives null. The toast then asks for a
        // choice while the dialog stays open.
        if (button == null) {
            Toast.makeText(fragment.requireActivity(), "Please select currency type", Toast.LENGTH_SHORT).show();
        } else {
            fragment.dialog.cancel();
            PaymentInfo info;
            // Matching is done on the button's label text, so the labels in payment_edit must read
            // exactly INR and USD.
            if (button.getText().equals("INR")) {
                info = new PaymentInfo(Currency.INR);
            } else {
                if (!button.getText().equals("USD")) {
                    // Any other label returns here with the editor already cancelled and no
                    // request sent.
                    return;
                }
                info = new PaymentInfo(Currency.USD);
            }
            update.setPaymentInfo(info);
            fragment.showLoading("");
            fragment.authLib.DoUpdateProfile(update, fragment.profileUpdateListener(), fragment.profileUpdateErrorListener());
        }
    }
}
