package app.countrypicker;

import java.util.Comparator;

public final class CountryNameComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		CountryItem p1 = (CountryItem) o1;
		CountryItem p2 = (CountryItem) o2;
		// Orders by the stored name ignoring case, not by the localized display name.
		return p1.countryName.compareToIgnoreCase(p2.countryName);
	}
}
