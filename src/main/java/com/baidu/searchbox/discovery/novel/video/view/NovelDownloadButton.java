package com.baidu.searchbox.discovery.novel.video.view;

public class NovelDownloadButton {

    public static String a(NovelDownloadButton novelDownloadButton) {
        return null;
    }

    public static boolean c(NovelDownloadButton novelDownloadButton) {
        return false;
    }

    public static boolean g(NovelDownloadButton novelDownloadButton) {
        return false;
    }

    public void invalidate() {
    }

    public boolean text;

    public void setText(boolean value) {
        this.text = value;
    }
}
