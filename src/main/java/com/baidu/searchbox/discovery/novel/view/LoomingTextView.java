package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls through its content when it is longer than the view ("looming").
 */
public class LoomingTextView extends TextView {

    public LoomingTextView(Context context) {
        this(context, null);
    }

    public LoomingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void setContentText(String text) {
        setText(text);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** Starts scrolling the content. */
    public void start() {
        setSelected(true);
    }
}
