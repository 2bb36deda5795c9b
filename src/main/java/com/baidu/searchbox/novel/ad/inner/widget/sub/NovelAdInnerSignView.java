package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.widget.FrameLayout;

public class NovelAdInnerSignView extends FrameLayout {

    public String sign;

    public NovelAdInnerSignView setSign(String value) {
        this.sign = value;
        return this;
    }

    public void I1vFiĖI1vFiӛĖ(String text) {
    }
}
