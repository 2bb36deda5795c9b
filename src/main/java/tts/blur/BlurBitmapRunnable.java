/*
 * Builds a blurred background from an image a view loaded. It shrinks the image, blurs the small
 * copy with StackBlur, and hands the result plus this runnable to ApplyBitmapRunnable, which reads
 * the view and key back from here.
 */
package tts.blur;

import app.novel.ad.view.tracking.event.TaskExecutor;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

public class BlurBitmapRunnable implements Runnable
{

    public final BlurSimpleDraweeView view;
    public final int key;
    public final Bitmap bitmap;

    public BlurBitmapRunnable(BlurSimpleDraweeView view, Bitmap bitmap, int key) {
        this.view = view;
        this.bitmap = bitmap;
        this.key = key;
    }

    // Scales the bitmap down to an eighth, blurs it and posts the result to the UI thread.
    @Override
    public void run() {
        // The size is rounded to the nearest pixel: 1080x1920 becomes 135x240. A side under 4
        // pixels rounds to 0, and createScaledBitmap then throws.
        int round = (int) Math.round(((double) this.bitmap.getWidth()) * 0.125d);
        int round2 = (int) Math.round(((double) this.bitmap.getHeight()) * 0.125d);
        TaskExecutor.execute(new ApplyBitmapRunnable(this, StackBlur.blur(Bitmap.createScaledBitmap(this.bitmap, round, round2, false), 50, true)));
    }
}
