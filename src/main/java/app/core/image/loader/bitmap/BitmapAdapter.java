/*
 * Turns a download task's bitmap result into a call on a BitmapCallback: a non-null bitmap goes to
 * onBitmap, and a null result goes to onFailure.
 */
package app.core.image.loader.bitmap;

import android.graphics.Bitmap;

import app.core.image.web.smart.task.ResultListener;

public class BitmapAdapter extends ResultListener {
    public final BitmapCallback callback;

    /**
     * The imageLoader argument is not kept.
     */
    public BitmapAdapter( ImageLoader imageLoader, BitmapCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResult(Bitmap result) {
        if (result != null)
            callback.onBitmap(result);
        else
            callback.onFailure();
    }
}
