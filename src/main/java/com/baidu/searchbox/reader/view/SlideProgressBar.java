/*
 * Draws a horizontal progress bar whose stroke is as thick as the view, with optional start, end
 * and thumb bitmaps, and turns touches into a float progress clamped to min..max. onSizeChanged
 * sets the track end points inset by half the height, and onDraw maps progress to progressX along
 * that track. dispatchTouchEvent passes the touch x through updateProgressFromTouch and then
 * reports to a SeekBar.OnSeekBarChangeListener, passing null as the SeekBar. Subclasses draw extra
 * marks over the track through drawOverlay.
 */
package com.baidu.searchbox.reader.view;

import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

public class SlideProgressBar extends View {
    /**
     * Shared by all instances; each constructor reloads these three from color resources.
     */
    public static int defaultProgressColor;
    public static int defaultThumbColor;
    public static int defaultTrackColor;
    public float endX;
    public Bitmap endBitmap;
    public float endY;
    /**
     * Set by updateProgressFromTouch only when the integer part of progress changes;
     * dispatchTouchEvent reads it to decide whether to call onProgressChanged.
     */
    public boolean progressChanged;
    /**
     * Kept as a float so dragging moves smoothly; listeners and getProgressInt see it truncated to
     * int.
     */
    public float progress;
    /**
     * Written in onDraw, so it holds the progress of the last draw, not of a later setProgress
     * that has not been drawn yet.
     */
    public float progressX;
    public int min = 0, max = 100;
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public int progressColor = defaultProgressColor,
            trackColor = defaultTrackColor;
    public Bitmap startBitmap, thumbBitmap;
    public float startX;
    public float startY;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideProgressBar(Context context){
        this(context, null);
    }
    public SlideProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public int getProgressInt() {
        return (int) this.progress;
    }
    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }
    public float getProgressX() {
        return this.progressX;
    }

    public SlideProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        defaultTrackColor = NovelUtils.getColor(R.color.GC17);
        defaultProgressColor = NovelUtils.getColor(R.color.GC37);
        defaultThumbColor = NovelUtils.getColor(R.color.GC36);
        // Field initializers ran before the statics were loaded above, so the first instance would
        // otherwise keep color 0; assigning again picks up the loaded defaults.
        this.progressColor = defaultProgressColor;
        this.trackColor = defaultTrackColor;

        // Round caps on a stroke as wide as the view height give the track rounded ends;
        // onSizeChanged insets the end points by half the height so the caps stay inside the view.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFilterBitmap(true);
    }
    public void setMax(int max) {this.max = max;}

    public void setMin(int min) {
        this.min = min;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }
    public void setScaledThumb(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio is not kept: a 60x40 bitmap asked
        // for 30x30 scales by 0.5 and 0.75.
        matrix.postScale((float) width / w, (float) height / h);
        this.thumbBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        invalidate();
    }
    public void setColors(int progressColor, int trackColor) {
        this.progressColor = progressColor;
        this.trackColor = trackColor;
        invalidate();
    }
    public void setThumbFromResource(int resId) {
        this.thumbBitmap = decodeBitmap(resId);
        invalidate();
    }
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }
    public void updateProgressFromTouch(MotionEvent event) {
        float x = event.getX();
        // Maps x along startX..endX onto the range width, then clamps: with startX 20, endX 180,
        // min 0 and max 100, a touch at x 100 gives 80*100/160 = 50.
        float value = (x - this.startX) * (this.max - this.min) / (this.endX - this.startX);
        if (value <= this.min) value = this.min;
        if (value >= this.max) value = this.max;
        // Reset on each call so an earlier true is not reported again; it becomes true when, for
        // example, 49.8 moves to 50.1, but not when 50.1 moves to 50.6.
        this.progressChanged = false;
        if (this.progress == value) return;
        if ((int) this.progress != (int) value) {
            this.progressChanged = true;
        }
        this.progress = value;
        invalidate();
    }

    /**
     * Clamps to max first, then to min: with 0..100, 150 becomes 100 and -5 becomes 0. Unlike a
     * touch, this does not call the listener.
     */
    public void setProgress(int progress) {
        int clamped = progress;
        if (progress >= this.max) {
            clamped = this.max;
        }
        progress = clamped;
        if (clamped <= this.min) {
            progress = this.min;
        }
        this.progress = progress;
        invalidate();
    }

    public void setEdgeBitmaps(int startResId, int endResId) {
        this.startBitmap = decodeBitmap(startResId);
        this.endBitmap = decodeBitmap(endResId);
    }
    /**
     * Returns null for resource id 0. RGB_565 has no alpha channel, so transparency in the
     * resource is not kept.
     */
    public final Bitmap decodeBitmap(int resId) {
        if (resId == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
    /**
     * Hook for subclasses, called in onDraw after both track lines and before the bitmaps, while
     * the paint is still a stroke as wide as the view height and set to black.
     */
    public void drawOverlay(Canvas canvas)  {}

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Returning true on down keeps the following move and up events coming to this view.
        if (action == MotionEvent.ACTION_DOWN) {
            updateProgressFromTouch(event);
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStartTrackingTouch(null);
                if (this.progressChanged) {
                    this.seekBarChangeListener.onProgressChanged(null, (int) this.progress, true);
                }
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (this.seekBarChangeListener != null) {
                this.seekBarChangeListener.onStopTrackingTouch(null);
            }
            return super.dispatchTouchEvent(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateProgressFromTouch(event);
            if (this.seekBarChangeListener != null && this.progressChanged) {
                this.seekBarChangeListener.onProgressChanged(null, (int) this.progress, true);
            }
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStrokeWidth(getHeight());
        this.paint.setColor(this.trackColor);
        canvas.drawLine(this.startX, this.startY, this.endX, this.endY, this.paint);
        this.paint.setColor(this.progressColor);
        // Example: startX 20, endX 180 and progress 25 of 0..100 put progressX at 20 + 160*25/100
        // = 60.
        this.progressX =
                this.startX + (this.endX - this.startX) * this.progress / (this.max - this.min);
        canvas.drawLine(this.startX, this.startY, this.progressX, this.endY, this.paint);
        this.paint.setColor(Color.BLACK);
        drawOverlay(canvas);
        if (startBitmap != null) {
            // Centered in a square of side getHeight at the left end, as the end bitmap is at the
            // right end.
            canvas.drawBitmap(startBitmap, (getHeight() - startBitmap
                    .getHeight()) / 2.0F, (getHeight() - startBitmap.getHeight()) / 2.0F, paint);
        }
        if (endBitmap != null) {
            canvas.drawBitmap(endBitmap, getWidth() - getHeight() + (getHeight() - endBitmap
                    .getHeight()) / 2.0F, (getHeight() - endBitmap.getHeight()) / 2.0F, paint);
        }
        if (thumbBitmap != null) {
            // The thumb slides across width minus height and is centered in a height-sized square:
            // width 200, height 40 and progress 50 of 100 give a left edge of 80 plus half the
            // spare height.
            canvas.drawBitmap(thumbBitmap, (getWidth() - getHeight()) * progress / (max - min) + (
                            getHeight() - thumbBitmap.getHeight()) / 2.0F,
                    (getHeight() - thumbBitmap.getHeight()) / 2.0F, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With width 200, height 40 and no padding, the track runs from (20,20) to (180,20).
        this.startX = (getHeight() / 2.0F + getPaddingLeft());
        this.startY = (getHeight() / 2.0F + getPaddingTop());
        this.endX = (getWidth() - getHeight() / 2.0F - getPaddingRight());
        this.endY = (getHeight() / 2.0F + getPaddingTop());
    }
}
