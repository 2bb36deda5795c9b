package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;

public class TextSizeMenuView extends BMenuView {

    public TextSizeMenuView(Context context) {
        super(context);
    }

    public TextSizeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
