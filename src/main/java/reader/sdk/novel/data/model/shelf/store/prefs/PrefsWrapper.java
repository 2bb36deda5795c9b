package reader.sdk.novel.data.model.shelf.store.prefs;

public class PrefsWrapper {
}
