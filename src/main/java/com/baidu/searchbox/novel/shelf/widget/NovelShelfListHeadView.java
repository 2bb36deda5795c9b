package com.baidu.searchbox.novel.shelf.widget;

public class NovelShelfListHeadView {
}
