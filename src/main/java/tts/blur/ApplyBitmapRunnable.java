/*
 * Shows a finished blur by cross-fading the runnable's view to the blurred bitmap, then stores the
 * bitmap in the shared cache under the runnable's key.
 */
package tts.blur;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

public class ApplyBitmapRunnable implements Runnable
{

    public final BlurBitmapRunnable blurRunnable;
    public final Bitmap bitmap;

    public ApplyBitmapRunnable(BlurBitmapRunnable blurRunnable, Bitmap bitmap) {
        this.blurRunnable = blurRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        BlurSimpleDraweeView.crossfadeTo(this.blurRunnable.view, new BitmapDrawable(this.blurRunnable.view.getResources(), this.bitmap));
        // A null bitmap is still wrapped and faded in, but it is kept out of the cache.
        if (this.bitmap != null) {
            BlurSimpleDraweeView.bitmapCache.put(this.blurRunnable.key, this.bitmap);
        }
    }
}
