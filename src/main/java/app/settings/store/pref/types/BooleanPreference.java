/*
 * Holds a boolean setting that is read from the current store on the first getValue and then
 * cached in value, with loaded showing that the cache is current. setValue updates the cache and
 * stores only non-default values; setting the default calls removeStored instead.
 */
package app.settings.store.pref.types;

public final class BooleanPreference extends PreferenceBase {

    public final boolean defaultValue;
    public boolean value;

    public BooleanPreference(String key, String storeSection, boolean defaultValue) {
        super(key, storeSection);
        this.defaultValue = defaultValue;
        value = defaultValue;
    }

    public boolean getValue() {
        if (!loaded) {
            final String storedValue = readStored(null);
            if (storedValue != null) {
                // Any stored text other than exactly "true" or "false" leaves the default in
                // place.
                if ("true".equals(storedValue)) {
                    value = true;
                } else if ("false".equals(storedValue)) {
                    value = false;
                }
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(boolean newValue) {
        // Before the first load, a set always goes to the store, even when the new value matches
        // the cached default.
        if (loaded && value == newValue) {
            return;
        }

        value = newValue;
        loaded = true;

        if (newValue == defaultValue) {
            removeStored();
        } else {
            final String strValue = newValue ? "true" : "false";
            writeStored(strValue);
        }
    }


}
