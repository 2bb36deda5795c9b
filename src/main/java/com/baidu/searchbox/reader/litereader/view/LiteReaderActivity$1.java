package com.baidu.searchbox.reader.litereader.view;

/** A title/value hand-over posted by the lite reader to its listener and title bar. */
public class LiteReaderActivity$1 {
    public final LiteReaderActivity this$0;
    public final String val$title;
    public final String val$value;

    public LiteReaderActivity$1(LiteReaderActivity activity, String title, String value) {
        this$0 = activity;
        val$title = title;
        val$value = value;
    }
}
