package app.core.lib.widget.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.FutureTask;

/**
 * Loads one image source off the main thread and hands the bitmap to its callback on the main
 * thread, unless the load was cancelled meanwhile.
 */
public class ImageLoadTask implements Runnable {
    public final Context context;
    public final ImageSource source;
    public ImageLoadCallback callback;
    public volatile boolean cancelled;
    /** The load itself; cancelling it interrupts a running fetch. */
    public final FutureTask<Bitmap> task;

    public ImageLoadTask(Context context, ImageSource source) {
        this.context = context;
        this.source = source;
        this.task = new FutureTask<>(() -> source == null ? null : source.getBitmap(context));
    }

    @Override
    public void run() {
        task.run();
        Bitmap bitmap = null;
        try {
            bitmap = task.isCancelled() ? null : task.get();
        } catch (Exception e) {
            bitmap = null;
        }
        final Bitmap result = bitmap;
        if (!cancelled && callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!cancelled) {
                    callback.onLoaded(result);
                }
            });
        }
    }
}
