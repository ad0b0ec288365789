/*
 * Immutable record of one country's code, dial code and name, with a case-insensitive substring
 * search over all three fields.
 */
package app.countrypicker;

public class CountryItem {
    public final String countryCode;
    public final String dialCode;
    public final String countryName;

    public CountryItem(String countryCode, String dialCode, String countryName) {
        this.countryCode = countryCode;
        this.dialCode = dialCode;
        this.countryName = countryName;
    }

    /**
     * Lower-cases the keyword and each field and returns true if any field contains it, so "ger"
     * matches "Germany" and an empty keyword matches every item. The keyword and all three fields
     * must be non-null.
     */
    public boolean matches(String keyword) {
        String lowerKeyword = keyword.toLowerCase();
        return (countryName.toLowerCase().contains(lowerKeyword) || countryCode.toLowerCase().contains(lowerKeyword) || dialCode.toLowerCase().contains(lowerKeyword));
    }
}
