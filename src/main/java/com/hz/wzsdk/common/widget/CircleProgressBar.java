package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to the total.
 */
public class CircleProgressBar extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mTotalProgress = 100;
    private long mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FFD24A"));
    }

    public void setTotalProgress(long totalProgress) {
        mTotalProgress = totalProgress;
        invalidate();
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }

    public long getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBackPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mOval, 0, 360, false, mBackPaint);
        if (mTotalProgress > 0) {
            float sweep = 360f * Math.min(mProgress, mTotalProgress) / mTotalProgress;
            canvas.drawArc(mOval, -90, sweep, false, mProgressPaint);
        }
    }
}
