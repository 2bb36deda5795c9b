package com.baidu.searchbox.novel.ad.video.hv.widget;

public class NovelAdHvBlurBgView {

    public Drawable XNQzoĕXNQzo୭ĕ() {
        return null;
    }
}
