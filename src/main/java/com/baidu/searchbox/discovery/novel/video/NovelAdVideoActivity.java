package com.baidu.searchbox.discovery.novel.video;

public class NovelAdVideoActivity {
}
