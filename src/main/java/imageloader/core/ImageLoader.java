package imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.graphics.drawable.Drawable;

/** Loads web images into image views (with Glide). */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view, DisplayOptionsBuilder options) {
        if (view == null || url == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(url);
        if (options != null && options.fadeIn) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(view);
    }
}
