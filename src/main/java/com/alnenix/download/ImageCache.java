/*
 * Keeps an in-memory LRU cache of bitmaps, measured in bytes and capped at one eighth of the
 * maximum heap, and reads image files from DeviceHelper's image directory into byte arrays. Both
 * public methods are synchronized on the instance.
 */
package com.alnenix.download;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageCache {

    //LruCache 是支持泛型的
    public LruCache<String, Bitmap> cache;

    public ImageCache() {
        initCache();
    }

    /**
     * Returns the file content, or an empty array when DeviceHelper reports no such image or
     * reading fails; data is copied in 512-byte chunks.
     */
    public synchronized byte[] loadFileBytes(Context context,String fileName){
        byte buffer[] = new byte[]{};
        if (DeviceHelper.isImageExists(context, fileName)) {
            String filePath = DeviceHelper.getImageDir(context);
            File file = new File(filePath,fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[512];
                int len;
                while ((len = fis.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                buffer = bos.toByteArray();
                bos.close();
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }


    public final void initCache() {
        //获取最大可用内存的 1/8 内存
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount();//计算图片大小
            }
        };
    }

    /**
     * @param url    添加缓存的 key
     * @param bitmap 添加的 bitmap
     */
    public synchronized void putBitmap(String url, Bitmap bitmap) {
        // The first bitmap stored under a key wins and later puts for that key are ignored;
        // LruCache rejects a null key or bitmap with an exception.
        if (cache.get(url) == null) {
            cache.put(url, bitmap);
        }
    }
}
