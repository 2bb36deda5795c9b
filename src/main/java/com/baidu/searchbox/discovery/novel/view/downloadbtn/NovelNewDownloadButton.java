package com.baidu.searchbox.discovery.novel.view.downloadbtn;

import com.baidu.searchbox.discovery.novel.view.downloadbtn.NovelNewDownloadButton;
public class NovelNewDownloadButton {

    public Object status;
    public Object statusListener;

    public static Object getStatus(NovelNewDownloadButton inst) {
        return inst.status;
    }

    public static Object getStatusListener(NovelNewDownloadButton inst) {
        return inst.statusListener;
    }

    public static void handleClick(NovelNewDownloadButton novelNewDownloadButton) {
    }
}
