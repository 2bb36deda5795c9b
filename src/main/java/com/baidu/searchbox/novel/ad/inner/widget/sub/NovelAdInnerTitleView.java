package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.widget.FrameLayout;

public class NovelAdInnerTitleView extends FrameLayout {

    public String text;

    public NovelAdInnerTitleView setText(String value) {
        this.text = value;
        return this;
    }

    public void XNQzoĕXNQzo୭ĕ(String text) {
    }
}
