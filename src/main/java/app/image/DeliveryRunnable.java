/*
 * Reports a failed image load on whichever thread runs it. If the task's options name an error
 * image, that image is first put on the task's target; then the task's listener gets the URI, the
 * target's view and a LoadFailure wrapping the load result and the error.
 */
package app.image;

import android.content.res.Resources;

import app.image.load.LoadFailure;
import app.image.load.LoadResult;
import app.image.target.ImageTarget;

public class DeliveryRunnable implements Runnable {
    public final Throwable error;
    public final LoadResult result;
    public final DeviceIdCache task;

    public DeliveryRunnable(DeviceIdCache deviceIdCache, LoadResult loadResult, Throwable th) {
        this.task = deviceIdCache;
        this.result = loadResult;
        this.error = th;
    }

    @Override
    public void run() {
        DeviceIdCache deviceIdCache = this.task;
        ImageOptions imageOptions = deviceIdCache.backView;
        boolean z = imageOptions.errorDrawable != null;
        // A nonzero errorResId also turns this on, even when errorDrawable is null.
        if (imageOptions.errorResId != 0) {
            z = true;
        }
        if (z) {
            ImageTarget imageTarget = deviceIdCache.target;
            Resources resources = DeviceIdCache.mAllowAutoStart(deviceIdCache).resources;
            ImageOptions imageOptions2 = this.task.backView;
            // When both are set, the resource id wins over errorDrawable; the Resources come from
            // what DeviceIdCache.mAllowAutoStart returns for this task.
            imageTarget.setDrawable(imageOptions2.errorResId != 0 ? resources.getDrawable(imageOptions2.errorResId) : imageOptions2.errorDrawable);
        }
        DeviceIdCache deviceIdCache2 = this.task;
        // The listener is told in every case, whether or not an error image was shown.
        deviceIdCache2.listener.onLoadFailed(deviceIdCache2.uri, deviceIdCache2.target.getView(), new LoadFailure(this.result, this.error));
    }
}
