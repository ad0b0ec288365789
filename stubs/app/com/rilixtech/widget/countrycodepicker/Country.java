// Stand-in for the rilixtech country-code picker's country (the picker library is served by no registry).
package com.rilixtech.widget.countrycodepicker;

import app.countrypicker.CountryItem;

public class Country extends CountryItem {

    public Country(CountryItem item) {
        super(item.countryCode, item.dialCode, item.countryName);
    }
}
