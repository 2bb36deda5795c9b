package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

public class NovelDrawablePageIndicator {
}
