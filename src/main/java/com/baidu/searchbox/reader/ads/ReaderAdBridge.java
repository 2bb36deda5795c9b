/*
 * Writes the given listeners into static fields on ReaderUtils, so each call replaces whatever was
 * set before, null included.
 */
package com.baidu.searchbox.reader.ads;

import app.novel.util2.ReaderUtils;

/**
 * 作用：设置阅读器的广告回调与事件监听
 */
public class ReaderAdBridge {

    public static void setStatListener(ReaderAdCallback listener) {
        ReaderUtils.statListener = listener;
    }

    @Deprecated
    public static void setReaderListener(ReaderEventListener listener) {
        ReaderUtils.readerListener = listener;
    }

}
