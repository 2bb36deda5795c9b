/*
 * Text view that can show text whose line height equals the text size, trimming the font's
 * built-in spacing above and below. setTextNoPadding copies or reuses a spannable and covers all
 * of it with a span. That span's chooseHeight rescales each line's font metrics to the fixed
 * height. The top and bottom extents are then shifted by 3dp and 1dp pixel sizes read once when
 * the class loads.
 */
package com.baidu.searchbox.novel.common.widget;

import bridge.impl.NovelSdk;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.novelaarmerge.R;

public class NovelNoPaddingTextView extends AppCompatTextView {

    /**
     * Pixel size of the 3dp dimension, or 0 if the context or resource lookup failed.
     */
    public static final int padding3dp;

    public static final int padding1dp;

    static {
        // Each lookup falls back to 0 on failure, so an error here does not stop the class from
        // loading.
        int res = R.dimen.novel_dimens_3dp;
        int dimensionSize = 0;
        try {
            dimensionSize = NovelSdk.getAppContext().getResources().getDimensionPixelSize(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        padding3dp = dimensionSize;

        res = R.dimen.novel_dimens_1dp;
        dimensionSize = 0;
        try {
            dimensionSize = NovelSdk.getAppContext().getResources().getDimensionPixelSize(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        padding1dp = dimensionSize;
    }

    public NovelNoPaddingTextView(Context context) {
        this(context, null);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null text is ignored and the current text stays. The size is truncated to int, so 15.6px
     * becomes 15. A SpannableStringBuilder that is passed in is changed in place, so the caller's
     * object gains the span.
     */
    public void setTextNoPadding(CharSequence text) {
        if (text == null) {
            return;
        }
        final int textSize = (int) getTextSize();
        SpannableStringBuilder spannableStringBuilder;
        FixedLineHeightSpan fixedLineHeightSpan;
        if (text instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) text;
            fixedLineHeightSpan = new FixedLineHeightSpan(textSize);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(text);
            fixedLineHeightSpan = new FixedLineHeightSpan(textSize);
        }

        spannableStringBuilder.setSpan(fixedLineHeightSpan, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableStringBuilder);
    }

    // Scales the font metrics so that a line takes exactly the given height.
    private class FixedLineHeightSpan implements LineHeightSpan {

        public final int lineHeight;

        public FixedLineHeightSpan(int lineHeight) {
            this.lineHeight = lineHeight;
        }

        @Override
        public void chooseHeight(CharSequence text, int start,
                int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
            int height = fm.descent - fm.ascent;
            // Skips degenerate metrics, which would otherwise divide by zero.
            if (height <= 0) {
                return;
            }

            // Example: ascent -40, descent 10, height 50 and lineHeight 30 give ratio 0.6, descent
            // 6 and ascent -24. With padding3dp 9 and padding1dp 3, top = -24 - 9 - 3 = -36 and
            // bottom = 6 + 9 - 3 = 12.
            final float ratio = (lineHeight * 1.0f) / height;
            int newDescent = Math.round(fm.descent * ratio);
            fm.descent = newDescent;
            fm.ascent = newDescent - lineHeight;
            fm.top = fm.ascent - padding3dp - padding1dp;
            fm.bottom = fm.descent + padding3dp - padding1dp;
        }
    }
}
