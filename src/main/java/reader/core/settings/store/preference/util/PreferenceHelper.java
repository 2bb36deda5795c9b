package reader.core.settings.store.preference.util;

public class PreferenceHelper {
}
