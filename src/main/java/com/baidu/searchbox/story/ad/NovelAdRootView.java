package com.baidu.searchbox.story.ad;

import app.novel.banner.RewardVideoAttachListener;
import android.view.View;
import app.novel.banner.ReaderAdController;
import android.content.Context;
public class NovelAdRootView {

    public Context context;
    public Object resources;

    public Context getContext() {
        return context;
    }

    public Object getResources() {
        return resources;
    }

    public void addOnAttachStateChangeListener(RewardVideoAttachListener rewardVideoAttachListener) {
    }

    public void addView(View view, int value, int value2) {
    }

    public void cWBZkSĈcWBZkSъĈ(ReaderAdController readerAdController) {
    }

    public Object findViewById(int value) {
        return null;
    }

    public void invalidate() {
    }

    public void removeAllViews() {
    }

    public void setTag(int value, Boolean flag) {
    }

    public Object setTag(int value, boolean flag) {
        return null;
    }
}
