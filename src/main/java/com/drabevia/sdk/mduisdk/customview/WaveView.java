package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles spreading from the middle and fading out (the "tap here" ripple of the usage-access guide).
 * start() begins a new circle every speed ms; each grows to the view's edge within duration ms. stop()
 * lets the circles under way finish without adding new ones.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circles = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 2000;
    private int speed = 500;
    private float initialRadius;
    private boolean running;
    private long lastCreate;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            creator.run();
        }
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        if (now - lastCreate < speed) {
            return;
        }
        circles.add(now);
        lastCreate = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        int baseAlpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            long created = it.next();
            float fraction = (now - created) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        paint.setAlpha(baseAlpha);
        if (!circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
