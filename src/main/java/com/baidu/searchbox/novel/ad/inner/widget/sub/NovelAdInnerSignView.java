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

    public interface NCJhUlu100NCJhUlu739u100 {
    }

    public interface SignListener {
    }

    public SignListener listener;

    public void setListener(SignListener value) {
        this.listener = value;
    }
}
