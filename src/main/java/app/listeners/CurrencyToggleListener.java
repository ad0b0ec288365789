/*
 * Keeps the registration screen's currency switch label in step with its state: checked shows
 * "USD" and unchecked shows "INR".
 */
package app.listeners;

import android.widget.CompoundButton;

import com.melrano.university.RegistrationActivity;

public final class CurrencyToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final RegistrationActivity activity;

    public CurrencyToggleListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.currencySwitch.setText(isChecked ? "USD" : "INR");
    }
}
