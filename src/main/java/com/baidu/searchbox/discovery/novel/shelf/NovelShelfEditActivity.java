package com.baidu.searchbox.discovery.novel.shelf;

public class NovelShelfEditActivity {
}
