/*
 * Receives the outcome of a bitmap load; BitmapAdapter calls onBitmap with a non-null bitmap, or
 * onFailure otherwise.
 */
package app.core.image.loader.bitmap;

import android.graphics.Bitmap;

import app.novel.ad.ThemeSupport;

public interface BitmapCallback extends ThemeSupport {
    public void onBitmap(Bitmap bitmap);
    public void onFailure();
}
