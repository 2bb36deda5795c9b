package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;

public class SpeechControlMenuView extends BMenuView {

    public SpeechControlMenuView(Context context) {
        super(context);
    }

    public SpeechControlMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
