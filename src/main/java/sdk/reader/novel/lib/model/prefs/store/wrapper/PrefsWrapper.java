package sdk.reader.novel.lib.model.prefs.store.wrapper;

import app.model.data.ItemRecord;
public class PrefsWrapper {

    public static void save(ItemRecord itemRecord, String text) {
    }


}
