/*
 * Two-level bitmap cache keyed by a sanitized form of the URL. It uses an LRU memory cache sized
 * from the app's memory class, plus a directory on external storage, or in the app cache dir when
 * storage is not mounted. getBitmap checks memory first, then decodes a downsampled copy from disk
 * and promotes it to memory. putBitmap writes only to memory, and remove clears both levels.
 */
package com.baidu.searchbox.novel.base.image;

import app.base.util.text.StringJoinUtils;
import app.novel.init.PathProvider;
import app.core.lib.widget.image.load.BitmapMemoryCache;
import app.core.lib.widget.image.load.env.ImageEnvironment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Memory and disk cache for web images.
 */
public class WebImageCache {

    // Memory
    public LruCache<String, Bitmap> memoryCache;

    // disk
    public String cacheDir;
    public boolean diskCacheReady = false;

    public WebImageCache(Context context) {
        // The budget is an eighth of the memory class, capped at 64 MB. A 128 MB class gives
        // 64*1024*1024/8 = 8388608, and a 48 MB class gives 6291456.
        final int memoryClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();
        // Step 1: Memory cache init
        final int cacheSize = (Math.min(memoryClass, 64) * 1024 * 1024) / 8;
        memoryCache = new BitmapMemoryCache(this, cacheSize);
        // Step 2: Disk cache init
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            PathProvider pathProvider = ImageEnvironment.instance().pathProvider;
            StringBuilder sb = new StringBuilder();
            cacheDir = StringJoinUtils.join(sb, (pathProvider != null ? pathProvider.getStoragePath("") : null),
                    "/webimage_cache/");
        } else {
            cacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath() + "/webimage_cache/";
        }
        // Both branches end the path with a slash, so getDiskPath appends the key as a file name.
        // diskCacheReady becomes true whether mkdirs created the directory or it already existed;
        // while it is false, getBitmap looks only in memory.
        File f = new File(cacheDir);
        f.mkdirs();
        diskCacheReady = f.exists();

        Executors.newFixedThreadPool(5);
    }

    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bitmap bitmap = memoryCache.get(toCacheKey(url));
        if (bitmap == null) {
            try {
                if (diskCacheReady) { // If memory cache does not have it, try it on disk
                    String imageFile = getDiskPath(url);
                    if (new File(imageFile).exists()) {

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imageFile, opts);

                        int scale = 1;
                        // Scale is the larger of ceil(height/600) and ceil(width/800). A 1700
                        // wide, 500 high image gives 1 and 3, so 3. Images within both limits, or
                        // with unreadable bounds of -1, keep 1.
                        if (opts.outHeight > 600.0F || opts.outWidth > 800.0F) {
                            double upUpperLimitScaleX = Math.ceil(opts.outHeight / 600.0F);
                            double upUpperLimitScaleY = Math.ceil(opts.outWidth / 800.0F);
                            scale = (int) ((upUpperLimitScaleX > upUpperLimitScaleY) ? upUpperLimitScaleX : upUpperLimitScaleY);
                        }
                        // The decoder rounds inSampleSize down to a power of two, so a scale of 3
                        // decodes at half size.
                        opts.inSampleSize = (scale > 0) ? scale : 1;
                        opts.inJustDecodeBounds = false;
                        // Returns null for a file that cannot be decoded, and a null result is not
                        // cached.
                        bitmap = BitmapFactory.decodeFile(imageFile, opts);
                    }
                }
            } catch (Throwable e) {
                // decoding failed, e.g. out of memory
                System.gc(); // request a gc
                // The full stack trace goes to the log under the tag novel. bitmap stays null, so
                // the caller gets null.
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String stackTraceStr = sw.getBuffer().toString();
                Log.e("novel",stackTraceStr);

                try {
                    JSONObject j = new JSONObject();
                    j.put("errorMsg", stackTraceStr);
                    j.put("url", url);
                    // the error report is built but not sent anywhere
                    ImageEnvironment environment = ImageEnvironment.instance();
                    j.toString();
                    PathProvider pathProvider = environment.pathProvider;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            if (bitmap != null) {
                memoryCache.put(toCacheKey(url), bitmap);
            }
        }
        return bitmap;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // Stores in memory only. A null url throws from toCacheKey.
        memoryCache.put(toCacheKey(url), bitmap);
    }

    public static String toCacheKey(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        }
        return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
    }

    /** The file an image is cached in (the loaders' name for getDiskPath). */
    public String getCachePath(String url) {
        return getDiskPath(url);
    }

    public String getDiskPath(String url) {
        return cacheDir + toCacheKey(url);
    }


    public void remove(String imageUrl) {
        if (imageUrl == null) {
            return;
        }

        // Clears both levels. The disk file is deleted only if it is a regular file, and a missing
        // entry is not an error.
        memoryCache.remove(toCacheKey(imageUrl));
        File file = new File(getDiskPath(imageUrl));
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }


}
