package com.baidu.searchbox.reader.litereader.view;

/** The lite reader's menu-selection callback (its activity). */
public class LiteReaderActivity$6 {
    public final LiteReaderActivity this$0;

    public LiteReaderActivity$6(LiteReaderActivity activity) {
        this$0 = activity;
    }
}
