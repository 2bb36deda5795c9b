package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress mark of a download button: a ring with the done part filled as a pie slice.
 */
public class PieProgressBar extends View {

    public int progress;
    public int fillColor = 0xFFFFFFFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public PieProgressBar(Context context) {
        this(context, null);
    }

    public PieProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress in percent; a colour of -1 (or 0) keeps the present one. */
    public void updateProgress(int progress, int unused, int color) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (color != -1 && color != 0) {
            fillColor = color;
        }
        invalidate();
    }

    public void updateState(int progress, int unused, int color) {
        updateProgress(progress, unused, color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(1f, size / 12f);
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawOval(bounds, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, true, paint);
    }
}
