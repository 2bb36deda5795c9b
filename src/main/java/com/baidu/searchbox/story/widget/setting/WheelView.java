/*
 * Draws a circular scrolling wheel picker on top of the BdGallery scroller, highlighting the
 * centered item and fading the edges. init fixes the scroll mode and colors and sets a 50dp
 * fallback item size. onLayout computes selectionRect around the gallery's center position.
 * dispatchDraw then paints the children, then the center drawable inside that rect, then top and
 * bottom gradients whose height is derived from the rect. Layout must run before drawing for
 * selectionRect to be filled; while the rect is still empty, the center drawable is skipped.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.example.novelaarmerge.R;
import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.util.NovelUtils;
import app.novel.util.DisplayUtils;

public class WheelView extends BdGallery {
    /**
     * Each triple gives the start, middle and end colors for the edge gradients; the dark set is
     * used when SdkRegistry is enabled, the light set otherwise.
     */
    public static final int[] DARK_GRADIENT_COLORS = new int[]{-15132391, -1155983079, 1644825};
    public static final int[] LIGHT_GRADIENT_COLORS = new int[]{-1, -1140850689, 16777215};
    public Drawable bottomGradientDrawable;
    public Drawable centerDrawable;
    public int defaultItemSize;
    /**
     * Cached edge fade height; a value of zero or less means it is recomputed on the next draw.
     */
    public int fadeHeight;
    /**
     * Bounds of the centered item slot, set in onLayout and read in dispatchDraw.
     */
    public Rect selectionRect;
    public Drawable topGradientDrawable;

    /**
     * Every constructor resets the drawables and rect, then runs init.
     */
    public WheelView(Context context) {
        super(context, null);
        this.centerDrawable = null;
        this.selectionRect = new Rect();
        this.topGradientDrawable = null;
        this.bottomGradientDrawable = null;
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.centerDrawable = null;
        this.selectionRect = new Rect();
        this.topGradientDrawable = null;
        this.bottomGradientDrawable = null;
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.centerDrawable = null;
        this.selectionRect = new Rect();
        this.topGradientDrawable = null;
        this.bottomGradientDrawable = null;
        init(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the center drawable sits above the items.
        if (!(this.selectionRect == null || this.selectionRect.isEmpty() || this.centerDrawable == null)) {
            this.centerDrawable.setBounds(this.selectionRect);
            this.centerDrawable.draw(canvas);
        }
        if (1 != getOrientation()) {
            // Fade height is computed once from the selection area, capped by the space above it
            if (this.fadeHeight <= 0) {
                // Example: a selection height of 50 and a top of 200 give min(100, 200) = 100.
                // With a top of 80, the fade is capped at 80, so the top gradient ends at or above
                // the selection slot.
                this.fadeHeight = (int) (((double) this.selectionRect.height()) * 2.0d);
                this.fadeHeight = Math.min(this.fadeHeight, this.selectionRect.top);
            }
            int scrollRange = this.fadeHeight;
            if (this.topGradientDrawable != null) {
                this.topGradientDrawable.setBounds(0, 0, getWidth(), scrollRange);
                this.topGradientDrawable.draw(canvas);
            }
            if (this.bottomGradientDrawable != null) {
                // Mirrors the top gradient with the same height against the bottom edge.
                this.bottomGradientDrawable.setBounds(0, getHeight() - scrollRange, getWidth(), getHeight());
                this.bottomGradientDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Orientation 1 is rejected here; init uses 2.
        if (1 == orientation) {
            throw new IllegalArgumentException("The orientation must be VERTICAL");
        }
        this.orientation = orientation;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int start;
        int centerPosition;
        this.viewHeight = getHeight();
        // The contentView flag is held true only while the scroll position is reset to 0.
        this.contentView = true;
        scrollToPosition(0, false);
        this.contentView = false;
        if (1 == getOrientation()) {
            centerPosition = getCenterPosition();
            View child = getChildAt(0);
            // Without a child, the width falls back to the 50dp default.
            int itemWidth = child != null ? child.getMeasuredWidth() : this.defaultItemSize;
            start = centerPosition - itemWidth / 2;
            this.selectionRect.set(start, getPaddingTop(), itemWidth + start, getHeight() - getPaddingBottom());
            return;
        }
        centerPosition = getCenterPosition();
        View child = getChildAt(0);
        // Without a child, the height falls back to the 50dp default.
        int itemHeight = child != null ? child.getMeasuredHeight() : this.defaultItemSize;
        // Example: a center of 300 and an item height of 100 give a slot from 250 to 350, spanning
        // the width inside the padding.
        start = centerPosition - itemHeight / 2;
        this.selectionRect.set(getPaddingLeft(), start, getWidth() - getPaddingRight(), start + itemHeight);
    }

    public final void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setCircular(true);
        setOrientation(2);
        setItemAlignment(1);
        setSpacingRatio(1.0f);
        setWillNotDraw(false);
        if (SdkRegistry.isEnabled()) {
            this.topGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, DARK_GRADIENT_COLORS);
            this.bottomGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, DARK_GRADIENT_COLORS);
        } else {
            this.topGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, LIGHT_GRADIENT_COLORS);
            this.bottomGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, LIGHT_GRADIENT_COLORS);
        }
        setBackgroundColor(NovelUtils.getColor(R.color.GC10));
        setSoundEffectsEnabled(false);
        // Converted from 50dp for the current screen density.
        this.defaultItemSize = DisplayUtils.dpToPx(getContext(), 50.0f);
    }

    @Override
    public void onScrollStopped() {
        super.onScrollStopped();
        playSoundEffect(0);
    }

    public void setCenterDrawable(Drawable centerDrawable) {
        // Redraws only when a different drawable is given.
        if (this.centerDrawable != centerDrawable) {
            this.centerDrawable = centerDrawable;
            invalidate();
        }
    }
}
