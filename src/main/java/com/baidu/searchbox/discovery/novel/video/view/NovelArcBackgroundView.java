package com.baidu.searchbox.discovery.novel.video.view;

import com.baidu.searchbox.discovery.novel.video.view.NovelArcBackgroundView;
public class NovelArcBackgroundView {

    public int animDuration;
    public int arcHeight;
    public int arcHeightRatio;
    public boolean height;
    public int presetArcHeight;
    public Object viewTreeObserver;
    public int width;

    public static int getAnimDuration(NovelArcBackgroundView inst) {
        return inst.animDuration;
    }

    public static int getArcHeight(NovelArcBackgroundView inst) {
        return inst.arcHeight;
    }

    public static int getArcHeightRatio(NovelArcBackgroundView inst) {
        return inst.arcHeightRatio;
    }

    public boolean getHeight() {
        return height;
    }

    public static int getPresetArcHeight(NovelArcBackgroundView inst) {
        return inst.presetArcHeight;
    }

    public Object getViewTreeObserver() {
        return viewTreeObserver;
    }

    public int getWidth() {
        return width;
    }

    public static void setAnimDuration(NovelArcBackgroundView inst, int value) {
        inst.animDuration = value;
    }

    public static void setArcHeight(NovelArcBackgroundView inst, int value) {
        inst.arcHeight = value;
    }
}
