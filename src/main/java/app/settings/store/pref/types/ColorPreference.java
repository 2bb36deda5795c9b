package app.settings.store.pref.types;

import lib.ui.graphics.color.model.ColorValue;

public final class ColorPreference extends PreferenceBase {

    public final ColorValue defaultValue;
    public ColorValue value;

    public ColorPreference(String key, String storeSection, ColorValue defaultValue) {
        super(key, storeSection);
        // A null default becomes ColorValue(0), so value is never null.
        this.defaultValue = (defaultValue == null) ? new ColorValue(0) : defaultValue;
        value = this.defaultValue;
    }

    public ColorValue getValue() {
        if (!loaded) {
            String valueStr = readStored(null);

            if (valueStr != null) {
                try {
                    int newColor = Integer.parseInt(valueStr);
                    // An equal stored color keeps the existing instance; unparseable text keeps
                    // the default.
                    if (value.getValue() != newColor) {
                        value = new ColorValue(newColor);
                    }
                } catch (NumberFormatException ignored) {

                }
            }
            loaded = true;
        }
        return value;
    }

}
