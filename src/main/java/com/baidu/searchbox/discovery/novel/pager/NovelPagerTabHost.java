package com.baidu.searchbox.discovery.novel.pager;

public class NovelPagerTabHost {
}
