package com.baidu.searchbox.reader.litereader.view;

/** The lite reader's chapter-menu callback (its activity). */
public class LiteReaderActivity$3 {
    public final LiteReaderActivity this$0;

    public LiteReaderActivity$3(LiteReaderActivity activity) {
        this$0 = activity;
    }
}
