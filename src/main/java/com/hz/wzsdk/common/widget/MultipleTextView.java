package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.R;

/**
 * One line of three texts: a prefix, the content (usually a number) and a suffix, each with its
 * own size, colour and style. Sizes are in pixels.
 */
public class MultipleTextView extends LinearLayout {

    protected final TextView mPrefix;
    protected final TextView mContent;
    protected final TextView mSuffix;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        mPrefix = new TextView(context);
        mContent = new TextView(context);
        mSuffix = new TextView(context);
        addView(mPrefix);
        addView(mContent);
        addView(mSuffix);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextView);
            mPrefix.setText(a.getString(R.styleable.MultipleTextView_mtv_prefixText));
            mContent.setText(a.getString(R.styleable.MultipleTextView_mtv_contentText));
            mSuffix.setText(a.getString(R.styleable.MultipleTextView_mtv_suffixText));
            int color = a.getColor(R.styleable.MultipleTextView_mtv_textColor, mContent.getCurrentTextColor());
            float size = a.getDimension(R.styleable.MultipleTextView_mtv_textSize, mContent.getTextSize());
            for (TextView tv : new TextView[]{mPrefix, mContent, mSuffix}) {
                tv.setTextColor(color);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.MultipleTextView_mtv_contentTextSize, size));
            a.recycle();
        }
    }

    public void setPrefixText(CharSequence text) {
        mPrefix.setText(text);
    }

    /** Same as setContentText. */
    public void setText(CharSequence text) {
        setContentText(text);
    }

    public void setContentText(CharSequence text) {
        mContent.setText(text);
    }

    public void setSuffixText(CharSequence text) {
        mSuffix.setText(text);
    }

    /**
     * The three texts as one, as the user reads them.
     */
    public CharSequence getText() {
        return "" + mPrefix.getText() + mContent.getText() + mSuffix.getText();
    }

    public void setPrefixTextSize(float px) {
        mPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setContentTextSize(float px) {
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setSuffixTextSize(float px) {
        mSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setPrefixTextColor(int color) {
        mPrefix.setTextColor(color);
    }

    public void setContentTextColor(int color) {
        mContent.setTextColor(color);
    }

    public void setSuffixTextColor(int color) {
        mSuffix.setTextColor(color);
    }

    public void setContentTextStyle(int style) {
        mContent.setTypeface(Typeface.defaultFromStyle(style));
    }
}
