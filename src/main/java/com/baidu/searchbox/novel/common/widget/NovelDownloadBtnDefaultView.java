package com.baidu.searchbox.novel.common.widget;

public class NovelDownloadBtnDefaultView {

    public int visibility;

    public NovelDownloadBtnDefaultView setVisibility(int value) {
        this.visibility = value;
        return this;
    }


}
