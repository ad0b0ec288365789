/*
 * Each time the user picks a country, the picker's selection is copied into
 * UpdateMobileActivity.countryCode as a code with a leading plus sign.
 */
package app.listeners;

import com.melrano.university.UpdateMobileActivity;
import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public final class CountryCodeSelectListener implements CountryCodePicker.OnCountryChangeListener {

    public final UpdateMobileActivity activity;

    public CountryCodeSelectListener(UpdateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountrySelected(Country country) {
        // Reads the activity's picker rather than the country argument, so the stored value is
        // whatever the picker reports as selected.
        this.activity.countryCode = this.activity.countryCodePicker.getSelectedCountryCodeWithPlus();
    }

}
