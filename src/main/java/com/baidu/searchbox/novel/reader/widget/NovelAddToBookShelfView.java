package com.baidu.searchbox.novel.reader.widget;

import android.widget.FrameLayout;
import android.content.Context;
import android.util.AttributeSet;

public class NovelAddToBookShelfView extends FrameLayout {

    public NovelAddToBookShelfView(Context context) {
        super(context);
    }

    public NovelAddToBookShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static /*?*/Object getBookInfo(NovelAddToBookShelfView a0) { // GEN
        return null;
    }
    public static /*?*/Object getBook(NovelAddToBookShelfView a0) { // GEN
        return null;
    }
}
