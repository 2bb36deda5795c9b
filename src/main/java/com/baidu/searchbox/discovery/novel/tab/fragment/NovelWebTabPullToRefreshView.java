package com.baidu.searchbox.discovery.novel.tab.fragment;

public class NovelWebTabPullToRefreshView {
}
