/*
 * Draws a left-pointing back arrow as a stroked path centred in the view. Colour, stroke width and
 * style come from XML attributes when the view is built. onMeasure settles the size, and
 * onSizeChanged turns that size into an arm length and a leftward shift. onDraw uses those values
 * after moving the origin to the shifted centre and turning the canvas 45 degrees. Style 1 draws
 * four equal arms crossing at the centre, while any other style draws two arms meeting at a corner
 * that points left.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.drabevia.sdk.mduisdk.R;

/**
 * 绘制返回图标
 */

public class BackArrowView extends View {

    private int color;
    private float arrowLength;
    private int viewHeight;
    private int viewWidth;
    private Paint paint;
    private Path path;
    /**
     * Leftward shift of the drawing origin; it is set only for styles 1 and 2, so any other style
     * keeps zero.
     */
    private float arrowOffset;
    private float strokeWidth;
    private int arrowStyle;

    public BackArrowView(Context context) {
        this(context, null);
    }

    public BackArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Exact specs keep the given size, AT_MOST caps it at 100 raw pixels and UNSPECIFIED uses 100,
     * so a wrap_content arrow offered 300px measures 100.
     */
    private int measureSize(int measureSpec){
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(100, size);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                size = 100;
        }
        return size;
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Falls back to opaque black, a 2dp stroke and style 1 when the attributes are absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BackArrowView, defStyleAttr, 0);
        color = array.getColor(R.styleable.BackArrowView_bav_color, Color.argb(255, 0, 0, 0));
        strokeWidth = array.getDimension(R.styleable.BackArrowView_bav_stroke_width, dpToPx(context, 2));
        arrowStyle = array.getInt(R.styleable.BackArrowView_bav_arrow_style, 1);
        array.recycle();
    }


    public static int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dps * scale + 0.5f);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        readAttributes(context, attrs, defStyle);

        // Stroke settings are fixed here once; only the colour can change later, through
        // setColor2.
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 设置颜色
     * @param color 箭头颜色
     */
    public void setColor2(int color) {
        this.color = color;
        // The paint keeps its own copy of the colour, so it must be updated too for the next draw
        // to show the new value.
        paint.setColor(color);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifting left by arrowOffset balances arms that reach out to the right of the corner.
        canvas.translate(viewWidth / 2f - arrowOffset, viewHeight/2);
        canvas.rotate(45);

        if (path == null) {
            path = new Path();
        }
        // The path object is reused between draws and cleared each time.
        path.reset();
        if (arrowStyle == 1) {
            path.lineTo(0, -arrowLength / 1.5f);
            // Each moveTo returns the pen to the centre so every arm starts there.
            path.moveTo(0, 0);
            path.lineTo(0, arrowLength / 1.5f);
            path.moveTo(0, 0);
            path.lineTo(arrowLength / 1.5f, 0);
            path.moveTo(0, 0);
            path.lineTo(-arrowLength / 1.5f, 0);
        } else {
            path.lineTo(0, -arrowLength);
            path.moveTo(0, 0);
            path.lineTo(arrowLength, 0);
        }
        path.close();
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size set by super is replaced by the result of measureSize for each axis.
        setMeasuredDimension(
                measureSize(widthMeasureSpec),
                measureSize(heightMeasureSpec)
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Example: a 100 by 80 view gives len 40 and arms 25.2 long, with an offset of about 13.3
        // for style 1 or 10 for style 2. Style 1 then divides the arm length by 1.5, to about
        // 16.8.
        float len = Math.min(w, h) / 2f;
        if (arrowStyle == 1) {
            arrowOffset = len / 3;
        } else if (arrowStyle == 2) {
            arrowOffset = len / 4;
        }
        arrowLength = len * 0.63f;
    }
}
