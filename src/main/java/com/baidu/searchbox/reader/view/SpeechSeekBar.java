/*
 * Replaces the seek bar drawing with a row of speed stops: a dot for each label, tick lines
 * between the dots, each label under its dot, and indicatorBitmap scaled over the dot whose index
 * equals getProgress(). Sizes are dp values converted to pixels in the constructor. onDraw lays
 * the stops out left to right at equal spacing and then calls super.onDraw. Colors depend on
 * nightMode and are restored through updatePaintColor after each label.
 */
package com.baidu.searchbox.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import app.novel.util2.ReaderUtils;

public class SpeechSeekBar extends SeekBar {

    /**
     * Drawn stretched into a square of side 2*thumbSize centered on the selected dot.
     */
    public Bitmap indicatorBitmap;

    /**
     * Raises each label baseline by this amount.
     */
    public int labelOffset;

    public int normalTextSize;

    public boolean nightMode = false;

    public Paint paint;

    public int selectedTextSize;

    /**
     * Extra left shift of the first dot, taken out of the width shared by the steps.
     */
    public int startOffset = 0;

    public int thumbSize;

    public int dotRadius;

    public int tickSpacing;

    public int sidePadding;

    public ArrayList<String> speedLabels = new ArrayList<>(
            Arrays.asList("0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x")
    );

    /**
     * Number of gaps between dots, one less than the number of stops drawn.
     */
    public int stepCount;

    public SpeechSeekBar(Context context) {
        this(context, null, 0);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        normalTextSize = ReaderUtils.dpToPx(context, 8.7f);
        selectedTextSize = ReaderUtils.dpToPx(context, 10.5f);
        labelOffset = ReaderUtils.dpToPx(context, 4.0f);
        thumbSize = ReaderUtils.dpToPx(context, 16.5f);

        dotRadius = ReaderUtils.dpToPx(context, 1.7f);
        tickSpacing = ReaderUtils.dpToPx(context, 0.85f);
        sidePadding = ReaderUtils.dpToPx(context, 16.5f);

        // Capped at the label count minus one so speedLabels.get(i) stays in range; with the seven
        // labels and a max of 100 it is 6.
        stepCount = Math.min(getMax(), speedLabels.size() - 1);

        paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(5f);
        paint.setTextSize(normalTextSize);
        paint.setColor(nightMode
                ? 0xffeeeeee
                : 0xff333333);
    }
    public final void updatePaintColor() {
        paint.setColor(nightMode
                ? 0xffeeeeee
                : 0xff333333);
    }
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            float y = thumbSize;
            float selectedPointX = 0;
            float startDrawX = sidePadding;
            // Per-step width from int arithmetic, minus the gap on each side of a dot: width 1080,
            // sidePadding 50, startOffset 0 and 6 steps give 980/6 = 163, and with dotRadius 5 and
            // tickSpacing 2 a line of 163-4-10 = 149.
            float tickLen = (canvas.getWidth() - sidePadding * 2 - startOffset) / stepCount - tickSpacing * 2 - dotRadius * 2;

            for (int i = 0; i <= stepCount; i++) {
                // 绘制刻度点
                if (i == 0) {
                    // 第一个点的绘制位置
                    startDrawX = sidePadding + startOffset;
                } else {
                    /*
                     * 每次起始绘制 只考虑 当前点 和上次刻度线 需要的距离
                     * */
                    startDrawX += (dotRadius + tickSpacing) + (dotRadius + tickSpacing) + tickLen;
                }

                // Progress is treated as a stop index, so only values 0 to stepCount select a dot.
                if (i == getProgress()) {
                    selectedPointX = startDrawX;
                }

                canvas.drawCircle(startDrawX, y, dotRadius, paint);

                // 绘制刻度文字
                paint.setTextSize(i == getProgress() ? selectedTextSize : normalTextSize);

                // 文字居中修正
                String text = speedLabels.get(i);
                // Width rounded to whole pixels, used below to left-align, right-align or center
                // the label on its dot.
                int textLen = TextUtils.isEmpty(text) ? 0 : (int) (paint.measureText(text) + 0.5);

                boolean isSelectedTick = i == getProgress();
                if (isSelectedTick) {
                    paint.setColor(nightMode
                            ? 0xff333333
                            : 0xff666666);
                } else {
                    paint.setColor(nightMode
                            ? 0xff999999
                            : 0x4cffffff);
                }
                int size = isSelectedTick ? selectedTextSize : normalTextSize;
                // 第一个 刻度 文字从点的位置开始
                if (i == 0) {
                    // The baseline sits below the dot row, at twice the thumb offset plus the
                    // label size, less labelOffset.
                    canvas.drawText(speedLabels.get(i), startDrawX, 2.0F * y + size - labelOffset, paint);
                } else if (i == stepCount) {
                    // 最后一个点 文字向左偏移 文字长度
                    canvas.drawText(speedLabels.get(i), startDrawX - textLen, 2.0F * y + size - labelOffset, paint);
                } else {
                    // 居中
                    canvas.drawText(speedLabels.get(i), startDrawX - textLen / 2, 2.0F * y + size - labelOffset, paint);
                }

                // Label colors differ from the dot and line color, so it is restored before the
                // tick line and the next dot.
                updatePaintColor();

                // 绘制刻度线
                if (i < stepCount) {
                    // The line spans the gap to the next dot, leaving radius plus tickSpacing
                    // clear on both sides, which matches the step added to startDrawX.
                    float startX = startDrawX + dotRadius + tickSpacing;
                    float endX = startX + tickLen;
                    canvas.drawLine(startX, y, endX, y, paint);
                }
            }

            // y equals thumbSize, so the top of this square is at the canvas top.
            Rect dst = new Rect((int) selectedPointX - thumbSize, (int) y - thumbSize, (int) selectedPointX + thumbSize, (int) y + thumbSize);
            canvas.drawBitmap(indicatorBitmap, null, dst, paint);
        }
        super.onDraw(canvas);
    }
}
