package com.baidu.searchbox.novel.ad.video.vv.widget;

public class NovelAdVvVoiceView {
}
