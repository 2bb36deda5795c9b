/*
 * Routes a loaded image for one view. A failed, missing or recycled load shows the view's default
 * drawable instead. A usable bitmap is copied and passed, with the key, to loadBlurBitmap.
 */
package tts.blur;

import android.graphics.Bitmap;

import app.core.image.loader.bitmap.BitmapCallback;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

public class BlurResultCallback implements BitmapCallback
{

    public final BlurSimpleDraweeView view;
    public final int key;

    public BlurResultCallback(BlurSimpleDraweeView view, int key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public void onFailure() {
        BlurSimpleDraweeView.showDefaultDrawable(this.view);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            BlurSimpleDraweeView.showDefaultDrawable(this.view);
            return;
        }
        // Blur a mutable copy; when memory runs out only a GC is requested.
        try {
            Bitmap copy;
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null for some bitmap formats, so ARGB_8888 is used then to give
            // copy a concrete config.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // Passing true makes the copy mutable and separate from the loader's bitmap, which is
            // left as it was.
            copy = bitmap.copy(config, true);
            BlurSimpleDraweeView.loadBlurBitmap(this.view, this.key, copy);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }
}
