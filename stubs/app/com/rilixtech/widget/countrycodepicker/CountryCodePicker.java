// Stand-in for the rilixtech country-code picker view (the library is served by no registry); it opens the app's own app.countrypicker dialog.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.countrypicker.CountryItem;
import app.countrypicker.CountryPickerDialog;
import app.countrypicker.PickerClickListener;

/**
 * Shows the selected dialling code; a tap opens the country list. The first selection is the
 * device's region.
 */
public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country country);
    }

    private final CountryItem defaultCountry;
    private CountryItem selectedCountry;
    private OnCountryChangeListener countryChangeListener;
    private CountryPickerDialog dialog;
    private List<CountryItem> preferredCountries;
    private List<CountryItem> customCountries;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    /**
     * The default country comes only from the device locale, with US when PhoneNumberUtil gives no
     * dialling code (0) for that region; attrs reaches TextView alone, so the library's own XML
     * attributes have no effect in this stub.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        String region = Locale.getDefault().getCountry();
        if (phoneNumbers.getCountryCodeForRegion(region) == 0) {
            region = "US";
        }
        defaultCountry = new CountryItem(region.toLowerCase(Locale.ROOT),
                String.valueOf(phoneNumbers.getCountryCodeForRegion(region)),
                new Locale("", region).getDisplayCountry(Locale.ENGLISH));
        setSelectedCountry(defaultCountry);
        setOnClickListener(new PickerClickListener(this));
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        countryChangeListener = listener;
    }

    public void setSelectedCountry(CountryItem country) {
        selectedCountry = country;
        setText("+" + country.dialCode);
        if (countryChangeListener != null) {
            countryChangeListener.onCountrySelected(new Country(country));
        }
    }

    public String getDefaultCountryCodeWithPlus() {
        return "+" + defaultCountry.dialCode;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountry.dialCode;
    }

    public void showCountryCodePickerDialog() {
        if (dialog == null) {
            dialog = new CountryPickerDialog(this);
        }
        dialog.show();
    }

    /** The selected country is listed first, above the divider. */
    public void refreshPreferredCountries() {
        preferredCountries = new ArrayList<>();
        preferredCountries.add(selectedCountry);
    }

    /** No custom country list is set, so the dialog lists every country. */
    public void refreshCustomMasterList() {
        customCountries = null;
    }

    public List<CountryItem> getPreferredCountries() {
        return preferredCountries;
    }

    public List<CountryItem> getCustomCountries() {
        return customCountries;
    }

    public boolean isHideNameCode() {
        return false;
    }

    public boolean isHidePhoneCode() {
        return false;
    }

    public boolean isSelectionDialogShowSearch() {
        return true;
    }

    public boolean isKeyboardAutoPopOnSearch() {
        return false;
    }

    public Typeface getTypeFace() {
        return getTypeface();
    }

    public int getDialogTextColor() {
        return getDefaultContentColor();
    }

    public int getDefaultContentColor() {
        return Color.BLACK;
    }

    public int getBackgroundColor() {
        return getDefaultBackgroundColor();
    }

    public int getDefaultBackgroundColor() {
        return Color.WHITE;
    }
}
