package app.core.common.prefs.base;

public class PreferenceConfig {
    public String text;

    public PreferenceConfig(String text) {
        this.text = text;
    }
}
