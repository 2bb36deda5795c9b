package com.baidu.searchbox.novel.ad.inner.widget;

import lib.novel.ad.reader.video.reward.text.RewardTextClickListener;
import app.download.ui.list.item.reward.listener.BannerPrimaryClickListener;
import android.widget.FrameLayout;

public class NovelAdInnerJiliTextView extends FrameLayout {

    public String text;

    public NovelAdInnerJiliTextView setText(String value) {
        this.text = value;
        return this;
    }

    public BannerPrimaryClickListener listener;

    public NovelAdInnerJiliTextView setListener(BannerPrimaryClickListener value) {
        this.listener = value;
        return this;
    }

    public NovelAdInnerJiliTextView I1vFiĖI1vFiӛĖ(String text) {
        return this;
    }

    public void updateText() {
    }

    public void XNQzoĕXNQzo୭ĕ(RewardTextClickListener rewardTextClickListener) {
    }

    public interface ActionListener extends app.browser.light.bridge.listener2.ActionListener {
    }
}
