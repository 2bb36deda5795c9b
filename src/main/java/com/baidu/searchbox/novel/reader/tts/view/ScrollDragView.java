package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling background of the voice player (the chapter text behind the controls). */
public class ScrollDragView extends ScrollView {

    public ScrollDragView(Context context) {
        super(context);
    }

    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
