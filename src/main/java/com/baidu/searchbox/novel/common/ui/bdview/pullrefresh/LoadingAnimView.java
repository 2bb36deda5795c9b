/*
 * Draws a loading mark: a translucent circle painted into an offscreen bitmap, then drawn spinning
 * about the vertical axis. A ValueAnimator with LoadingAnimUpdater attached runs from 0 to 1
 * repeatedly. onDraw reads the progress field, which setProgress writes, and derives both the
 * circle's alpha and its rotation angle from it. The animator starts in the constructors and again
 * on attach, and stops on detach; onSizeChanged keeps the bitmap matched to the view size.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import app.novel.util.DisplayUtils;
import app.novel.util.NovelUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.novelaarmerge.R;

import pullrefresh.listeners.LoadingAnimUpdater;

public class LoadingAnimView extends View {

    public Bitmap bitmap;
    public Paint paint;
    /**
     * Draws into bitmap; both are null while the view has zero width or height, and onDraw then
     * draws nothing.
     */
    public Canvas bitmapCanvas;
    public Camera camera;
    public Matrix matrix;

    public float progress = 0f;


    public ValueAnimator animator;


    public LoadingAnimView(Context context) {
        super(context);
        init();
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        camera = new Camera();
        matrix = new Matrix();
        startAnimation();
    }

    public void startAnimation(){
        // An existing animator is cancelled first so two animators do not drive the same view,
        // e.g. when an attach follows construction.
        if(animator != null){
            cancelAnimator();
        }

        final int halfEleTime = 750;
        final int loop = 20;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(halfEleTime);
        // A repeat count of 40 (20 << 1) at 750 ms per run gives 41 runs, about 30.75 s, each
        // sweeping progress from 0 to 1.
        animator.setRepeatCount(loop << 1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new LoadingAnimUpdater(this));
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public final void cancelAnimator(){
        if(animator != null){
            // Repeats and listeners are cleared before end(), so the jump to the final value
            // reaches no updater.
            animator.setRepeatCount(0);
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.end();
            animator.cancel();
        }
    }

    public void stopLoading(){
        cancelAnimator();
        clearAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap != null && bitmapCanvas != null) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            getContext();
            int r = DisplayUtils.dpToPx(6);
            // Cleared each frame, because the circle is translucent and would otherwise build up
            // over the circles of earlier frames.
            bitmap.eraseColor(Color.TRANSPARENT);

            //画底层图
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(NovelUtils.getColor(R.color.pull_load_footer_image_color));

            //1 -|x-(1/2)|*2
            double alphaFactor = 1 - Math.abs(progress - 0.5) * 2;
            // Alpha rises from 76 at progress 0 to 153 at 0.5 and falls back; e.g. progress 0.25
            // gives factor 0.5 and (0.15 + 0.3) * 255 = 114.
            int alpha = (int) ((alphaFactor * 0.3 + 0.3) * 255);

            paint.setAlpha(alpha);
            bitmapCanvas.drawCircle(w/2f, h/2f, r, paint);

            matrix.reset();
            camera.save();
            camera.setLocation(0f, 0f, -100);
            float rotate = progress * 360;
            camera.rotateY(rotate);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the center to the origin before the camera rotation and back after it makes
            // the bitmap turn about its own center rather than its top-left corner.
            matrix.preTranslate(-w/2f, -h/2f);
            matrix.postTranslate(w/2f, h/2f);

            // final draw.
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // a bitmap cannot be created for an empty view
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        } else {
            bitmap = null;
            bitmapCanvas = null;
        }
    }

    public static float setProgress(LoadingAnimView view, float progress) {
        view.progress = progress;
        return progress;
    }

    public void startLoading() {
    }
}
