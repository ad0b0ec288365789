/*
 * Picks the tapped country on the dialog's picker, hides the keyboard and closes the dialog.
 */
package app.countrypicker;

import android.view.View;
import android.widget.AdapterView;

public class CountryItemClickListener implements AdapterView.OnItemClickListener {
    public final CountryPickerDialog dialog;

    public CountryItemClickListener(CountryPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes filteredCountries, so the list view must show that same list in the
        // same order.
        CountryItem country = dialog.filteredCountries.get(position);
        // The null row is the divider between the preferred countries and the rest
        if (country == null) {
            return;
        }
        dialog.picker.setSelectedCountry(country);
        // Hiding the keyboard is skipped when the dialog has no input method manager.
        if (dialog.inputMethodManager != null) {
            dialog.inputMethodManager.hideSoftInputFromWindow(dialog.searchEdit.getWindowToken(), 0);
        }
        dialog.dismiss();
    }
}
