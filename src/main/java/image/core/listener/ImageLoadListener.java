package image.core.listener;

import android.graphics.Bitmap;
import android.view.View;

/** Told when a requested picture has loaded. */
public class ImageLoadListener {

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }
}
