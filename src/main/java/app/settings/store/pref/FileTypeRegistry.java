package app.settings.store.pref;

public class FileTypeRegistry {
}
