package com.baidu.searchbox.discovery.novel.tab;

public class ShelfScrollListener {
}
