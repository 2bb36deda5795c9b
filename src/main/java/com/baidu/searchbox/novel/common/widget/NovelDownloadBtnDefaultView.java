package com.baidu.searchbox.novel.common.widget;

import com.baidu.searchbox.novel.ad.video.jv.widget.DownloadStateListener;
import app.novel.detail.info.panel.action.DownloadTask;
public class NovelDownloadBtnDefaultView {

    public int visibility;

    public NovelDownloadBtnDefaultView setVisibility(int value) {
        this.visibility = value;
        return this;
    }

    public void setDownloadState(boolean flag, boolean flag1, Object obj) {
    }

    public void setDownloadState(boolean flag, boolean flag1, DownloadTask downloadTask) {
    }

    public static class DownloadStateListener extends com.baidu.searchbox.novel.ad.video.jv.widget.DownloadStateListener {
    }

    public DownloadStateListener downloadStateListener;

    public void setDownloadStateListener(DownloadStateListener value) {
        this.downloadStateListener = value;
    }
}
