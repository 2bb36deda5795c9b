package sdk.reader.novel.lib.model.prefs.store.wrapper;

public class PrefsWrapper {


}
