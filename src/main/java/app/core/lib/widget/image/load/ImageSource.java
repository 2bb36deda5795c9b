package app.core.lib.widget.image.load;

import android.content.Context;
import android.graphics.Bitmap;

/** Where a SmartImageView's image comes from. */
public abstract class ImageSource {

    /** The image, or null when it cannot be had; runs off the main thread. */
    public abstract Bitmap getBitmap(Context context);
}
