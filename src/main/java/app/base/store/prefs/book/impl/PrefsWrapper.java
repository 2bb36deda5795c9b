package app.base.store.prefs.book.impl;

import app.model.data.ItemRecord;
public class PrefsWrapper {

    public static Object getNovelName(long time) {
        return null;
    }

    public static void saveRecord(ItemRecord itemRecord, String text) {
    }


}
