package app.core.lib.widget.image.load;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows a loaded image in its view, or the fallback image when the load gave none. */
public class ImageLoadCallback {
    public final ImageView view;
    public final Integer fallbackImage;

    public ImageLoadCallback(ImageView view, Integer fallbackImage) {
        this.view = view;
        this.fallbackImage = fallbackImage;
    }

    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (fallbackImage != null) {
            view.setImageResource(fallbackImage);
        }
    }
}
