/*
 * Draws a TextView that can paint its own rounded background, stroke and one-edge divider, then
 * shifts the text together with one compound drawable so the pair sits centered in the view. The
 * background steps in onDraw run only while isDrawableReady holds, and they read the public color
 * fields, the pressed flag and the ratio settings. onTouchEvent sets pressed on down and clears it
 * on up or cancel, so the next draw picks the pressed or the normal color. setDrawableAt sets the
 * drawable's bounds, which onDraw later reads as its size, and setShadowLayer turns the shadow
 * offset into padding.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import app.novel.common.ui.base.util.AdRequestParams;
import app.novel.util.NovelUtils;
import app.novel.common.ui.base.util.ReaderTtsHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * a textview can center the drawable and with the textview
 * 
 */
public class DrawableCenterTextView extends TextView {

    /**
     * Each element may be a String, parsed with Color.parseColor, or an Integer, passed through
     * NovelUtils.getColor; any other type leaves the background color as it was. It must be
     * non-null for the custom background to be drawn.
     */
    public Pair<Object, Object> stateColors;// the first is normal color , the
                                            // second is pressed color
    // divider side: 0,1,2,3 is left,top,right,bottom
    public int drawablePosition;
    /**
     * Together with a non-null stateColors, this gates every background, stroke and divider step
     * in onDraw and the pressed tracking in onTouchEvent.
     */
    public boolean centerDrawableEnabled;
    public boolean pressed;// whether pressed
    /**
     * A negative value makes onDraw fall back to a radius of 4; zero or more is used as given.
     */
    public float cornerRadius = -1.0f;
    public boolean useWidthRatio; // 使用Drawable宽度百分比来绘制
    /**
     * Fraction of the view width used for the background when useWidthRatio is set, e.g. 0.5 on a
     * 200-pixel-wide view gives a 100-pixel background centered at x 100, spanning 50 to 150.
     */
    public float widthRatio = 0;
    
    public boolean strokeEnabled;
    public boolean dividerEnabled;
    /**
     * dividerColor and strokeColor follow the same String or Integer rule as stateColors, and each
     * is read only when its enabled flag is set.
     */
    public Object dividerColor;
    public Object strokeColor;

    @Override
    public void onDraw(Canvas canvas) {
        if (isDrawableReady()) {
            // Radius, stroke and fill are applied again on every draw, so changes to the public
            // fields show on the next draw without extra setters.
            if(cornerRadius>=0){
                background.setCornerRadius(cornerRadius);
            }else{
                background.setCornerRadius(4);
            }
            if (strokeEnabled) {
                int c;
                if (strokeColor instanceof String) {
                    c = Color.parseColor(strokeColor.toString());
                    background.setStroke(AdRequestParams.dipToPx(0.5f), c);
                } else if (strokeColor instanceof Integer) {
                    c = NovelUtils.getColor((Integer) strokeColor);
                    background.setStroke(AdRequestParams.dipToPx(0.5f), c);
                }
            } 
            int c;
            // pressed is kept by onTouchEvent and selects the second color while a touch is down.
            if (pressed) {
                if (stateColors.second instanceof String) {
                    c = Color.parseColor(stateColors.second.toString());
                    background.setColor(c);
                } else if(stateColors.second instanceof Integer){
                    c = NovelUtils.getColor((Integer) stateColors.second);
                    background.setColor(c);
                }
            } else {// normal
                if (stateColors.first instanceof String) {
                    c = Color.parseColor(stateColors.first.toString());
                    background.setColor(c);
                } else if(stateColors.first instanceof Integer){
                    c = NovelUtils.getColor((Integer) stateColors.first);
                    background.setColor(c);
                }
            }
            // save and restore enclose only the background and the divider, so the translation
            // applied later for the text is not undone here and does not move the background.
            canvas.save();
            if (useWidthRatio) {
                if (background != null) {
                    int imageSize[] = new int[] {
                            getWidth(), getHeight()
                    };
                    if (useWidthRatio) {
                        imageSize[0] = (int) (getWidth() * widthRatio);
                        imageSize[1] = getHeight();
                    }
                    // Halving with integers can drop a pixel on odd widths, e.g. width 101 at
                    // ratio 1 gives center 50, l 0 and r 100.
                    int center = getWidth() / 2;
                    int l = center - imageSize[0] / 2;
                    int r = center + imageSize[0] / 2;
                    int t = 0;
                    int b = getHeight();
                    background.setBounds(l, t, r, b);
                }
            } else {
                background.setBounds(0, 0, getWidth(), getHeight());
            }
            background.draw(canvas);
            if (dividerEnabled) {
                float startX = 0;
                float startY = 0;
                float stopX = getWidth();
                float stopY = getHeight();
                Paint dividerPaint = new Paint();
                dividerPaint.setStrokeWidth(AdRequestParams.dipToPx(0.5f));
                if (dividerColor instanceof String) {
                    c = Color.parseColor(dividerColor.toString());
                    dividerPaint.setColor(c);
                } else if (dividerColor instanceof Integer) {
                    c = NovelUtils.getColor((Integer) dividerColor);
                    dividerPaint.setColor(c);
                }
                
                // Only drawablePosition picks the edge, whatever side the compound drawable is on;
                // e.g. 3 draws from (0, height) to (width, height).
                switch (drawablePosition) {
                case 0:
                    //左侧
                    startX = 0;
                    startY = 0;
                    stopX = 0;
                    stopY = getHeight();
                    break;
                case 1:
                    //顶部
                    startX = 0;
                    startY = 0;
                    stopX = getWidth();
                    stopY = 0;
                    break;
                case 2:
                    //右侧
                    startX = getWidth();
                    startY = 0;
                    stopX = getWidth();
                    stopY = getHeight(); 
                    break;
                case 3:
                    //底部
                    startX = 0;
                    startY = getHeight();
                    stopX = getWidth();
                    stopY = getHeight();
                    break;
                }
                    
                canvas.drawLine(startX, startY, stopX, stopY, dividerPaint);
            }
            canvas.restore();
        }
        // Takes the first non-null compound drawable in TextView's left, top, right, bottom order,
        // so showPosition uses the same 0 to 3 numbering as setDrawableAt; with no drawable it
        // stays -1.
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawable = null;
        int showPosition = -1;
        if (drawables != null) {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawable = drawables[i];
                    showPosition = i;
                    break;
                }
            }
        }
        int textWidth = ReaderTtsHolder.getTextWidth(this);
        int textHeight = ReaderTtsHolder.getTextHeight(this);
        int drawablePadding = getCompoundDrawablePadding();
        int drawableWidth = 0, drawableHeight = 0;
        // The size comes from the bounds rather than the intrinsic size, so a drawable whose
        // bounds were never set counts as 0 by 0.
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            drawableWidth = rect.right - rect.left;
            drawableHeight = rect.bottom - rect.top;
        }

        int bodyWidth = 0;
        int bodyHeight = 0;
        // Only the axis of the drawable's side is summed; the other body dimension stays 0 and is
        // not used.
        switch (showPosition) {
        case 0:
        case 2:
            bodyWidth = textWidth + drawableWidth + drawablePadding;
            break;
        case 1:
        case 3:
            bodyHeight = textHeight + drawableHeight + drawablePadding;
            break;
        }

        int translateX = 0;
        int translateY = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Gravity pins the content to one edge and half the translation then moves it to the
        // middle. With the drawable on the left, a content width of 300, text 100, drawable 40 and
        // padding 10 give bodyWidth 150 and translateX 150, so the canvas shifts by 75 and the
        // body spans 75 to 225. Right and bottom use the negative difference to shift back from
        // their edge.
        switch (showPosition) {
        case 0:
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            translateX = contentWidth - bodyWidth;
            break;
        case 1:
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            translateY = contentHeight - bodyHeight;
            break;
        case 2:
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            translateX = bodyWidth - contentWidth;
            break;
        case 3:
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            translateY = bodyHeight - contentHeight;
            break;
        default:
            // no compound drawable: shift by the text width only
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // With no drawable, only the text width is centered, starting from a left-aligned
            // position.
            translateX = contentWidth - textWidth;
            break;
        }
        
        // Integer halving truncates toward zero, so an odd difference leaves the content up to one
        // pixel off center.
        canvas.translate(translateX / 2, translateY / 2);
        super.onDraw(canvas);
    }

    /**
     * One drawable is reused across draws; onDraw sets its radius, stroke, color and bounds each
     * time the custom background is enabled.
     */
    public GradientDrawable background = new GradientDrawable();

    public Paint shadowPaint = null;

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // The paint is created on the first call and reused by later ones; it is set up as a
        // transparent, anti-aliased stroke with SRC_IN compositing and then given the same shadow
        // as the text.
        if (this.shadowPaint == null) {
            this.shadowPaint = new Paint();
            this.shadowPaint.setColor(Color.TRANSPARENT);
            this.shadowPaint.setStyle(Paint.Style.STROKE);
            this.shadowPaint.setAntiAlias(true);
            this.shadowPaint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
        }
        // A rect with all four edges at radius, offset by dx and dy, gives left and right of
        // radius + dx and top and bottom of radius + dy; negative results become 0 and the rest
        // round to the nearest pixel. E.g. radius 4, dx 2 and dy -6 give a horizontal padding of 6
        // and a vertical padding of 0.
        RectF shadowRect = new RectF(radius, radius, radius, radius);
        shadowRect.offset(dx, dy);
        int shadowLeft = shadowRect.left < 0 ? 0 : (int) (shadowRect.left + 0.5f);
        int shadowRight = shadowRect.right < 0 ? 0 : (int) (shadowRect.right + 0.5f);
        int shadowTop = shadowRect.top < 0 ? 0 : (int) (shadowRect.top + 0.5f);
        int shadowBottom = shadowRect.bottom < 0 ? 0 : (int) (shadowRect.bottom + 0.5f);
        // This replaces any padding set earlier, and onDraw subtracts it when it computes the
        // content size.
        setPadding(shadowLeft, shadowTop, shadowRight,
                shadowBottom);
        this.shadowPaint.setShadowLayer(radius, dx, dy, color);
        super.setShadowLayer(radius, dx, dy, color);
    }

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    /**
     * Resets the state fields, so isDrawableReady stays false until stateColors is assigned and
     * centerDrawableEnabled is set.
     */
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Path drawPath = new Path();
        stateColors = null;
        pressed = false;
        cornerRadius = -1;
        widthRatio = 0;
    }
    
    /**
     * Takes effect on the next draw; the int is widened into the float field.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
    
    /**
     * Switches onDraw between a full-size background and one scaled by widthRatio.
     */
    public void setUseWidthRatio(boolean value) {
        this.useWidthRatio = value;
    }
    
    /**
     * @param position Drawable in ( left:0, top:1, right:2, bottom:3 )
     */
    public void setDrawableAt(Drawable drawable, int position, int drawableWidth, int drawableHeight) {
        // A null drawable or a position outside 0 to 3 is ignored, and the current compound
        // drawables stay in place.
        if (drawable == null) {
            return;
        }
        if (position <= -1 || position > 3) {
            return;
        }
        // If either requested size is not positive, both fall back to the intrinsic size, so (48,
        // 0) becomes the intrinsic width and height.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            drawableWidth = drawable.getIntrinsicWidth();
            drawableHeight = drawable.getIntrinsicHeight();
        }
        // Bounds must be set before setCompoundDrawables, which uses them as given, and onDraw
        // reads them as the drawable's size.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        // Each case clears the other three sides, so only one drawable is shown.
        switch (position) {
        case 0:
            setCompoundDrawables(drawable, null, null, null);
            break;
        case 1:
            setCompoundDrawables(null, drawable, null, null);
            break;
        case 2:
            setCompoundDrawables(null, null, drawable, null);
            break;
        case 3:
            setCompoundDrawables(null, null, null, drawable);
            break;
        }
    }
    
    public void setWidthRatio(float widthRatio) {
        // Redraws only when the value actually changes; postInvalidate allows the call from
        // threads other than the UI thread.
        if (this.widthRatio != widthRatio) {
            this.widthRatio = widthRatio;
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only down, up and cancel change pressed, and only while the custom background is active.
        // The event always goes on to super, so the return value and click handling come from
        // TextView.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (isDrawableReady()) {
                pressed = true;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isDrawableReady()) {
                pressed = false;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // nothing
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * onDraw dereferences stateColors inside this check, so both conditions are needed.
     */
    public final boolean isDrawableReady() {
        return (centerDrawableEnabled && stateColors != null);
    }
}
