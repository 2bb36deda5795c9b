package com.baidu.searchbox.reader.litereader.view.litemenu;

import app.book.text.Volume;

/** The catalog menu's list callback (its menu view): group counts and volume clicks of the chapter list. */
public class CatalogListCallback implements app.reader.litereader.callback.menu.MenuItemCallback {
    public final NADefaultMenuView menuView;
    public int groupCount;
    public Volume lastVolume;

    public CatalogListCallback(NADefaultMenuView menu) {
        menuView = menu;
    }

    /** The list now has count groups (volumes). */
    public void setGroupCount(int count) {
        groupCount = count;
    }

    public void onVolumeClick(Volume volume) {
        lastVolume = volume;
    }
}
