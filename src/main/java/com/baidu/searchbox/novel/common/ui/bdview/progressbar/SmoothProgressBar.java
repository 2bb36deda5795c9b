package com.baidu.searchbox.novel.common.ui.bdview.progressbar;

public class SmoothProgressBar {

    public Object resources;

    public Object getResources() {
        return resources;
    }
}
