/*
 * Sets a loaded bitmap as a view's background, wrapped in a BitmapDrawable built with the given
 * Resources. On failure the background is left unchanged. The loader argument is not stored; only
 * the view and resources are kept.
 */
package app.novel.reader2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.core.image.loader.bitmap.BitmapCallback;

public class BackgroundImageCallback implements BitmapCallback {
    public final Resources resources;
    public final View targetView;

    public BackgroundImageCallback(NovelDialogImageLoader loader, View targetView, Resources resources) {
        this.targetView = targetView;
        this.resources = resources;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        this.targetView.setBackground(new BitmapDrawable(this.resources, bitmap));
    }

    @Override
    public void onFailure() {
    }
}
