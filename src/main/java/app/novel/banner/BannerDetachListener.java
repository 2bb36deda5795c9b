package app.novel.banner;

import android.graphics.Bitmap;
import android.view.View;

import app.settings.cache.BitmapCache;
import app.settings.cache.BitmapCacheHolder;

public class BannerDetachListener implements View.OnAttachStateChangeListener {
    public final ImageCache owner;
    public BannerDetachListener(ImageCache owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // no-op
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Only views with a mapped bitmap are handled; the removed bitmap is passed to the shared
        // cache's recycle only when that cache has been set.
        if (owner.viewBitmaps.get(view) != null) {
            Bitmap removed = owner.viewBitmaps.remove(view);
            BitmapCache cache = BitmapCacheHolder.cache;
            if (cache != null) {
                cache.recycle(removed);
            }
        }
    }
}
