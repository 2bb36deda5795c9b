/*
 * An image view that shows a blurred image for a URI, dimmed by a mask colour that draw applies as
 * a SRC_ATOP colour filter. setBlurURI chooses one of three sources: the default drawable for an
 * empty URI, a cache shared by all instances and keyed by the URI's hashCode, or an asynchronous
 * load whose callback hands the bitmap to a background blur task. The static helpers let those
 * callback and runnable classes reach the view's default drawable and transition logic. Each new
 * drawable cross-fades from the previous one.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.novelaarmerge.R;

import app.core.image.loader.bitmap.ImageLoader;
import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.TaskExecutor;
import android.util.LruCache;
import tts.blur.BlurBitmapRunnable;
import tts.blur.BlurDefaultRunnable;
import tts.blur.BlurResultCallback;

public class BlurSimpleDraweeView extends AppCompatImageView {
    /**
     * The sentinel differs from null and from the empty string, so the first setBlurURI call never
     * short-circuits, even with an empty URI.
     */
    public String blurUri = "notset";
    public int maskLayerColor;
    /**
     * Forces draw to reapply the colour filter; setBlurURI sets it on every URI change.
     */
    public boolean needsUpdate = true;
    public Drawable defaultDrawable;
    /**
     * The last drawable shown, used as the start layer of the next cross-fade; while it is null,
     * the first drawable appears without fading.
     */
    public Drawable currentDrawable;
    /**
     * Shared by every instance and limited to three entries, because LruCache counts each entry as
     * one unless sizeOf is overridden. The key is the URI's hashCode, so two URIs with equal
     * hashes share one entry.
     */
    public static LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(3);

    public BlurSimpleDraweeView(Context context) {
        this(context, null, 0);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A colour resource serves as the placeholder until a blurred image arrives.
        this.setImageDrawable(getResources().getDrawable(R.color.NC98));
    }

    // Accessors used by the blur callbacks.
    public static void showDefaultDrawable(BlurSimpleDraweeView view) {
        Drawable drawable = view.defaultDrawable;
        if (drawable == null) {
            // With no default drawable yet, a BlurDefaultRunnable is posted to the executor with
            // zero delay instead of showing nothing.
            TaskExecutor.postTask(new BlurDefaultRunnable(view), "blurDefaultDrawable", 0);
        } else {
            view.setTransitionDrawable(drawable);
        }
    }

    public static Drawable setDefaultDrawable(BlurSimpleDraweeView view, Drawable drawable) {
        view.defaultDrawable = drawable;
        return drawable;
    }

    public static void postBlurBitmap(BlurSimpleDraweeView view, int hashCode, Bitmap bitmap) {
        view.applyBlurBitmap(hashCode, bitmap);
    }

    /** Cross-fades from the drawable shown now to this one. */
    public static void crossfadeTo(BlurSimpleDraweeView view, Drawable drawable) {
        view.setTransitionDrawable(drawable);
    }

    /** Blurs the loaded cover in the background and shows it (cached under key). */
    public static void loadBlurBitmap(BlurSimpleDraweeView view, int key, Bitmap bitmap) {
        view.applyBlurBitmap(key, bitmap);
    }

    public static Drawable getDefaultDrawable(BlurSimpleDraweeView view) {
        return view.defaultDrawable;
    }

    public static void applyTransitionDrawable(BlurSimpleDraweeView view, Drawable drawable) {
        view.setTransitionDrawable(drawable);
    }

    public final void applyBlurBitmap(int hashCode, Bitmap bitmap) {
        // Blurring runs as a task posted to TaskExecutor, not on the calling thread; the runnable
        // receives the hashCode key along with the bitmap.
        TaskExecutor.postTask(new BlurBitmapRunnable(this, bitmap, hashCode), "blurBitmap", 0);
    }

    private void setTransitionDrawable(Drawable drawable) {
        // Null drawables are ignored, so currentDrawable keeps the last real image.
        if (drawable == null) {
            return;
        }
        if (currentDrawable != null) {
            // The old image is layer 0 and the new one layer 1; startTransition(800) fades from
            // layer 0 to layer 1 over 800 ms.
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{currentDrawable, drawable});
            this.setImageDrawable(td);
            td.startTransition(800);
        } else {
            this.setImageDrawable(drawable);
        }
        currentDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The filter is set only when forced or when the colour resolved from the mask
            // resource differs from the one last applied, not on every frame.
            if (needsUpdate || maskLayerColor != getMaskLayerColor()) {
                maskLayerColor = getMaskLayerColor();
                setColorFilter(maskLayerColor, PorterDuff.Mode.SRC_ATOP);
                needsUpdate = false;
            }
            super.draw(canvas);
        } catch (Throwable t) {
            if (NovelSdk.debug) {
                t.printStackTrace();
            }
        }
    }

    public int getMaskLayerColor() {
        return NovelUtils.getColor(R.color.NC221);
    }

    public void setBlurURI(String url) {
        // Calling again with the same URI only triggers a redraw, with no reload or blur.
        if (TextUtils.equals(url, blurUri)) {
            invalidate();
            return;
        }
        needsUpdate = true;
        blurUri = url;
        // A null or empty URI shows the default drawable, creating it in the background first if
        // needed.
        if (TextUtils.isEmpty(blurUri)) {
            if (defaultDrawable == null) {
                TaskExecutor.postTask(new BlurDefaultRunnable(this), "blurDefaultDrawable", 0);
                return;
            }
            setTransitionDrawable(defaultDrawable);
            return;
        }
        // A cache hit shows the stored bitmap at once; a miss starts a load, and the hashCode is
        // passed to the callback so the result stays tied to this key.
        int hashCode = blurUri.hashCode();
        Bitmap bitmap = bitmapCache.get(hashCode);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            setTransitionDrawable(drawable);
            return;
        }
        ImageLoader.getInstance().loadBitmap(NovelSdk.getContext(), blurUri, new BlurResultCallback(this, hashCode));
    }
}
