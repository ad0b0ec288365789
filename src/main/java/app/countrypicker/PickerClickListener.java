package app.countrypicker;

import android.view.View;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class PickerClickListener implements View.OnClickListener {
    public final CountryCodePicker picker;

    public PickerClickListener(CountryCodePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.isClickable()) {
            // The dialog is created once and kept by the picker, so later clicks show the same
            // instance.
            picker.showCountryCodePickerDialog();
        }
    }
}
