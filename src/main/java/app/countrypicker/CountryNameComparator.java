/*
 * Orders CountryItems by countryName, ignoring case. As a raw Comparator it throws
 * ClassCastException for other objects and NullPointerException for a null name.
 */
package app.countrypicker;

import java.util.Comparator;

public final class CountryNameComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		CountryItem first = (CountryItem) o1;
		CountryItem second = (CountryItem) o2;
		return first.countryName.compareToIgnoreCase(second.countryName);
	}
}
