package com.hz.wzsdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. radius: -1 crops to a circle, 0 leaves the corners square, a positive
 * value rounds them by that many pixels. A placeholder of 0 means none.
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    private static boolean usable(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static RequestOptions options(int radius, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (radius < 0) {
            options = options.transform(new CircleCrop());
        } else if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    private static void load(Context context, Object model, ImageView view, int radius, int placeholder) {
        if (!usable(context) || view == null) return;
        RequestBuilder<?> builder = Glide.with(context).load(model);
        builder.apply(options(radius, placeholder)).into(view);
    }

    public static void with(Context context, String url, ImageView view) {
        load(context, url, view, 0, 0);
    }

    public static void with(Context context, String url, ImageView view, int radius) {
        load(context, url, view, radius, 0);
    }

    public static void with(Context context, String url, ImageView view, int radius, int placeholder) {
        load(context, url, view, radius, placeholder);
    }

    /**
     * path is a file under the app's assets ("/avatar/1.jpg" or "avatar/1.jpg").
     */
    public static void withAssets(Context context, String path, ImageView view, int radius) {
        withAssets(context, path, view, radius, 0);
    }

    public static void withAssets(Context context, String path, ImageView view, int radius, int placeholder) {
        String file = path == null ? "" : (path.startsWith("/") ? path.substring(1) : path);
        load(context, "file:///android_asset/" + file, view, radius, placeholder);
    }

    public static void withResId(Context context, int resId, ImageView view) {
        load(context, resId, view, 0, 0);
    }

    public static void withGif(Context context, int resId, ImageView view) {
        if (!usable(context) || view == null) return;
        Glide.with(context).asGif().load(resId).into(view);
    }
}
