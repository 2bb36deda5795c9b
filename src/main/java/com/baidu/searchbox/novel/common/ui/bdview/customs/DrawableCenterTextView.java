/*
 * Draws an optional rounded background, border and single edge line behind a TextView, then shifts
 * the canvas so the text and its first compound drawable sit together in the middle. Public fields
 * configure the background, and isContentReady gates both the background work and the
 * pressed-state tracking. onTouchEvent flips detailIcon and redraws, so onDraw can pick the
 * pressed colour. onDraw paints the background between save and restore, then measures the
 * drawable plus the text and pins gravity to the drawable's side. It then translates by half the
 * leftover space before TextView draws, and setShadowLayer also pads the view to fit the shadow.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import app.novel.util.NovelUtils;
import app.novel.base.common.ui.util.AdRequestParams;
import app.novel.base.common.ui.util.ReaderTtsHolder;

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
 * 居中显示图片的TextView
 */
public class DrawableCenterTextView extends TextView {

    /**
     * Background drawable reused on every draw; onDraw sets its radius, optional stroke, colour
     * and bounds before each draw.
     */
    public GradientDrawable convertDownloadTask = new GradientDrawable();
    public boolean contentView; // 标记按钮的绘制
    public boolean detailIcon; // 标记按下状态
    public boolean backView; // 是否按比例绘制背景宽度
    public boolean showLine; // 是否绘制边界线
    public boolean discountView; // 是否绘制边框

    /**
     * Read as a colour string when it is a String, or passed to NovelUtils.getResColor when it is
     * an Integer; any other type leaves the stroke unchanged.
     */
    public Object infoContainer; // 边框颜色
    public Object discountContainer; // 边界线颜色
    public int drawablePosition; // 边界线位置
    /**
     * Both colours are read according to the type of first: String values go through
     * Color.parseColor, Integer values through NovelUtils.getResColor.
     */
    public Pair<Object, Object> context2 = null; // 默认颜色与按压颜色
    /**
     * A negative value makes onDraw fall back to a corner radius of 4 pixels.
     */
    public float closeView = -1; // 圆角半径
    /**
     * Used only when backView is set; e.g. 0.5 on a 200-pixel-wide view gives a 100-pixel
     * background spanning 50 to 150.
     */
    public float closeIcon = 0; // 背景宽度占控件宽度的比例

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Path();
    }

    /**
     * 是否准备了绘制数据
     *
     * @return 返回true则绘制背景
     */
    public final boolean isContentReady() {
        // Background drawing and pressed tracking need both the drawing flag and a colour pair;
        // without the pair onDraw would have no fill colour to read.
        return contentView && context2 != null;
    }

    public void setBackView(boolean isBack) {
        this.backView = isBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the pressed flag is tracked here; the event always goes on to TextView, so clicks
        // and other touch handling still run.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isContentReady()) {
                    detailIcon = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            // Cancel is treated like release, so the pressed colour does not stay on when a parent
            // takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                if (isContentReady()) {
                    detailIcon = false;
                    invalidate();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The border and the edge line share this 0.5 value, which AdRequestParams.dpToPx turns
        // into their stroke width.
        float borderWidth = 0.5f;
        if (isContentReady()) {
            if (closeView >= 0) {
                convertDownloadTask.setCornerRadius(closeView);
            } else {
                convertDownloadTask.setCornerRadius(4.0F);
            }

            if (discountView) {
                getContext();
                int strokeWidth = AdRequestParams.dpToPx(borderWidth);
                if (infoContainer instanceof String) {
                    convertDownloadTask.setStroke(strokeWidth, Color.parseColor(infoContainer.toString()));
                } else if (infoContainer instanceof Integer) {
                    convertDownloadTask.setStroke(strokeWidth, NovelUtils.getResColor(Integer.valueOf(infoContainer.toString())));
                }
            }

            //填充背景
            if (detailIcon) {
                // While pressed the fill uses second, otherwise first; a String that
                // Color.parseColor cannot read throws IllegalArgumentException during drawing.
                if (context2.first instanceof String) {
                    convertDownloadTask.setColor(android.graphics.Color.parseColor(context2.second.toString()));
                } else if (context2.first instanceof Integer) {
                    convertDownloadTask.setColor(NovelUtils.getResColor(Integer.valueOf(context2.second.toString())));
                }
            } else {
                if (context2.first instanceof String) {
                    convertDownloadTask.setColor(android.graphics.Color.parseColor(context2.first.toString()));
                } else if (context2.first instanceof Integer) {
                    convertDownloadTask.setColor(NovelUtils.getResColor(Integer.valueOf(context2.first.toString())));
                }
            }

            //设置画布属性
            canvas.save();

            // With backView the background is closeIcon times the view width, centred horizontally
            // at full height; otherwise it covers the whole view.
            if (backView) {
                if (convertDownloadTask != null) {
                    int[] imgs = {getWidth(), getHeight()};
                    int textWidth;
                    if (backView) {
                        imgs[0] = (int) (getWidth() * closeIcon);
                        imgs[1] = getHeight();
                    }
                    textWidth = getWidth() / 2;
                    convertDownloadTask.setBounds(textWidth - (imgs[0] / 2), 0, textWidth + (imgs[0] / 2), getHeight());
                }
            } else {
                convertDownloadTask.setBounds(0, 0, getWidth(),
                        getHeight());
            }
            // Drawn before super.onDraw, so the background sits under the text and the compound
            // drawables.
            convertDownloadTask.draw(canvas);
            //是否显示边界线
            if (showLine) {
                float endY = 0;
                float endX = 0;
                float startX = 0;
                float startY = 0;

                Paint paint = new Paint();
                getContext();
                paint.setStrokeWidth(AdRequestParams.dpToPx(borderWidth));

                if (discountContainer instanceof String) {
                    paint.setColor(Color.parseColor(discountContainer.toString()));
                } else if (discountContainer instanceof Integer) {
                    paint.setColor(NovelUtils.getResColor(Integer.valueOf(discountContainer.toString())));
                }

                //0：showLine在左侧
                //1：showLine在上方
                //2: showLine在右侧
                //3: showLine在底部
                //其他：从左上角到右下角
                switch (drawablePosition) {
                    case 0:
                        startX = 0;
                        startY = 0;
                        endX = 0;
                        endY = getHeight();
                        break;
                    case 1:
                        startX = 0;
                        startY = 0;
                        endX = getWidth();
                        endY = 0;
                        break;
                    case 2:
                        startX = getWidth();
                        startY = 0;
                        endX = getWidth();
                        endY = getHeight();
                        break;
                    case 3:
                        startX = 0;
                        startY = getHeight();
                        endX = getWidth();
                        endY = getHeight();
                        break;
                    default:
                        startX = 0;
                        startY = 0;
                        endX = getWidth();
                        endY = getHeight();
                        break;
                }
                // The line runs along the chosen edge; e.g. position 3 on a 200x40 view draws from
                // (0,40) to (200,40).
                canvas.drawLine(startX, startY, endX, endY, paint);
            }

            //绘制结束，恢复画布，否则会影响后续图片以及文字的绘制。
            canvas.restore();
        }

        // getCompoundDrawables returns left, top, right, bottom in that order. gravity becomes the
        // index of the first non-null drawable (0 left to 3 bottom) and stays -1 when there is
        // none; any later drawables are ignored for centring.
        Drawable drawable = null;
        Drawable drawables[] = getCompoundDrawables();
        int gravity = -1;
        if (drawables != null) {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    gravity = i;
                    drawable = drawables[i];
                    break;
                }
            }
        }

        // These sizes come from ReaderTtsHolder and are combined below with the drawable size and
        // the compound padding.
        int textWidth = ReaderTtsHolder.adsById(this);
        int textHeight = ReaderTtsHolder.getTextHeight(this);
        int drawablePadding = getCompoundDrawablePadding();

        int drawableHeight = 0, drawableWidth = 0;
        // 根据图片的位置计算图片与文字占用的宽或高
        switch (gravity) {
            // For a side drawable the content width is drawable width plus text plus padding; e.g.
            // 40 + 100 + 8 = 148.
            case 0:
            case 2:
                if (drawable != null) {
                    Rect bounds = drawable.getBounds();
                    drawableWidth = bounds.right - bounds.left;
                }
                drawableWidth += textWidth + drawablePadding;
                drawableHeight = 0;
                break;
            // For a top or bottom drawable the same sum is taken vertically, using the height of
            // the drawable's current bounds.
            case 1:
            case 3:
                if (drawable != null) {
                    Rect bounds = drawable.getBounds();
                    drawableHeight = bounds.bottom - bounds.top;
                }
                drawableHeight += textHeight + drawablePadding;
                drawableWidth = 0;
                break;
        }

        // 画布平移剩余空间的一半，使图片与文字整体居中
        int gravityWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int gravityHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dX = 0;
        int dY = 0;
        // Gravity is pinned to the drawable's side so TextView lays the content against that edge;
        // the shift below then moves it back by half the free space.
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // E.g. a view 300 wide with 10 padding on each side leaves 280; 280 - 148 = 132,
                // so the canvas moves 66 pixels right.
                dX = gravityWidth - drawableWidth;
                break;
            case 1:
                setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                dY = gravityHeight - drawableHeight;
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                // The sign is reversed because the content is pinned right: the shift is negative
                // and moves it left by half the free space.
                dX = drawableWidth - gravityWidth;
                break;
            case 3:
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                dY = drawableHeight - gravityHeight;
                break;
            default:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Without any compound drawable only the text width is centred.
                dX = gravityWidth - textWidth;
                break;
        }

        // This translate comes after restore, so it stays in effect for super.onDraw and moves the
        // text and drawables.
        canvas.translate(dX / 2, dY / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setShadowLayer(float r, float dx, float dy, int shadowColor) {
        // The extra paint is created on the first call and reused by later calls.
        Paint paint = shadowPaint;
        if (paint == null) {
            paint = shadowPaint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }

        // Each side gets r plus dx or dy, rounded to the nearest pixel and clamped at zero; e.g. r
        // 4, dx 2, dy -6 gives padding 6, 0, 6, 0.
        RectF shadowBounds = new RectF(r, r, r, r);
        shadowBounds.offset(dx, dy);
        setPadding(shadowBounds.left < 0 ? 0 : (int) (shadowBounds.left + 0.5F),
                shadowBounds.top < 0 ? 0 : (int) (shadowBounds.top + 0.5F),
                shadowBounds.right < 0 ? 0 : (int) (shadowBounds.right + 0.5F),
                shadowBounds.bottom < 0 ? 0 : (int) (shadowBounds.bottom + 0.5F));

        // The extra paint and TextView's own text paint receive the same shadow settings.
        paint.setShadowLayer(r, dx, dy, shadowColor);
        super.setShadowLayer(r, dx, dy, shadowColor);
    }

    /**
     * Null until the first setShadowLayer call.
     */
    public Paint shadowPaint = null;

    /**
     * 设置背景宽度占控件宽度的比例
     *
     * @param cornerArea float
     */
    public void setCloseIcon(float cornerArea) {
        // Redraws only when the ratio actually changes; postInvalidate lets this be called from a
        // thread other than the UI thread.
        if (closeIcon != cornerArea) {
            closeIcon = cornerArea;
            postInvalidate();
        }
    }
}
