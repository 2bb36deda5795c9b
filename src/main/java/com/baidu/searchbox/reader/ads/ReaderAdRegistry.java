/*
 * Sets the same static ReaderUtils.readerListener field that ReaderAdBridge.setReaderListener
 * writes; the last call wins.
 */
package com.baidu.searchbox.reader.ads;

import app.novel.util2.ReaderUtils;

/**
 * 作用：注册阅读器事件监听
 */
public class ReaderAdRegistry {
    public static void register(ReaderEventListener listener){
        ReaderUtils.readerListener = listener;
    }
}
