/*
 * Binds CountryItem entries to list rows for the country picker dialog and reads the picker's
 * display options (name code, dial code, typeface, text color) on every bind. Rows are inflated
 * once and then reused through a ViewHolder stored in the view's tag. A null item is drawn as a
 * divider row instead of a country. Because rows are recycled, each bind sets every visibility it
 * may have changed.
 */
package app.countrypicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrano.university.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.util.List;
import java.util.Locale;
import app.helpers.ActivityHelper;

public class CountryAdapter extends ArrayAdapter<CountryItem> {
	public final CountryCodePicker picker;
	/**
	 * Language part of the Locale built in getView. It is public, so a caller may set it to null,
	 * which makes that construction throw; getView catches this.
	 */
	public String languageCode;

	public CountryAdapter(Context context, List<CountryItem> objects, CountryCodePicker picker) {
		// Resource id 0 is passed because getView inflates its own layout. ArrayAdapter keeps the
		// given list as its backing data, so later changes to that list show after
		// notifyDataSetChanged.
		super(context, 0, objects);
		this.picker = picker;
		languageCode = Locale.getDefault().getLanguage();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountryItem item = getItem(position);
		ViewHolder holder;
		View rowView = convertView;
		// A row is inflated only when no recycled view is offered, and its child views are looked
		// up once and kept in the tag.
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			rowView = inflater.inflate(R.layout.country_code_picker_item_country, parent, false);
			RelativeLayout flagLayout = rowView.findViewById(R.id.item_country_rly);
			holder.countryNameView = rowView.findViewById(R.id.country_name_tv);
			holder.codeView = rowView.findViewById(R.id.code_tv);
			holder.flagView = rowView.findViewById(R.id.flag_imv);
			holder.flagHolder = rowView.findViewById(R.id.flag_holder_lly);
			holder.dividerView = rowView.findViewById(R.id.preference_divider_view);
			rowView.setTag(holder);

		} else {
			// Recycled rows always carry a ViewHolder because every inflated row gets one when it
			// is created.
			holder = (ViewHolder) rowView.getTag();
		}

		// A null item separates the preferred countries from the rest
		if (item == null) {
			holder.dividerView.setVisibility(View.VISIBLE);
			holder.countryNameView.setVisibility(View.GONE);
			holder.codeView.setVisibility(View.GONE);
			holder.flagHolder.setVisibility(View.GONE);
		} else {
			// Visibilities are reset in both directions because a recycled view may last have
			// shown the divider.
			holder.dividerView.setVisibility(View.GONE);
			holder.countryNameView.setVisibility(View.VISIBLE);
			holder.codeView.setVisibility(View.VISIBLE);
			holder.flagHolder.setVisibility(View.VISIBLE);

			Context context = holder.countryNameView.getContext();
			String countryName = item.countryName;
			// countryCode must be non-null; it is upper-cased for the Locale's country part, e.g.
			// "gb" becomes "GB".
			String countryCode = item.countryCode.toUpperCase();

			try {
				Locale locale = new Locale(languageCode, countryCode);
				// The name from getDisplayCountry, in the default display locale, replaces the
				// stored countryName. If languageCode is null the Locale constructor throws, and
				// the catch keeps the stored name.
				countryName = locale.getDisplayCountry();
			} catch (NullPointerException ignored) {

			}

			String name = countryName;
			// When picker.isHideNameCode() is false, the code is appended through the country_name_and_code
			// format.
			if (!picker.isHideNameCode()) {
				name = context.getString(R.string.country_name_and_code, name, countryCode);
			}

			holder.countryNameView.setText(name);
			// When picker.isHidePhoneCode() is set, the dial code view is hidden rather than filled.
			if (picker.isHidePhoneCode()) {
				// codeView was made visible above, so on every bind this hide must run after that
				// step.
				holder.codeView.setVisibility(View.GONE);
			} else {
				holder.codeView.setText(context.getString(R.string.phone_code, item.dialCode));
			}

			Typeface typeFace = picker.getTypeFace();
			if (typeFace != null) {
				holder.codeView.setTypeface(typeFace);
				holder.countryNameView.setTypeface(typeFace);
			}
			holder.flagView.setImageResource(ActivityHelper.getFlagResource(item));

			int textColor = picker.getDialogTextColor();
			// The color is applied only when it differs from the picker's default. It is the same
			// for every row, so recycled rows stay consistent.
			if (textColor != picker.getDefaultContentColor()) {
				holder.codeView.setTextColor(textColor);
				holder.countryNameView.setTextColor(textColor);
			}
		}

		return rowView;
	}

	/**
	 * Caches a row's child views so that reusing a row needs no further findViewById calls.
	 */
	public static class ViewHolder {
		public TextView countryNameView;
		public TextView codeView;
		public ImageView flagView;
		public LinearLayout flagHolder;
		public View dividerView;
	}

}
