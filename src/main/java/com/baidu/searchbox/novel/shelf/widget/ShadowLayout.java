/*
 * Paints a blurred shadow rectangle and then a filled background over it, both drawn in onDraw
 * before the children. The constructor reads colors, radii and offsets from the ShadowLayout
 * styleable attributes and makes both radii non-negative. It then turns the blur radius and
 * offsets into view padding, so children sit inside the background while the shadow spills into
 * the padded margin. onDraw reuses those padding fields to size both shapes, so padding set later
 * through setPadding does not move them.
 */
package com.baidu.searchbox.novel.shelf.widget;

import app.novel.ui.list.shelf.pull.ListMarker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

/**
 * LinearLayout that draws a blurred, optionally rounded shadow behind a filled background.
 */
public class ShadowLayout extends LinearLayout {

    public int shadowColor = 0;
    /**
     * The four side flags only matter when the matching offset is zero, and the constructor reads
     * them before anything can change them, so with their defaults each side gets blurRadius of
     * padding.
     */
    public boolean leftBlurEnabled = true;
    public boolean rightBlurEnabled = true;
    public boolean topBlurEnabled = true;
    public boolean bottomBlurEnabled = true;

    /**
     * Refreshed from the measured size at the start of every onDraw and not read anywhere else in
     * this class.
     */
    public float measuredWidth;
    public float measuredHeight;

    /**
     * Corner radius shared by the shadow and the background; zero selects plain rectangles for
     * both.
     */
    public float shadowRadius = 0f;
    public float blurRadius = 0f;
    public float xOffset = 0f;
    public float yOffset = 0f;
    public int backgroundColor = 0;

    public int leftPadding = 0;
    public int rightPadding = 0;
    public int topPadding = 0;
    public int bottomPadding = 0;

    public ListMarker outlineProvider = new ShadowOutlineProvider();

    public Paint shadowPaint = new Paint();
    public Paint backgroundPaint = new Paint();

    public ShadowLayout(Context context) {
        super(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // BlurMaskFilter is not drawn on hardware-accelerated canvases, so the view renders
        // through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw by default; the shadow and background are painted there.
        setWillNotDraw(false);
        
        int[] attributes = R.styleable.ShadowLayout;
        TypedArray a = context.obtainStyledAttributes(attrs, attributes);
        shadowColor = a.getColor(R.styleable.ShadowLayout_shadowColor, shadowColor);
        blurRadius = a.getDimension(R.styleable.ShadowLayout_blurRadius, blurRadius);
        shadowRadius = a.getDimension(R.styleable.ShadowLayout_shadowRadius, shadowRadius);
        a.getBoolean(R.styleable.ShadowLayout_hasEffect, false);
        xOffset = a.getDimension(R.styleable.ShadowLayout_xOffset, xOffset);
        yOffset = a.getDimension(R.styleable.ShadowLayout_yOffset, yOffset);
        backgroundColor = a.getColor(R.styleable.ShadowLayout_bgColor, backgroundColor);
        a.recycle();

        // Negative dimensions from XML are flipped so the radius and the padding sums below stay
        // non-negative.
        if (shadowRadius < 0) {
            shadowRadius = -shadowRadius;
        }

        if (blurRadius < 0) {
            blurRadius = -blurRadius;
        }

        // Reserve room for the blurred shadow on the side the offset pushes it toward.
        if (xOffset > 0) {
            // The int cast truncates: with blurRadius 8.5 and xOffset 4, the right padding is 12
            // and the left stays 0, so room is reserved only on the side the shadow is shifted
            // toward.
            rightPadding = (int) (blurRadius + Math.abs(xOffset));
        } else if (xOffset == 0) {
            leftPadding = leftBlurEnabled ? (int) blurRadius : 0;
            rightPadding = rightBlurEnabled ? (int) blurRadius: 0;
        } else {
            leftPadding = (int) (blurRadius + Math.abs(xOffset));
        }

        if (yOffset > 0) {
            bottomPadding = (int) (blurRadius + Math.abs(yOffset));
        } else if (yOffset == 0) {
            topPadding = topBlurEnabled ? (int) blurRadius : 0;
            bottomPadding = bottomBlurEnabled ? (int) blurRadius : 0;
        } else {
            topPadding = (int) (blurRadius + Math.abs(yOffset));
        }

        // This padding insets the children and is also read back by onDraw as the inset of the
        // background.
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public ListMarker getListMarker() {
        return outlineProvider;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        float shadowLeft = xOffset == 0 ? rightPadding : rightPadding + blurRadius;
        float shadowRight = xOffset == 0 ? measuredWidth - blurRadius : measuredWidth - leftPadding - blurRadius;
        float shadowTop = yOffset == 0 ? bottomPadding : bottomPadding + blurRadius;
        float shadowBottom = yOffset == 0 ? measuredHeight - blurRadius : measuredHeight - topPadding - blurRadius;

        // With zero blur no mask filter is set, so the shadow has hard edges; otherwise a new
        // filter object is created on every draw.
        if (blurRadius > 0f) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        shadowPaint.setColor(shadowColor);
        shadowPaint.setAntiAlias(true);
        
        RectF shadowRect = new RectF(shadowLeft, shadowTop, shadowRight, shadowBottom);
        // The background fills the area inside the padding: a 100x60 view with right padding 12
        // and bottom padding 12 gives a rectangle from (0,0) to (88,48).
        RectF backgroundRect = new RectF(leftPadding, topPadding, measuredWidth - rightPadding, measuredHeight - bottomPadding);
        // The shadow is painted first so the background drawn next covers its inner part and only
        // the blurred rim shows.
        if (shadowRadius == 0f) {
            canvas.drawRect(shadowRect, shadowPaint);
        } else {
            canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
        }
        

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        if (shadowRadius == 0f) {
            canvas.drawRect(backgroundRect, backgroundPaint);
        } else {
            canvas.drawRoundRect(backgroundRect, shadowRadius, shadowRadius, backgroundPaint);
        }

        // Called last so anything LinearLayout paints in onDraw lands above the shadow and
        // background; children come later through dispatchDraw.
        super.onDraw(canvas);
    }

    /**
     * Has no members; getListMarker returns the single instance created with the layout.
     */
    class ShadowOutlineProvider implements ListMarker {
    }
}
