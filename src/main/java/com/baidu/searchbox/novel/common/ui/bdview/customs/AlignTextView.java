package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view whose lines are justified (both edges aligned) where the platform supports it. */
public class AlignTextView extends TextView {

    /** How the lines sit: left (justified), centred or right. */
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    public Align align = Align.ALIGN_LEFT;

    public void setAlign(Align align) {
        this.align = align == null ? Align.ALIGN_LEFT : align;
        switch (this.align) {
            case ALIGN_CENTER:
                setGravity(android.view.Gravity.CENTER_HORIZONTAL);
                break;
            case ALIGN_RIGHT:
                setGravity(android.view.Gravity.END);
                break;
            default:
                setGravity(android.view.Gravity.START);
                break;
        }
    }

    public void setTextAlign(Align align) {
        setAlign(align);
    }

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
