package com.baidu.searchbox.novel.shelf.widget.base;

import app.reader.stat.AdActionType;
public class AbsNovelAdShelfItemView {

    public void performAction(AdActionType adActionType) {
    }
}
