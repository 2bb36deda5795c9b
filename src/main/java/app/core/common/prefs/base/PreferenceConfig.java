package app.core.common.prefs.base;

public class PreferenceConfig {
}
