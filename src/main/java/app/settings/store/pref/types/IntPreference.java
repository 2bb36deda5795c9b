/*
 * Holds an int setting that is parsed from the store on the first read and cached. On change it is
 * written back as decimal text, unless it equals the default, in which case removeStored is called
 * instead.
 */
package app.settings.store.pref.types;

public final class IntPreference extends PreferenceBase {

    public final int defaultValue;
    public int value;

    public IntPreference(String key, String storeSection, int defaultValue) {
        super(key, storeSection);
        this.defaultValue = defaultValue;
        value = defaultValue;
    }

    public int getValue() {
        if (!loaded) {
            String valueStr = readStored(null);
            if (valueStr != null) {
                try {
                    // Stored text "12" gives 12. Text that fails to parse keeps the current value.
                    value = Integer.parseInt(valueStr);
                } catch (NumberFormatException ignored) {
                }
            }
            loaded = true;
        }
        return value;
    }

    public void setValue(int newValue) {
        // Before the first load, a set always reaches the store, even when the value matches.
        if (loaded && value == newValue) {
            return;
        }
        value = newValue;
        loaded = true;
        if (newValue == defaultValue) {
            removeStored();
        } else {
            // Concatenating with an empty string renders the int in decimal, so 7 is stored as
            // "7".
            writeStored(newValue + "");
        }
    }

}
