package com.baidu.searchbox.novel.ad.video.vv.widget;

public class NovelAdVvCoverView {

    public boolean tag;

    public boolean getTag() {
        return tag;
    }

    public NovelAdVvCoverView setTag(boolean value) {
        this.tag = value;
        return this;
    }
}
