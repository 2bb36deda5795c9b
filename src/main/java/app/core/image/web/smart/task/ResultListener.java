package app.core.image.web.smart.task;

import android.graphics.Bitmap;

/** Told the bitmap a download task ended with (null when it could not be had). */
public abstract class ResultListener {

    public abstract void onResult(Bitmap result);
}
