package app.settings.store.pref;

import android.content.Context;
import android.content.SharedPreferences;

import filetype.provider.FileTypeProvider;

/**
 * The store of the reader's options (group + name -> text), kept in the shared preferences
 * "novel_reader_config" under "group:name". Made once by the reader's library.
 */
public class ReaderConfig extends FileTypeProvider {

    private final SharedPreferences prefs;

    public ReaderConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("novel_reader_config", Context.MODE_PRIVATE);
    }

    private static String key(String group, String name) {
        return group + ":" + name;
    }

    /** The stored text of the option, or the default. */
    @Override
    public String resolveType(String group, String name, String defaultValue) {
        return prefs.getString(key(group, name), defaultValue);
    }

    /** Forgets the option (it reads its default again). */
    @Override
    public void registerType(String group, String name) {
        prefs.edit().remove(key(group, name)).apply();
    }

    /** Stores the option's text. */
    @Override
    public void updateType(String group, String name, String value) {
        prefs.edit().putString(key(group, name), value).apply();
    }
}
