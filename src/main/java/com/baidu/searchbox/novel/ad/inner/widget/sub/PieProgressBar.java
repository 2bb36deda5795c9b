package com.baidu.searchbox.novel.ad.inner.widget.sub;

public class PieProgressBar {

    public int visibility;

    public PieProgressBar setVisibility(int value) {
        this.visibility = value;
        return this;
    }

    public void updateProgress(int value, int value1, int value2) {
    }

    public void updateState(int value, int value1, int value2) {
    }
}
