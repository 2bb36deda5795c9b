package com.baidu.searchbox.novel.common.ui.bdview.tabs;

public class TabItemViewLayout {
}
