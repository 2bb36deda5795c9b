package com.baidu.searchbox.discovery.novel.video.view;

import android.widget.FrameLayout;

public class NovelAdVideoView extends FrameLayout {

    public static class Payload extends reader.preload.Payload {
    }
}
