package com.baidu.searchbox.discovery.novel.view.lastpage;

public class LastPageContentView {

    public int visibility;

    public void setVisibility(int value) {
        this.visibility = value;
    }

    public void clearAnimation() {
    }
}
