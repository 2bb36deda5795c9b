package com.baidu.searchbox.discovery.novel.view.downloadbtn;

public class NovelNewDownloadButton {
}
