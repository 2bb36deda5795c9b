package app.novel.banner;

import android.graphics.Bitmap;
import android.view.View;

import app.settings.cache.BitmapCache;
import app.settings.cache.BitmapCacheHolder;

public class BannerDetachListener implements View.OnAttachStateChangeListener {
    public final app.novel.banner.BitmapCache owner;
    public BannerDetachListener(app.novel.banner.BitmapCache owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // no-op
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Only views with a mapped bitmap are handled; the removed bitmap is passed to the shared
        // cache (which recycles what it drops) only when that cache has been set.
        if (owner.cache.get(view) != null) {
            Bitmap removed = owner.cache.remove(view);
            BitmapCache cache = BitmapCacheHolder.cache;
            if (cache != null) {
                cache.addBitmap(removed);
            }
        }
    }
}
