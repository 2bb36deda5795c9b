package com.baidu.searchbox.novel.reader.widget;

public class NovelAddToBookShelfView {
}
