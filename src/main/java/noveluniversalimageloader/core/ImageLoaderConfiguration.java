package noveluniversalimageloader.core;

import android.content.Context;

import java.util.concurrent.Executor;

import FtLnWu11dFtLnWufa0u11d.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102;
import FtLnWu11dFtLnWufa0u11d.Uc50Ryu101Uc50Ryu431u101.Uc50Ryu101Uc50Ryu431u101.Uc50Ryu101Uc50Ryu431u101.Uc50Ryu101Uc50Ryu431u101;
import app.image.ImageUtils2;
import app.image.assist.QueueType;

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
    public final Uc50Ryu101Uc50Ryu431u101 memoryCache;
    public final r352BHu102r352BHu556u102 fileNameGenerator;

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
        memoryCache = b.memoryCache != null ? b.memoryCache : new Uc50Ryu101Uc50Ryu431u101(Math.max(1, b.memoryCacheSize));
        fileNameGenerator = b.fileNameGenerator != null ? b.fileNameGenerator : new r352BHu102r352BHu556u102();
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
        Uc50Ryu101Uc50Ryu431u101 memoryCache;
        r352BHu102r352BHu556u102 fileNameGenerator;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** The generator of cache file names. */
        public Builder r352BHĂr352BHՖĂ(r352BHu102r352BHu556u102 generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        /** The memory cache. */
        public Builder PS4QlMĆPS4QlMީĆ(Uc50Ryu101Uc50Ryu431u101 cache) {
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
