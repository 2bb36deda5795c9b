package com.baidu.searchbox.novel.ad.video.vv.widget;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;
public class NovelAdVvVoiceView {

    public NovelAdVvMaskLayerViewLarge onClickListener;

    public NovelAdVvVoiceView setOnClickListener(NovelAdVvMaskLayerViewLarge value) {
        this.onClickListener = value;
        return this;
    }

    public void stop() {
    }
}
