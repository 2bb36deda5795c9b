/*
 * Holds a page colour setting that is read once from the store as a decimal integer and cached in
 * value. It has no setter, so this class only reads from the store.
 */
package app.settings.store.pref.types;

import app.reader.style.PageColor;

public final class ColorPreference extends PreferenceBase {

    public final PageColor defaultValue;
    public PageColor value;

    public ColorPreference(String key, String storeSection, PageColor defaultValue) {
        super(key, storeSection);
        // A null default becomes PageColor(0), so value is never null.
        this.defaultValue = (defaultValue == null) ? new PageColor(0) : defaultValue;
        value = this.defaultValue;
    }

    public PageColor getValue() {
        if (!loaded) {
            String valueStr = readStored(null);

            if (valueStr != null) {
                try {
                    int newColor = Integer.parseInt(valueStr);
                    // A new PageColor is built only when the parsed number differs from the
                    // current one. Unparseable text keeps the default, and loaded is still set, so
                    // the parse is not retried.
                    if (value.getValue() != newColor) {
                        value = new PageColor(newColor);
                    }
                } catch (NumberFormatException ignored) {

                }
            }
            loaded = true;
        }
        return value;
    }

}
