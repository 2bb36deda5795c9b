/*
 * Extends ImageView to draw its bitmap directly through a matrix of its own instead of through
 * ImageView's drawable drawing. setImageBitmap fits the bitmap to the view width, centres it
 * vertically when it is shorter than the view, and copies that result into baseMatrix.
 * setImageMatrix replaces the matrix and redraws. resetMatrix returns to the base matrix and
 * resets the attached ZoomTouchHandler, and onSizeChanged refits a bitmap set before the view had
 * a width.
 */
package com.obrevel.sdk.imagezoomdrag;

import app.ui.zoom.ZoomTouchHandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomDragImageIV extends ImageView {
    /**
     * imageMatrix is what onDraw uses; baseMatrix holds the fitted matrix from the last
     * setImageBitmap.
     */
    public Matrix imageMatrix = new Matrix(), baseMatrix = new Matrix();

    public ZoomTouchHandler holder;

    public Bitmap bitmap;
    /**
     * Equals view width divided by bitmap width, and is 0 when the bitmap was set while the width
     * was still 0.
     */
    public float scale;

    public ZoomDragImageIV(Context context) {
        super(context);
    }

    public ZoomDragImageIV(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ZoomDragImageIV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void resetMatrix() {
        imageMatrix = baseMatrix;
        // holder must be assigned before this is called, as bindHolder does.
        holder.resetMatrix();
        invalidate();
    }
    public float getScaledHeight(){
      // Example: a bitmap 800 high at scale 2 gives 1600.
      return bitmap==null?0:bitmap.getHeight()*scale;
    }

    @Override
    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap set before layout got a scale of 0; fit it now that the width is known.
        if (bitmap != null && scale == 0 && w > 0) setImageBitmap(bitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the bitmap drawn with imageMatrix appears.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, null);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            bitmap = bm;
            // Example: view 1080x1920 and bitmap 540x800 give scale 2 and a drawn height of 1600,
            // so the next steps shift it down by (1920-1600)/2 = 160.
            scale=1.0f*getWidth()/bm.getWidth();
            imageMatrix.reset();
            imageMatrix.setScale(scale,scale);
            float realHeight = bitmap.getHeight()*scale;
            if (realHeight < getHeight()) imageMatrix.postTranslate(0, (getHeight() - realHeight) / 2);//居中
            baseMatrix.set(imageMatrix);
        }
        // The super call still stores the bitmap as ImageView's drawable, although onDraw does not
        // draw it.
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // Keeps the passed reference rather than a copy; invalidate then redraws with it.
        this.imageMatrix = matrix;
        invalidate();
    }
}
