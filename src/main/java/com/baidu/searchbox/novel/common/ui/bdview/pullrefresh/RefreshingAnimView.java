/*
 * Draws a pull-to-refresh indicator whose mode is kept in the state field: pull drawing driven by
 * setProgress, a repeating spin started by startRepeatAnim, and a 300 ms end animation started by
 * startEndAnim. Every mode first paints into one shared offscreen ARGB bitmap, erased each frame,
 * and then copies it onto the view canvas. The spin and end modes copy it through a Camera-built
 * matrix that turns it around the vertical axis through the center. onMeasure must set the radii
 * and points and onSizeChanged must allocate the bitmap before onDraw draws anything. The static
 * setters store animator values and request a redraw, while cancelAnimators strips listeners from
 * both animators before a new run.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import app.novel.util.DisplayUtils;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.novelaarmerge.R;

import pullrefresh.listeners.RefreshingAnimEndListener;
import pullrefresh.listeners.RefreshingAnimAlphaUpdater;
import pullrefresh.listeners.RefreshingAnimRepeatListener;
import pullrefresh.listeners.RefreshingAnimViewUpdater;

/**
 * 下拉刷新动画视图
 */
public class RefreshingAnimView extends View {
    // 进度：0~0.5：画扇形 0.5~1:内圆镂空逐渐变大 0.625~1:出现线条
    public float progress = 0f;
    // 扇形进度
    public float sweepProgress = 0f;
    // 线条进度
    public float lineProgress = 0f;

    // 外圆半径
    public float outerRadius = 0;
    // 内圆半径（透出内容）
    public float clearRadius = 0;
    // 内圆最大半径
    public float clearRadiusMax = 0;
    // 中间圆半径
    public float ringRadius = 0;

    /**
     * Smaller of the measured width and height, so center sits at the middle of a square area.
     */
    public float viewSize = 0;
    public PointF center = new PointF();
    public RectF arcRect = new RectF();
    /**
     * startPoint lies on the outer circle at 45 degrees down-right of center, and endPoint slides
     * away from it along that diagonal by up to offsetDistance.
     */
    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();
    public float offsetDistance = 0;

    // 刷新动画次数
    public int refreshCount = 0;
    /**
     * Starts at 1 and reset puts it back to 1; nextFrame hands out the current value and then
     * increments it.
     */
    public int frameCount = 1;

    /**
     * mainPaint is shared by every draw pass, so its style, color, alpha and stroke width are set
     * again before each use; clearPaint uses CLEAR mode to punch transparent holes.
     */
    public Paint mainPaint;
    public Paint clearPaint;

    /**
     * Drawing into a separate bitmap keeps the CLEAR hole limited to pixels the indicator itself
     * painted before the bitmap is copied out.
     */
    public Bitmap offscreenBitmap;
    public Canvas offscreenCanvas;

    /**
     * Reused every frame; camera builds the rotation and drawMatrix receives it.
     */
    public Camera camera;
    public Matrix drawMatrix;

    public ValueAnimator endAnimator = null;
    public ValueAnimator repeatAnimator = null;

    public float spinProgress = 0;
    public float fadeProgress = 0;

    // 1: 进度条 2: 消失动画 3: 循环动画 0:准备中
    public int state = 0;
    /**
     * Splits a length into equal x and y parts along a 45 degree diagonal: a length d moves each
     * axis by d divided by SQRT2.
     */
    public static final double SQRT2 = Math.sqrt(2);

    // 颜色
    public int colorRes = R.color.pull_loading_refresh_anim_color;

    /**
     * 设置刷新次数
     *
     * @param refreshCount
     */
    public void setRefreshCount(int refreshCount) {
        // Read only inside startRepeatAnim, so a change takes effect on the next spin start, not
        // on one already running.
        this.refreshCount = refreshCount;
    }

    public void setColorRes(int resourceId) {
        this.colorRes = resourceId;
        // Relies on mainPaint from init, which every constructor calls first.
        mainPaint.setColor(NovelUtils.getColor(resourceId));
    }

    /**
     * Builds the paints, camera and matrix and sets state 1, so a new view starts in pull mode.
     */
    public final void init() {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(NovelUtils.getColor(colorRes));

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        camera = new Camera();
        drawMatrix = new Matrix();

        state = 1;
        setId(R.id.refreshing_anim_view);
    }

    public static void onAnimUpdate(RefreshingAnimView refreshingAnimView) {
    }

    /**
     * 根据下拉进度更新绘制
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Clamps the input into 0 to 1 so the derived radii and line length never exceed their
        // maximums.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
        // The sector fills over 0..0.5: a half circle at 0.25, a full disc from 0.5 on.
        this.sweepProgress = Math.min(1f, progress / 0.5f);
        if (progress < 0.5f) {
            lineProgress = 0f;
            clearRadius = 0;
        } else {
            // The hole grows over 0.5 to 1; at progress 0.75 it is (0.25 / 0.5) = half of
            // clearRadiusMax.
            clearRadius = (progress - 0.5f) / 0.5f * clearRadiusMax;
            if (progress < 0.625f) {
                lineProgress = 0f;
            } else {
                // Example: progress 0.8125 gives 0.1875 / 0.375 = 0.5, so endPoint sits half of
                // offsetDistance along the diagonal. Below 0.625 endPoint keeps its old value, but
                // lineProgress 0 keeps it from being drawn.
                lineProgress = (progress - 0.625f) / 0.375f;
                float x = startPoint.x + (float) ((offsetDistance * lineProgress) / SQRT2);
                float y = startPoint.y + (float) ((offsetDistance * lineProgress) / SQRT2);
                endPoint.set(x, y);
            }
        }
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }

    public static int nextFrame(RefreshingAnimView refreshingAnimView) {
        // Post-increment returns the count before adding one.
        return refreshingAnimView.frameCount++;
    }

    public static int getFrameCount(RefreshingAnimView refreshingAnimView) {
        return refreshingAnimView.frameCount;
    }

    public static int getRefreshCount(RefreshingAnimView refreshingAnimView) {
        return refreshingAnimView.refreshCount;
    }

    /** Ends the repeating spin once it has run refreshCount times. */
    public static void stopRepeating(RefreshingAnimView refreshingAnimView) {
        // Only cancels; the listeners added in startRepeatAnim stay attached.
        if (refreshingAnimView.repeatAnimator != null) {
            refreshingAnimView.repeatAnimator.cancel();
        }
    }

    // 循环动画进度
    public static void setSpinProgress(RefreshingAnimView refreshingAnimView, float progress) {
        // The first 20 percent of each cycle covers the first half of the spin and the rest covers
        // the second half. Example: 0.1 gives 0.25, 0.6 gives 0.4 / 0.8 * 0.5 + 0.5 = 0.75, and
        // both branches give 0.5 at 0.2.
        refreshingAnimView.spinProgress =
                progress < 0.2F ?
                        progress / 0.2F * 0.5f :
                        (progress - 0.2F) / (1.0f - 0.2F) * 0.5f + 0.5f;
        refreshingAnimView.postInvalidate();
    }

    /**
     * 消失动画
     *
     * @param refreshingAnimView
     * @param progress
     */
    public static void setFadeProgress(RefreshingAnimView refreshingAnimView, float progress) {
        refreshingAnimView.fadeProgress = progress;
        refreshingAnimView.postInvalidate();
    }

    /**
     * 开始循环动画
     *
     * @param refreshingAnimView
     * @param refreshTime
     */
    public static void startRepeatAnim(RefreshingAnimView refreshingAnimView, long refreshTime) {
        // Set before the animator exists so the next onDraw already takes the spin branch.
        refreshingAnimView.state = 3;
        if (refreshingAnimView.repeatAnimator != null) {
            // Stops both animators, including any end animation still running.
            refreshingAnimView.cancelAnimators();
        }
        refreshingAnimView.repeatAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // refreshTime is the length of one cycle; with INFINITE repeat and RESTART, spinProgress
        // jumps back to 0 at the start of each cycle.
        refreshingAnimView.repeatAnimator.setDuration(refreshTime);
        refreshingAnimView.repeatAnimator.setInterpolator(new LinearInterpolator());
        refreshingAnimView.repeatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        refreshingAnimView.repeatAnimator.setRepeatMode(ValueAnimator.RESTART);
        refreshingAnimView.repeatAnimator.addUpdateListener(new RefreshingAnimViewUpdater(refreshingAnimView));
        // With refreshCount 0 or less no repeat listener is added, so the spin lasts until
        // cancelled or reset.
        if (refreshingAnimView.refreshCount > 0) {
            refreshingAnimView.repeatAnimator.addListener(new RefreshingAnimRepeatListener(refreshingAnimView));
        }
        if (!refreshingAnimView.repeatAnimator.isRunning()) {
            refreshingAnimView.repeatAnimator.start();
        }
    }

    /**
     * Sets repeat count 0 and removes listeners before end(), so jumping to the final value
     * delivers no updates or end callbacks to old listeners. The fields stay non-null afterwards.
     */
    public final void cancelAnimators() {
        if (endAnimator != null) {
            endAnimator.setRepeatCount(0);
            endAnimator.removeAllUpdateListeners();
            endAnimator.removeAllListeners();
            endAnimator.end();
            endAnimator.cancel();
        }
        if (repeatAnimator != null) {
            repeatAnimator.setRepeatCount(0);
            repeatAnimator.removeAllUpdateListeners();
            repeatAnimator.removeAllListeners();
            repeatAnimator.end();
            repeatAnimator.cancel();
        }
    }

    public RefreshingAnimView(Context context) {
        super(context);
        init();
    }

    public RefreshingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshingAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(Listener listener) {
    }

    /**
     * 恢复状态
     */
    public void reset() {
        // Only progress is zeroed; sweepProgress, clearRadius and lineProgress keep their last
        // values until setProgress runs again.
        cancelAnimators();
        clearAnimation();
        progress = 0;
        frameCount = 1;
        state = 1;
        postInvalidate();
    }

    /**
     * 开启结束动画
     */
    public void startEndAnim() {
        // A 300 ms linear run from 0 to 1, with an update listener and an end listener both built
        // from this view.
        state = 2;
        if (endAnimator != null) {
            cancelAnimators();
        }
        endAnimator = ValueAnimator.ofFloat(0F, 1f);
        endAnimator.setDuration(300L);
        endAnimator.setInterpolator(new LinearInterpolator());
        endAnimator.addUpdateListener(new RefreshingAnimAlphaUpdater(this));
        endAnimator.addListener(new RefreshingAnimEndListener(this));
        if (!endAnimator.isRunning()) {
            endAnimator.start();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewSize = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();
        getContext();
        // Sizes in dp turned into pixels: outer disc 8, spin disc 7.5, largest hole 6.5 and line
        // length 5, leaving a 1.5 dp ring at full progress.
        outerRadius = DisplayUtils.dpToPx(8.0f);
        getContext();
        clearRadiusMax = DisplayUtils.dpToPx(6.5f);
        getContext();
        offsetDistance = DisplayUtils.dpToPx(5.0f);
        getContext();
        ringRadius = DisplayUtils.dpToPx(7.5f);
        center.set(viewSize / 2, viewSize / 2);
        // center.x equals center.y here, so startPoint has equal coordinates. Example: outerRadius
        // 16 px gives an offset of about 11.3 px on each axis.
        float x = center.x + (float) (outerRadius / SQRT2);
        float y = center.x + (float) (outerRadius / SQRT2);
        startPoint.set(x, y);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so the bitmap is made only for a
        // real size and replaced on each resize.
        if (w > 0 && h > 0) {
            offscreenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            offscreenCanvas = new Canvas(offscreenBitmap);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paired with restore at the end so no branch leaves changes on the shared canvas.
        canvas.save();
        switch (state) {
            // 用户下拉
            case 1:
                if (offscreenBitmap != null && offscreenCanvas != null) {
                    offscreenBitmap.eraseColor(Color.TRANSPARENT);

                    mainPaint.setStyle(Paint.Style.FILL);
                    mainPaint.setColor(NovelUtils.getColor(colorRes));
                    // 76 of 255 is about 30 percent opacity for the pull drawing.
                    mainPaint.setAlpha(76);
                    arcRect.set((center.x - (outerRadius)),(center.y - (outerRadius)),(center.x + (outerRadius)),(center.y + (outerRadius)));
                    // Starts at 12 o'clock and sweeps counterclockwise as a filled sector;
                    // sweepProgress 0.5 gives a sweep of -180 degrees, a half disc.
                    offscreenCanvas.drawArc(arcRect, -90, -360 * sweepProgress, true, mainPaint);

                    // Radius is 0 below progress 0.5, so this clears nothing until the hole starts
                    // to open.
                    offscreenCanvas.drawCircle(center.x, center.y, clearRadius, clearPaint);

                    if (lineProgress > 0) {
                        // A small dot caps the line end, drawn while the paint is still FILL,
                        // before the style changes to STROKE.
                        offscreenCanvas.drawCircle(endPoint.x, endPoint.y, 0.75F, mainPaint);
                        mainPaint.setStyle(Paint.Style.STROKE);
                        getContext();
                        mainPaint.setStrokeWidth(DisplayUtils.dpToPx(1.5f));
                        offscreenCanvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, mainPaint);
                    }

                    canvas.drawBitmap(offscreenBitmap, 0, 0, null);
                }
                break;
            // 结束动画
            case 2:
                drawFade(canvas);
                break;
            // 加载中 循环动画
            case 3:
                drawSpin(canvas);
                break;
            default:
                break;
        }
        canvas.restore();
    }

    public final void drawSpin(Canvas canvas) {
        if (offscreenBitmap != null && offscreenCanvas != null) {
            offscreenBitmap.eraseColor(Color.TRANSPARENT);

            mainPaint.setStyle(Paint.Style.FILL);
            // Opacity peaks mid-spin: spinProgress 0.5 gives 0.6 * 255 = 153, while 0 or 1 gives
            // 76. When SdkRegistry is enabled the range is 25 to 76 instead.
            int alpha = (int) ((0.3d + 0.3d * (1 - Math.abs(spinProgress - 0.5) * 2)) * 255);
            if (SdkRegistry.isEnabled()) {
                alpha = (int) ((0.10d + 0.20d * (1 - Math.abs(spinProgress - 0.5) * 2)) * 255);
            }
            // Uses the fixed resource color here, not colorRes.
            mainPaint.setColor(NovelUtils.getColor( R.color.pull_loading_refresh_anim_color));
            mainPaint.setAlpha(alpha);
            offscreenCanvas.drawCircle(center.x, center.y, ringRadius, mainPaint);

            drawMatrix.reset();
            camera.save();
            camera.setLocation(0, 0, -100);
            // The angle runs from 90 to 450 degrees over one cycle, so the disc is edge-on at the
            // start, midpoint and end of each cycle.
            camera.rotateY(90 + 360 * spinProgress);
            camera.getMatrix(drawMatrix);
            camera.restore();
            // Moving center to the origin before the rotation and back after makes the turn pivot
            // on the view's center rather than its corner.
            drawMatrix.preTranslate(-center.x, -center.y);
            drawMatrix.postTranslate(center.x, center.y);
            canvas.drawBitmap(offscreenBitmap, drawMatrix, null);
        }
    }

    public final void drawFade(Canvas canvas) {
        if (offscreenBitmap != null && offscreenCanvas != null) {
            offscreenBitmap.eraseColor(Color.TRANSPARENT);
            mainPaint.setStyle(Paint.Style.FILL);
            // fadeProgress 0 to 1 raises alpha from 76 to 153.
            int alpha = (int) ((0.3d + 0.3d * fadeProgress) * 255);
            mainPaint.setColor(NovelUtils.getColor(R.color.pull_loading_refresh_anim_color));
            mainPaint.setAlpha(alpha);
            // The fully extended line end, matching endPoint at progress 1; y2 reuses x2 because
            // startPoint has equal coordinates.
            float x2 = startPoint.x + (float) (offsetDistance / SQRT2);
            float y2 = x2;
            // Redraws the finished pull shape: full disc, hole of clearRadiusMax, dot and line.
            offscreenCanvas.drawCircle(center.x, center.y, outerRadius, mainPaint);
            offscreenCanvas.drawCircle(center.x, center.y, clearRadiusMax, clearPaint);
            offscreenCanvas.drawCircle(x2, y2, 0.75F, mainPaint);
            mainPaint.setStyle(Paint.Style.STROKE);
            getContext();
            mainPaint.setStrokeWidth(DisplayUtils.dpToPx(1.5f));
            offscreenCanvas.drawLine(startPoint.x, startPoint.y, x2, y2, mainPaint);

            drawMatrix.reset();
            camera.save();
            camera.setLocation(0, 0, -100);
            // Turns from flat at fadeProgress 0 to edge-on at 1, so the shape rotates out of view.
            camera.rotateY(90 * fadeProgress);
            camera.getMatrix(drawMatrix);
            camera.restore();
            drawMatrix.preTranslate(-center.x, -center.y);
            drawMatrix.postTranslate(center.x, center.y);
            canvas.drawBitmap(offscreenBitmap, drawMatrix, null);
        }
    }


    /**
     * 监听动画事件
     */
    public interface Listener {
    }


}
