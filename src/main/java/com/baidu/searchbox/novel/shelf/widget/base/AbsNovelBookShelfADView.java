package com.baidu.searchbox.novel.shelf.widget.base;

public class AbsNovelBookShelfADView {

    public boolean clickable;

    public void onClick(AbsNovelBookShelfADView absNovelBookShelfADView) {
    }
}
