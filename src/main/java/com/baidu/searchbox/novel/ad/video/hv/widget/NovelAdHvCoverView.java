package com.baidu.searchbox.novel.ad.video.hv.widget;

import app.novel.ad.detail.button.video.ui.StartDownloadClickListener;
public class NovelAdHvCoverView {

    public boolean tag;
    public StartDownloadClickListener onClickListener;

    public boolean getTag() {
        return tag;
    }

    public NovelAdHvCoverView setOnClickListener(StartDownloadClickListener value) {
        this.onClickListener = value;
        return this;
    }

    public NovelAdHvCoverView setTag(Boolean value) {
        this.tag = value;
        return this;
    }

    public NovelAdHvCoverView setTag(boolean value) {
        this.tag = value;
        return this;
    }
}
