/*
 * Draws the bitmap behind its drawable as a circle centred in the view, in place of ImageView's
 * normal drawing. A BitmapShader stretches the bitmap to the view's size. A null drawable, or one
 * that is not a BitmapDrawable, draws nothing.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImage extends ImageView {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        Bitmap b = null;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap();
        }
        if (b == null) {
            return;
        }
        // The drawable's bounds give the size of the shader's source image; the matrix below maps
        // those bounds onto the full view.
        RectF rect = new RectF(drawable.getBounds());
        BitmapShader bShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        try {
            Matrix m = new Matrix();
            // Bounds of 200x100 in a 100x100 view give a scale of (0.5, 1), so the bitmap is
            // stretched, not cropped, to the view.
            m.setScale(getWidth() / rect.right, getHeight() / rect.bottom);
            bShader.setLocalMatrix(m);
        } catch (Exception err) {
        }
        // The paint field is reused on every draw, with its shader replaced each time. The radius
        // is half the smaller side, so the circle fits inside a non-square view. super.onDraw is
        // not called, so scaleType has no effect here.
        paint.setShader(bShader);
        //画出来是个圆
        canvas.drawCircle((getRight() - getLeft()) * 0.5f, (getBottom() - getTop()) * 0.5f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
