/*
 * Runnable that loads the sample image URL of a screenshot item's bean into that item's
 * sampleImage view. ImageLoader.halfScreenHeight is passed for both width and height, and nothing
 * loads until the task is posted or run.
 */
package app.cpl.task.ui;

import app.image.cache.ImageLoader;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class SampleImageLoadTask implements Runnable {
    public final CplFeedbackActivity.ScreenshotItem holder;

    public SampleImageLoadTask(CplFeedbackActivity.ScreenshotItem holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(holder.bean.sample), holder.sampleImage,
                ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);
    }
}
