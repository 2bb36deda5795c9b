package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;

public class ChangeChapterMenuView extends BMenuView {

    public ChangeChapterMenuView(Context context) {
        super(context);
    }

    public ChangeChapterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
