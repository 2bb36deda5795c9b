package com.baidu.searchbox.novel.ad.video.jv.widget;

public class DownloadStateListener {

    public void handleClick() {
    }


}
