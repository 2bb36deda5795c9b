package app.host.bridge.prefs;

public class HostPrefs {

    public static void putString(String text, String text1) {
    }
}
