/*
 * Shared base for typed settings. Each one holds a key and a section, both interned so that equal
 * names share one instance, plus a loaded flag that subclasses use to cache their value. All store
 * access goes through FileTypeProvider.current and is skipped when that is null, so reads fall
 * back to the caller's default and writes do nothing.
 */
package app.settings.store.pref.types;

import android.text.TextUtils;

import filetype.provider.FileTypeProvider;

public abstract class PreferenceBase {

    public final String key;
    public final String storeSection;

    // set once the value has been read from or written to the store
    public boolean loaded;

    public PreferenceBase(String key, String storeSection) {
        this.key = key.intern();
        this.storeSection = storeSection.intern();
        loaded = false;
    }

    public final void removeStored() {
        FileTypeProvider fileTypeProvider = FileTypeProvider.current;
        if (fileTypeProvider != null) {
            // Removal is delegated to the provider's registerType with only the key and section,
            // passing no value.
            fileTypeProvider.registerType(key, storeSection);
        }
    }

    public final void writeStored(String value) {
        FileTypeProvider fileTypeProvider = FileTypeProvider.current;
        if (fileTypeProvider != null) {
            fileTypeProvider.updateType(key, storeSection, value);
        }
    }

    public final String readStored(String defaultValue) {
        FileTypeProvider fileTypeProvider = FileTypeProvider.current;
        if (fileTypeProvider != null) {
            String stored =
                    fileTypeProvider.resolveType(key, storeSection, defaultValue);

            // TextUtils.isEmpty treats both null and empty results as absent, so either case falls
            // through to defaultValue.
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }
        }

        return defaultValue;
    }

}
