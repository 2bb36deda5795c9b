package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A toolbar icon with an optional red dot (a new comment, a message) at its top right. */
public class RedTipImageView extends ImageView {
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean redTipVisible;

    public RedTipImageView(Context context) {
        this(context, null);
    }

    public RedTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot.setColor(0xFFF43531);
    }

    public void setRedTipVisible(boolean visible) {
        redTipVisible = visible;
        invalidate();
    }

    public void setIcon(int resId) {
        setImageResource(resId);
    }

    public void setIcon(android.graphics.drawable.Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setIconEnabled(boolean enabled) {
        setEnabled(enabled);
        setIconAlpha(enabled ? 1f : 0.4f);
    }

    public void setIconAlpha(float alpha) {
        setImageAlpha((int) (alpha * 255));
    }

    public boolean isRedTipVisible() {
        return redTipVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redTipVisible) {
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - r * 1.5f, r * 1.5f, r, dot);
        }
    }
}
