/*
 * Sizes an ImageView so its height follows the aspect ratio of the bitmap it shows, and passes any
 * layout params it receives on to a linked view. updateBitmapSize caches the bitmap's dimensions
 * in public fields. onMeasure uses those fields to set the measured height, and setImageDrawable
 * uses them to rewrite the layout params. setLayoutParams then forwards those params to
 * linkedView.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 能根据ImageView当前显示的图片自动调整高度的ImageView
 */
public class AutoAdjustHeightImageView extends ImageView {
    public int bitmapWidth;
    public int bitmapHeight;
    public View linkedView;

    public AutoAdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateBitmapSize() {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) return;

            // A drawable that is not a BitmapDrawable throws here and the exception is swallowed,
            // so the fields keep their earlier values, as they also do for a null drawable.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBitmapSize();
        // 按图片宽高比计算高度
        if (bitmapWidth == 0 || bitmapHeight == 0) return;

        int width = getMeasuredWidth();
        // Integer math truncates: a measured width of 720 with a 1080x540 bitmap gives 720 * 540 /
        // 1080 = 360.
        int height = width * bitmapHeight / bitmapWidth;
        setMeasuredDimension(width, height);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmapSize();
        if (bitmapWidth == 0 || bitmapHeight == 0) return;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) return;
        int measuredWidth = getMeasuredWidth();
        // Before the first measure pass the measured width is 0, so the layout params are left
        // unchanged.
        if (measuredWidth <= 0) return;
        layoutParams.width = measuredWidth;
        layoutParams.height = measuredWidth * bitmapHeight / bitmapWidth;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (linkedView != null) {
            // The linked view receives the very same params object, not a copy.
            linkedView.setLayoutParams(params);
        }
    }
}
