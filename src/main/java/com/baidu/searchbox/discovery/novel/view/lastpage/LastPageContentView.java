package com.baidu.searchbox.discovery.novel.view.lastpage;

public class LastPageContentView {
}
