package app.listeners;

import android.util.Log;

import com.melrano.university.RegistrationActivity;
import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

/**
 * Keeps RegistrationActivity.country_code in step with the picker and logs the selected code under
 * the "country_code" tag. The callback argument is ignored.
 */
public final class RegistrationCountryCodeListener implements CountryCodePicker.OnCountryChangeListener {

    public final RegistrationActivity activity;

    public RegistrationCountryCodeListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountrySelected(Country country) {
        this.activity.country_code = this.activity.ccp.getSelectedCountryCodeWithPlus();
        Log.d("country_code", this.activity.ccp.getSelectedCountryCodeWithPlus());
    }
}
