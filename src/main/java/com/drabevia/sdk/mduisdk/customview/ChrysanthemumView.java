/*
 * Draws a spinning busy indicator: lineCount spokes arranged around the centre, each painted with
 * one colour from a gradient between startColor and endColor. A repeating ValueAnimator counts
 * from lineCount down to 0 and stores the value in currentFrame. Each change triggers a redraw
 * that shifts which gradient colour each spoke receives, so the shading appears to travel round
 * the circle. Detaching from the window cancels a running animation and records that it should
 * restart on the next attach, unless stopAnimation was called. Measuring forces a square and
 * derives spoke length and thickness from its side.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mduisdk.R;

/**
 * 菊花图
 */

public class ChrysanthemumView extends View {

    /**
     * default animation duration
     */
    private static final int DURATION_TIME = 1800;
    /**
     * Equal to size once onMeasure has run.
     */
    private int height;
    private int size;
    private Paint paint;
    private int startColor = Color.parseColor("#FFFFFF");
    private int endColor = Color.parseColor("#9B9B9B");
    private int lineCount = 12;
    /**
     * One colour per spoke, filled by buildColors from the attribute values read in the
     * constructor.
     */
    private int[] colors;
    private int currentFrame;
    private ValueAnimator animator;
    /**
     * Set when detaching cancels a running animation so that attaching again restarts it;
     * stopAnimation clears it.
     */
    private boolean resumeOnAttach;
    private int lineWidth;

    // 肋条长度
    private int strokeWidth;

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChrysanthemumView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
        buildColors();
    }

    /**
     * 获取测量大小，未指定时使用默认大小
     */
    private int measureDimension(int size, int sizeSpec) {
        // UNSPECIFIED keeps the given default, while AT_MOST and EXACTLY both take the offered
        // size, so wrap_content fills all the space allowed.
        int defaultSize = size;
        int mode = MeasureSpec.getMode(sizeSpec);
        int resultSize = MeasureSpec.getSize(sizeSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                defaultSize = resultSize;
                break;
            case MeasureSpec.EXACTLY:
                defaultSize = resultSize;
                break;
        }
        return defaultSize;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ChrysanthemumView);
        startColor = typedArray.getColor(R.styleable.ChrysanthemumView_startColor, startColor);
        endColor = typedArray.getColor(R.styleable.ChrysanthemumView_endColor, endColor);
        lineCount = typedArray.getInt(R.styleable.ChrysanthemumView_lineCount, lineCount);
        typedArray.recycle();
    }

    /**
     * Converts dp to px.
     *
     * @param context Context
     * @param dp      original with dp
     * @return integer size in px
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 40dp at density 2.75 gives 110px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources()
                        .getDisplayMetrics());
    }

    private void buildColors() {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        colors = new int[lineCount];
        // Fractions run from 1 down to 1/lineCount, so colors[0] is endColor and the last entry
        // lies close to startColor; with 12 spokes, colors[11] sits one twelfth of the way from
        // start to end.
        for (int i = lineCount; i > 0; i--) {
            colors[lineCount - i] = (int) evaluator.evaluate(i / (float) lineCount, startColor,
                    endColor);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Start animation
     *
     * @param duration animation duration in milliseconds
     */
    public void startAnimation(int duration) {
        Log.d("ChrysanthemumView", "startAnimation: "+currentFrame);
        if (animator == null) {
            // Values run from lineCount down to 0, and onDraw folds them back into range with a
            // modulo. The duration only takes effect on the first call, since later calls reuse
            // this animator.
            animator = ValueAnimator.ofInt(lineCount, 0);
            animator.setDuration(duration);
            animator.setTarget(0);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Redraws only when the integer value changes, not on every animation frame.
                    if (currentFrame != (Integer) valueAnimator.getAnimatedValue()) {
                        currentFrame = (Integer) valueAnimator.getAnimatedValue();
                        Log.d("ChrysanthemumView", "onAnimationUpdate: "+currentFrame);
                        invalidate();
                    }
                }
            });
        }
        // Calling start again on a running animator restarts it from lineCount.
        animator.start();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        startAnimation(DURATION_TIME);
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        Log.d("ChrysanthemumView", "stopAnimation: "+currentFrame);
        // Cleared first so that a later attach does not restart an animation that was stopped on
        // purpose.
        resumeOnAttach = false;
        if (animator != null)
            animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && animator != null) {
            resumeOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            resumeOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int halfSize = size / 2;

        // 转过去
        canvas.rotate(360f / lineCount, halfSize, halfSize);

        // Each spoke is a vertical line at the centre column near the top edge, and the canvas
        // turns one step after each spoke. With currentFrame 3 and 12 spokes, the first spoke
        // drawn takes colors[3] and the tenth takes colors[0].
        for (int i = 0; i < lineCount; i++) {
            int pos = (currentFrame + i) % lineCount;
            paint.setColor(colors[pos]);
            // Starting half a stroke below the top keeps the round cap inside the view.
            canvas.drawLine(halfSize, lineWidth >> 1, halfSize, (lineWidth >> 1) + strokeWidth, paint);
            canvas.rotate(360f / lineCount, halfSize, halfSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量View宽高
        size = measureDimension(dpToPx(getContext(), 40), widthMeasureSpec);
        height = measureDimension(dpToPx(getContext(), 40), heightMeasureSpec);

        // Both sides take the smaller value so the spokes fit a circle.
        size = height = Math.min(size, height);

        // Example: a 120px square gives spokes 20px long and, with 12 spokes, 10px thick.
        strokeWidth = size / 6;
        lineWidth = size / lineCount;
        // The stroke width is set here because it depends on the measured size.
        paint.setStrokeWidth(lineWidth);

        setMeasuredDimension(size, height);
    }

}
