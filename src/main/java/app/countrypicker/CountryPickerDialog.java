/*
 * Builds the country selection dialog for a CountryCodePicker: it styles the views from the
 * picker's options, chooses the source list and fills a CountryAdapter with the result of
 * filterCountries. filterCountries refills one shared list instance, which becomes both
 * filteredCountries and the adapter's data. So SearchTextWatcher can refilter and call
 * notifyDataSetChanged without replacing the adapter. Item clicks go to CountryItemClickListener,
 * which is given this dialog.
 */
package app.countrypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrano.university.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;
import app.helpers.ActivityHelper;

public class CountryPickerDialog extends Dialog {
    public CountryCodePicker picker;
    public CountryAdapter adapter;

    public RelativeLayout dialogLayout;
    public ListView countryList;
    public TextView titleView;
    public EditText searchEdit;
    public TextView noResultView;
    public InputMethodManager inputMethodManager;

    /**
     * Source list for every search; it must be set before filterCountries runs, because that
     * method iterates it.
     */
    public List<CountryItem> allCountries;
    public List<CountryItem> filteredCountries;
    /**
     * The one list reused by every filterCountries call; filteredCountries and the adapter point
     * at this same instance.
     */
    public List<CountryItem> matchingCountries;

    public CountryPickerDialog(CountryCodePicker picker) {
        super(picker.getContext());
        this.picker = picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_code_picker_layout_picker_dialog);

        dialogLayout = findViewById(R.id.dialog_rly);
        countryList = findViewById(R.id.country_dialog_lv);
        titleView = findViewById(R.id.title_tv);
        searchEdit = findViewById(R.id.search_edt);
        noResultView = findViewById(R.id.no_result_tv);

        // Rows follow the picker's left-to-right or right-to-left direction.
        countryList.setLayoutDirection(picker.getLayoutDirection());

        Typeface typeFace = picker.getTypeFace();
        if (typeFace != null) {
            titleView.setTypeface(typeFace);
            searchEdit.setTypeface(typeFace);
            noResultView.setTypeface(typeFace);
        }

        if (picker.getBackgroundColor() != picker.getDefaultBackgroundColor()) {
            dialogLayout.setBackgroundColor(picker.getBackgroundColor());
        }

        if (picker.getDialogTextColor() != picker.getDefaultContentColor()) {
            int color = picker.getDialogTextColor();
            titleView.setTextColor(color);
            noResultView.setTextColor(color);
            searchEdit.setTextColor(color);
            // The hint uses the text color at 70% of its alpha; for an opaque color (alpha 255)
            // that is round(178.5) = 179.
            final int searchHintTextColor = Color.argb(Math.round(Color.alpha(color) * 0.7f), Color.red(color), Color.green(color), Color.blue(color));
            searchEdit.setHintTextColor(searchHintTextColor);
        }

        // Both refresh calls run before getCustomCountries and filterCountries read the picker's
        // lists.
        picker.refreshCustomMasterList();

        picker.refreshPreferredCountries();
        picker.refreshCustomMasterList();
        // Custom countries replace the full list only when non-empty; a null or empty list falls
        // back to ActivityHelper.getAllCountries.
        allCountries = picker.getCustomCountries() != null && picker.getCustomCountries().size() > 0 ? picker.getCustomCountries() : ActivityHelper.getAllCountries(picker.getContext());
        // An empty keyword matches every item, so the first list is the preferred countries, a
        // divider, then every country.
        filteredCountries = filterCountries("");
        adapter = new CountryAdapter(getContext(), filteredCountries, picker);
        // When the search is off, the list wraps its content and the search box is hidden further
        // down.
        if (!picker.isSelectionDialogShowSearch()) {
            // The cast requires the ListView's layout params to be RelativeLayout params; any
            // other type throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countryList.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            countryList.setLayoutParams(params);
        }
        countryList.setOnItemClickListener(new CountryItemClickListener(this));
        countryList.setAdapter(adapter);

        inputMethodManager = (InputMethodManager) picker.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (picker.isSelectionDialogShowSearch()) {
            if (searchEdit != null) {
                searchEdit.addTextChangedListener(new SearchTextWatcher(this));
                // The keyboard is forced open only when auto-pop is set and the input service was
                // found.
                if (picker.isKeyboardAutoPopOnSearch() && inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        } else {
            // GONE removes the search box from the layout entirely.
            searchEdit.setVisibility(View.GONE);
        }


    }

    /**
     * Matches the keyword against the preferred countries first, adds a null divider only if at
     * least one matched, then matches against allCountries. A matching preferred country therefore
     * appears in both sections. With preferred [Germany] and keyword "ger", the result is Germany,
     * null, then every match from allCountries, including Germany again. The list is cleared in
     * place, so references returned earlier see the new contents.
     */
    public final List<CountryItem> filterCountries(String keyword) {
        if (matchingCountries == null) {
            matchingCountries = new ArrayList<>();
        } else {
            matchingCountries.clear();
        }

        List<CountryItem> preferredCountries = picker.getPreferredCountries();
        if (preferredCountries != null && preferredCountries.size() > 0) {
            for (CountryItem country : preferredCountries) {
                if (country.matches(keyword)) {
                    matchingCountries.add(country);
                }
            }

            if (matchingCountries.size() > 0) {
                matchingCountries.add(null);
            }
        }


        for (CountryItem country : allCountries) {
            if (country.matches(keyword)) {
                matchingCountries.add(country);
            }
        }

        return matchingCountries;
    }
}
