package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button that fills from the left with the progress of a download and shows a description and
 * the progress text (for example "Updating 40%").
 */
public class PorgressButton extends LinearLayout {

    private final TextView mDesc;
    private final TextView mProgressText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxProgress = 100;
    private int mProgress;

    public PorgressButton(Context context) {
        this(context, null);
    }

    public PorgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFD9C7"));
        mPaint.setColor(Color.parseColor("#FF6D24"));
        mDesc = new TextView(context);
        mDesc.setTextColor(Color.WHITE);
        mProgressText = new TextView(context);
        mProgressText.setTextColor(Color.WHITE);
        addView(mDesc);
        addView(mProgressText);
    }

    public void setDescText(CharSequence text) {
        mDesc.setText(text);
    }

    public void setProgressText(CharSequence text) {
        mProgressText.setText(text);
    }

    public CharSequence getDescText() {
        return mDesc.getText();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMaxProgress > 0) {
            canvas.drawRect(0, 0, getWidth() * Math.min(mProgress, mMaxProgress) / (float) mMaxProgress, getHeight(), mPaint);
        }
        super.onDraw(canvas);
    }
}
