package app.storage.prefs;

import android.content.SharedPreferences;
public class Prefs {

    public static SharedPreferences getPreferences(String a0) { // GEN
        return null;
    }
}
