package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.novel.banner.ReaderAdController;

/**
 * Root of the reader's ad slot layouts; keeps the controller that fills it.
 */
public class NovelAdRootView extends RelativeLayout {

    public ReaderAdController controller;

    public NovelAdRootView(Context context) {
        super(context);
    }

    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(ReaderAdController readerAdController) {
        this.controller = readerAdController;
    }
}
