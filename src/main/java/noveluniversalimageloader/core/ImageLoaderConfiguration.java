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
    public final Executor taskExecutor;
    public final Executor taskExecutorForCachedImages;
    /** Whether each pool was given by the app rather than made here. */
    public final boolean customExecutor;
    public final boolean customExecutorForCachedImages;
    public final int threadPoolSize;
    public final int threadPriority;
    public final QueueType tasksProcessingType;
    public final int memoryCacheSize;
    public final int diskCacheSize;
    public final boolean denyMultipleSizes;
    public final LruMemoryCache memoryCache;
    public final Md5FileNameGenerator fileNameGenerator;

    private ImageLoaderConfiguration(Builder b) {
        context = b.context;
        threadPoolSize = b.threadPoolSize;
        threadPriority = b.threadPriority;
        tasksProcessingType = b.order;
        taskExecutor = ImageUtils2.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
        taskExecutorForCachedImages = ImageUtils2.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
        customExecutor = false;
        customExecutorForCachedImages = false;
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
        public Builder diskCacheFileNameGenerator(Md5FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        /** The memory cache. */
        public Builder memoryCache(LruMemoryCache cache) {
            this.memoryCache = cache;
            return this;
        }

        /** The memory cache's size in bytes. */
        public Builder memoryCacheSize(int bytes) {
            this.memoryCacheSize = bytes;
            return this;
        }

        /** The disk cache's size in bytes. */
        public Builder diskCacheSize(int bytes) {
            this.diskCacheSize = bytes;
            return this;
        }

        /** The number of threads of each pool. */
        public Builder threadPoolSize(int threads) {
            this.threadPoolSize = threads;
            return this;
        }

        /** Keeps one decoded size per image in memory. */
        public Builder denyCacheImageMultipleSizesInMemory() {
            this.denyMultipleSizes = true;
            return this;
        }

        /** The order in which queued tasks run. */
        public Builder tasksProcessingOrder(QueueType order) {
            this.order = order;
            return this;
        }

        /** Turns on the loader's logs. */
        public Builder writeDebugLogs() {
            this.writeLogs = true;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
