/*
 * Image view with two loading paths. loadUrl hands the URL to the shared ImageLoader with fade-in.
 * loadImage runs an ImageLoadTask on a static pool, and its callback delivers the image or the
 * fallback to this view. Only the latest task is tracked in currentTask, and it is cancelled when
 * a new load starts or the view detaches.
 */
package com.baidu.searchbox.novel.base.image;

import app.core.lib.widget.image.load.ImageLoadCallback;
import app.core.lib.widget.image.load.ImageLoadTask;
import app.core.lib.widget.image.load.ImageSource;
import app.core.lib.widget.image.load.UrlImageSource;
import imageloader.core.DisplayOptionsBuilder;
import imageloader.core.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Extended image view that manages image download and display. It uses internal
 * manager in order to manage and recycle threads.
 */
public class SmartImageView extends ImageView {
    /**
     * Shared by all instances. With an unbounded queue, work beyond three busy core threads waits
     * in the queue instead of growing the pool toward five.
     */
    public static ExecutorService executor
            = new ThreadPoolExecutor(3, 5, 2000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public ImageLoadTask currentTask;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        // This path uses no loading image and no fallback image.
        setImageRequest(new UrlImageSource(url));
    }

    public void setImageRequest(ImageSource request) {
        loadImage(request, null, null);
    }

    public void loadUrl(String url) {
        DisplayOptionsBuilder optionsBuilder = new DisplayOptionsBuilder();
        optionsBuilder.fadeIn = true;
        // This path does not touch currentTask, so a pending loadImage task keeps running.
        ImageLoader.getInstance().load(url, this, optionsBuilder.build());
    }

    public void loadImage(ImageSource request, Integer fallbackImage, Integer loadingImage) {
        if (loadingImage != null) {
            setImageResource(loadingImage);
        }
        if (currentTask != null) {
            // The earlier task is flagged and cancelled before it is replaced, so only the newest
            // request stays tracked.
            currentTask.cancelled = true;
            currentTask.task.cancel(true);
            currentTask = null;
        }
        currentTask = new ImageLoadTask(getContext(), request);
        currentTask.callback = new ImageLoadCallback(this, fallbackImage);
        executor.execute(currentTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same cancellation as in loadImage, so a pending load is dropped once the view leaves the
        // window.
        if (currentTask != null) {
            currentTask.cancelled = true;
            currentTask.task.cancel(true);
            currentTask = null;
        }
    }


}
