/*
 * Holds image-loading settings copied from a mutable Builder: placeholder, loading, empty and
 * error images, memory and disk caching, EXIF decoding, scale type, decode options, sample size,
 * fade-in, extra data, post-processor, handler and retry flag. The Builder sets four of these
 * through chained calls and exposes the rest as public fields. build() copies each Builder field
 * into a new ImageOptions at that moment, so later reassignments on the Builder don't reach it.
 */
package app.image;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import app.image.load.ImageScaleType;
import app.image.process.PostProcessor;

public final class ImageOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean decodeWithExif;
    public final BitmapFactory.Options decodeOptions;
    public final int errorResId;
    public final Drawable errorDrawable;
    public final Object extraData;
    public final boolean fadeIn;
    public final Handler handler;
    public final int loadingResId;
    public final Drawable loadingDrawable;
    public final Drawable emptyDrawable;
    public final PostProcessor postProcessor;
    public final int placeholderResId;
    public final boolean retryOnFail;
    public final int sampleSize;
    public final ImageScaleType scaleType;

    /**
     * The second parameter is not read; build() passes null for it.
     */
    public ImageOptions(Builder builder, Object loaderBase) {
        this.placeholderResId = builder.placeholderResId;
        this.loadingResId = builder.loadingResId;
        this.errorResId = builder.errorResId;
        this.loadingDrawable = builder.loadingDrawable;
        this.emptyDrawable = builder.emptyDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.cacheInMemory = builder.cacheInMemory;
        this.decodeWithExif = builder.decodeWithExif;
        this.scaleType = builder.scaleType;
        // This is the Builder's own BitmapFactory.Options object, not a copy, so changing its
        // contents later through the Builder also shows here.
        this.decodeOptions = builder.decodeOptions;
        this.sampleSize = builder.sampleSize;
        this.fadeIn = builder.fadeIn;
        this.extraData = builder.extraData;
        this.postProcessor = builder.postProcessor;
        this.handler = builder.handler;
        this.retryOnFail = builder.retryOnFail;
    }

    /**
     * Returns false for every instance; no setting changes it.
     */
    public boolean isDiskOnly() {
        return false;
    }

    /**
     * Returns false for every instance, like isDiskOnly.
     */
    public boolean isPreloading() {
        return false;
    }

    /** The settings of an ImageOptions, set one by one. */
    public static final class Builder {
        public int placeholderResId;
        public int loadingResId;
        public int errorResId;
        public Drawable loadingDrawable;
        public Drawable emptyDrawable;
        public Drawable errorDrawable;
        public boolean cacheOnDisk;
        public boolean cacheInMemory;
        public boolean decodeWithExif;
        public ImageScaleType scaleType;
        /**
         * Each Builder gets a fresh BitmapFactory.Options; the other fields start at 0, false or
         * null, so an unset errorResId of 0 means no error resource to DeliveryRunnable.
         */
        public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        public int sampleSize;
        public boolean fadeIn;
        public Object extraData;
        public PostProcessor postProcessor;
        public Handler handler;
        public boolean retryOnFail;

        public Builder cacheInMemory(boolean on) {
            cacheInMemory = on;
            return this;
        }

        public Builder cacheOnDisk(boolean on) {
            cacheOnDisk = on;
            return this;
        }

        /**
         * A nonzero id here takes precedence over errorDrawable when DeliveryRunnable shows the
         * failure image.
         */
        public Builder showImageOnFail(int resId) {
            errorResId = resId;
            return this;
        }

        /**
         * Sets only the resource id; loadingDrawable stays as it is.
         */
        public Builder showImageOnLoading(int resId) {
            loadingResId = resId;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this, null);
        }
    }
}
