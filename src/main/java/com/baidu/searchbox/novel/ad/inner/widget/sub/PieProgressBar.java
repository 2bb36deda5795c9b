package com.baidu.searchbox.novel.ad.inner.widget.sub;

public class PieProgressBar {

    public int visibility;

    public PieProgressBar setVisibility(int value) {
        this.visibility = value;
        return this;
    }


}
