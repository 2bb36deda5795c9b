package com.baidu.searchbox.novel.ad.inner.widget.sub;

import ad.inner.download.view.AdInnerDownloadHolder;
public class NovelAdInnerDownloadBtnViewBitmap {

    public void I1vFiĖI1vFiӛĖ(AdInnerDownloadHolder adInnerDownloadHolder) {
    }

    public void XNQzoĕXNQzo୭ĕ(String text) {
    }
}
