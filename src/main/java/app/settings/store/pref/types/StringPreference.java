/*
 * Holds a string setting with a non-null default, which is read from the store on first access and
 * cached. On set it is written back, unless it equals the default, in which case removeStored is
 * called instead.
 */
package app.settings.store.pref.types;

public final class StringPreference extends PreferenceBase {

    public final String defaultValue;
    public String value;

    public StringPreference(String key, String storeSection, String defaultValue) {
        super(key, storeSection);
        // A null default becomes an empty string, so value never starts out null.
        this.defaultValue = (defaultValue != null) ? defaultValue.intern() : "";
        value = this.defaultValue;
    }

    public String getValue() {
        if (!loaded) {
            // Passing defaultValue means a missing or empty stored entry leaves the default in
            // value.
            String storedValue = readStored(defaultValue);
            if (storedValue != null) {
                value = storedValue;
            }
            loaded = true;
        }

        return value;
    }

    public void setValue(String newValue) {
        // A null argument is ignored, so value stays non-null.
        if (newValue == null) {
            return;
        }

        // Interning lets the reference check against defaultValue, which is also interned, match
        // any string equal to the default.
        newValue = newValue.intern();

        if (loaded && value == newValue) {
            return;
        }
        value = newValue;

        if (newValue == defaultValue) {
            removeStored();
        } else {
            writeStored(newValue);
        }

        loaded = true;
    }


}
