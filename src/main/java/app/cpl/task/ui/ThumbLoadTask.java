/*
 * Loads one screenshot item's uploaded image into that item's thumbnail view, as a Runnable. Both
 * size bounds use half the screen height, which gives a square limit.
 */
package app.cpl.task.ui;

import app.image.cache.ImageLoader;

import android.widget.ImageView;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class ThumbLoadTask implements Runnable {
    public final CplFeedbackActivity.ScreenshotItem owner;
    public ThumbLoadTask(CplFeedbackActivity.ScreenshotItem screenshotItem) {
        this.owner = screenshotItem;
    }
    
    @Override
    public void run() {
        ImageLoader loader = ImageLoader.getInstance();
        String uploaded = owner.bean.uploaded;
        ImageView thumbView = owner.thumbView;
        loader.loadImageSized(uploaded,
                thumbView,
            ImageLoader.halfScreenHeight,
            ImageLoader.halfScreenHeight,false);
    }
}
