package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps of installed apps for the usage-access guide.
 */
public final class ImageUtils2 {
    private ImageUtils2() {
    }

    /** The launcher icon of this app as a bitmap (a 1x1 transparent bitmap when it has none). */
    public static Bitmap getAppIconBitmap(Context context) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            icon = null;
        }
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int w = icon == null || icon.getIntrinsicWidth() <= 0 ? 1 : icon.getIntrinsicWidth();
        int h = icon == null || icon.getIntrinsicHeight() <= 0 ? 1 : icon.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (icon != null) {
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, w, h);
            icon.draw(canvas);
        }
        return bitmap;
    }
}
