/*
 * Puts a loaded bitmap into a view: an ImageView gets it as its image, and any other view gets it
 * as a background BitmapDrawable built with the given Resources. The loader argument is not kept,
 * and a failure leaves the view unchanged.
 */
package app.novel.reader2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.novel.ad.AdHolder;

public class ViewBitmapCallback implements app.core.image.loader.bitmap.BitmapCallback {

    public final View view;
    public final Resources resources;

    public ViewBitmapCallback(NovelDialogImageLoader loader, View view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(resources, bitmap));
        }
    }

    @Override
    public void onFailure() {
    }
}
