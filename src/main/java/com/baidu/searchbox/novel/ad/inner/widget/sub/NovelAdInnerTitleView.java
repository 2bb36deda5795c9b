package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The title line of an in-reader ad card.
 */
public class NovelAdInnerTitleView extends FrameLayout {

    public String text;
    public TextView textView;

    public NovelAdInnerTitleView(Context context) {
        this(context, null);
    }

    public NovelAdInnerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setMaxLines(2);
        textView.setTextSize(15);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public NovelAdInnerTitleView setText(String value) {
        this.text = value;
        textView.setText(value);
        return this;
    }
}
