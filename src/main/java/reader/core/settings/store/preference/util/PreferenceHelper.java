package reader.core.settings.store.preference.util;

public class PreferenceHelper {
    /** The settings file of the app's preference screens (as PreferenceTreeHelper.prefsNameFor). */
    public static String getPrefsName(android.content.Context context) {
        return context.getPackageName() + "_preferences";
    }
}
