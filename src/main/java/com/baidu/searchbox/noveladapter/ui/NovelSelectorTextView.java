/*
 * Text view that takes its selector behaviour from SelectorTextView and is declared as
 * ThemeSupport. Its three constructors forward their arguments to the superclass unchanged.
 */
package com.baidu.searchbox.noveladapter.ui;

import app.novel.ad.ThemeSupport;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.ui.SelectorTextView;

public class NovelSelectorTextView extends SelectorTextView implements ThemeSupport {


    public NovelSelectorTextView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NovelSelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelSelectorTextView(Context context) {
        super(context);
    }

}
