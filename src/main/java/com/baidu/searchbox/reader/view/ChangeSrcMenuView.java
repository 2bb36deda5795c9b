package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;

public class ChangeSrcMenuView extends BMenuView {

    public ChangeSrcMenuView(Context context) {
        super(context);
    }

    public ChangeSrcMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
