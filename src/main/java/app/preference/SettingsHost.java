package app.preference;

public interface SettingsHost {
}
