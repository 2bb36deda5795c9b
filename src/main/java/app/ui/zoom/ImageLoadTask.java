/*
 * Fills one image pager page with its bitmap, reusing the activity's bitmap cache, which is keyed
 * by page position, when it already holds one. A miss loads the bitmap in run(), bounded by the
 * screen width in both dimensions. All view updates and the cache write are handed to the image
 * view through post. Either way the progress bar is hidden at the end.
 */
package app.ui.zoom;

import app.image.cache.ImageLoader;

import android.graphics.Bitmap;
import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

/**
 * 图片加载后台任务
 */
public class ImageLoadTask implements Runnable {
    public final ImageDetailActivity.ImagePagerAdapter host;
    public final ImageDetailActivity.ViewHolder holder;
    public final int pathType;

    public ImageLoadTask(ImageDetailActivity.ImagePagerAdapter host, ImageDetailActivity.ViewHolder holder, int pathType) {
        this.host = host;
        this.holder = holder;
        this.pathType = pathType;
    }

    @Override
    public void run() {
        if (host.activity.bitmapCache.get(holder.position) == null) {
            // A one-element array lets the posted Runnable read the result, because a captured
            // local must be effectively final.
            final Bitmap[] loaded = {null};
            // A pathType matching neither constant leaves the result null, so only the progress
            // bar is hidden.
            if (pathType == ImageDetailActivity.DEFAULT_PATH_TYPE) {
                String imageUrl = host.paths.get(holder.position);
                if (!imageUrl.startsWith("http")) {
                    // 非http路径先转换地址
                    imageUrl = ImageLoader.resolveUrl(imageUrl);
                }
                loaded[0] = ImageLoader.getInstance().loadBitmap(imageUrl, ImageLoader.screenWidth,  ImageLoader.screenWidth, false);
            } else if (pathType == ImageDetailActivity.NETWORK_PATH_TYPE) {
                loaded[0] = ImageLoader.decodeScaledBitmap(host.paths.get(holder.position),  ImageLoader.screenWidth,  ImageLoader.screenWidth, false);

            }
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (loaded[0] != null) {
                        holder.imageView.setImageBitmap(loaded[0]);
                        // Only successful loads are cached, so a failed load is retried the next
                        // time this task runs for that position.
                        host.activity.bitmapCache.put(holder.position, loaded[0]);
                    }
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Even on a cache hit the update is posted, so the view is touched only from its own
            // message queue.
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    holder.imageView.setImageBitmap(host.activity.bitmapCache.get(holder.position));
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
