/*
 * Refilters the picker dialog's list on each keystroke by calling filterCountries and notifying
 * the adapter, and shows the no-result text when nothing matches. It relies on filterCountries
 * refilling the adapter's own list instance.
 */
package app.countrypicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final CountryPickerDialog dialog;

    public SearchTextWatcher(CountryPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hidden first, so it reappears only when the new query has no matches.
        dialog.noResultView.setVisibility(View.GONE);
        String query = s.toString().toLowerCase();
        // A leading '+' is ignored so that dial codes match
        if (query.length() > 0 && query.charAt(0) == '+') {
            // "+49" becomes "49"; a lone "+" becomes empty and matches every country.
            query = query.substring(1);
        }

        dialog.filteredCountries = dialog.filterCountries(query);
        // The size is 0 only when nothing matched, since the divider is added only after a
        // preferred match.
        if (dialog.filteredCountries.size() == 0) {
            dialog.noResultView.setVisibility(View.VISIBLE);
        }
        dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
