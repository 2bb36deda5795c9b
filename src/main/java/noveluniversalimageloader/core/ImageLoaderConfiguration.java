package noveluniversalimageloader.core;

import android.content.Context;

import java.util.concurrent.Executor;

import app.image.ImageUtils2;
import app.image.assist.QueueType;
import app.image.cache.LruMemoryCache;
import app.image.cache.Md5FileNameGenerator;

/**
 * Settings of the novel SDK's image loader: its two task pools, their size and order, and its
 * caches. Members carry the names the SDK's start and the loader engine use.
 */
public final class ImageLoaderConfiguration {
    public final Context context;
    /** Pool for tasks that load from the network or disk, and pool for cached images. */
    public final Executor U2rgVČU2rgVڂČ;
    public final Executor fWxdXčfWxdXݩč;
    /** Whether each pool was given by the app rather than made here. */
    public final boolean KFAizďKFAizಃď;
    public final boolean gUfEĐgUfEͨĐ;
    public final int fwhEGĒfwhEGࠇĒ;
    public final int XNQzoĕXNQzo୭ĕ;
    public final QueueType I1vFiĖI1vFiӛĖ;
    public final int memoryCacheSize;
    public final int diskCacheSize;
    public final boolean denyMultipleSizes;
    public final LruMemoryCache memoryCache;
    public final Md5FileNameGenerator fileNameGenerator;

    private ImageLoaderConfiguration(Builder b) {
        context = b.context;
        fwhEGĒfwhEGࠇĒ = b.threadPoolSize;
        XNQzoĕXNQzo୭ĕ = b.threadPriority;
        I1vFiĖI1vFiӛĖ = b.order;
        U2rgVČU2rgVڂČ = ImageUtils2.createExecutor(fwhEGĒfwhEGࠇĒ, XNQzoĕXNQzo୭ĕ, I1vFiĖI1vFiӛĖ);
        fWxdXčfWxdXݩč = ImageUtils2.createExecutor(fwhEGĒfwhEGࠇĒ, XNQzoĕXNQzo୭ĕ, I1vFiĖI1vFiӛĖ);
        KFAizďKFAizಃď = false;
        gUfEĐgUfEͨĐ = false;
        memoryCacheSize = b.memoryCacheSize;
        diskCacheSize = b.diskCacheSize;
        denyMultipleSizes = b.denyMultipleSizes;
        memoryCache = b.memoryCache != null ? b.memoryCache : new LruMemoryCache(Math.max(1, b.memoryCacheSize));
        fileNameGenerator = b.fileNameGenerator != null ? b.fileNameGenerator : new Md5FileNameGenerator();
    }

    public static class Builder {
        final Context context;
        int threadPoolSize = 3;
        int threadPriority = Thread.NORM_PRIORITY - 2;
        QueueType order = QueueType.FIFO;
        int memoryCacheSize = 4 * 1024 * 1024;
        int diskCacheSize;
        boolean denyMultipleSizes;
        boolean writeLogs;
        LruMemoryCache memoryCache;
        Md5FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** The generator of cache file names. */
        public Builder r352BHĂr352BHՖĂ(Md5FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        /** The memory cache. */
        public Builder PS4QlMĆPS4QlMީĆ(LruMemoryCache cache) {
            this.memoryCache = cache;
            return this;
        }

        /** The memory cache's size in bytes. */
        public Builder KFAizďKFAizಃď(int bytes) {
            this.memoryCacheSize = bytes;
            return this;
        }

        /** The disk cache's size in bytes. */
        public Builder Uc50RyāUc50Ryбā(int bytes) {
            this.diskCacheSize = bytes;
            return this;
        }

        /** The number of threads of each pool. */
        public Builder fwhEGĒfwhEGࠇĒ(int threads) {
            this.threadPoolSize = threads;
            return this;
        }

        /** Keeps one decoded size per image in memory. */
        public Builder fWxdXčfWxdXݩč() {
            this.denyMultipleSizes = true;
            return this;
        }

        /** The order in which queued tasks run. */
        public Builder cWBZkSĈcWBZkSъĈ(QueueType order) {
            this.order = order;
            return this;
        }

        /** Turns on the loader's logs. */
        public Builder gUfEĐgUfEͨĐ() {
            this.writeLogs = true;
            return this;
        }

        public ImageLoaderConfiguration JLBjXĉJLBjXիĉ() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
