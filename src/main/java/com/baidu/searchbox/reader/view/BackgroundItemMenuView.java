/*
 * Draws a ring in the color given to setCheckedColor, and only while the view is selected. An
 * unselected view draws nothing beyond what View draws. The color is read again on every draw.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundItemMenuView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;

    public BackgroundItemMenuView(Context context) {
        super(context);
    }

    public BackgroundItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundItemMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckedColor(int color) {
        this.color = color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isSelected()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth(6);
            // The radius is half the width minus 3, which is half of the 6-pixel stroke, so the
            // stroke's outer edge meets the left and right edges. For example, a 60-wide view
            // gives radius 27, and the stroke spans 24 to 30 from the centre.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f - 3,paint);
        }
    }
}
