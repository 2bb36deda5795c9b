package com.baidu.searchbox.reader.litereader.view.litemenu;

import app.book.text.Volume;

/** The catalog menu's list callback (its menu view): group counts and volume clicks of the chapter list. */
public class NADefaultMenuView$2 implements app.reader.litereader.callback.menu.MenuItemCallback {
    public final NADefaultMenuView this$0;
    public int groupCount;
    public Volume lastVolume;

    public NADefaultMenuView$2(NADefaultMenuView menu) {
        this$0 = menu;
    }

    /** The list now has count groups (volumes). */
    public void NCJhUlĀNCJhUlܹĀ(int count) {
        groupCount = count;
    }

    public void onVolumeClick(Volume volume) {
        lastVolume = volume;
    }
}
