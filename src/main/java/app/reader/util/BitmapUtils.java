package app.reader.util;

import android.graphics.Bitmap;

/** Bitmap helpers of the reader. */
public class BitmapUtils {

    /** Frees a bitmap that is no longer drawn (null or already freed: nothing happens). */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
