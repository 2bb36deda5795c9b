package com.baidu.searchbox.discovery.novel.shelfgroup;

import app.novel.shelf.group.ShelfGroupInfo;
import android.view.View;
public class NovelGroupFlowLayout {

    public static void onGroupClick(NovelGroupFlowLayout a0, View a1, ShelfGroupInfo a2) { // GEN
        
    }
}
