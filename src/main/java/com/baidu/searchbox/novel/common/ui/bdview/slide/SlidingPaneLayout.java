package com.baidu.searchbox.novel.common.ui.bdview.slide;

public class SlidingPaneLayout {
}
