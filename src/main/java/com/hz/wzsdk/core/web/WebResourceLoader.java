/*
 * Downloads a web resource through Glide and returns it as a byte array, choosing how to load it
 * by a type string. "file" reads Glide's downloaded copy from disk, "img" decodes a bitmap and
 * re-encodes it as PNG, and "gif" requests GIF bytes. Every request carries the headers from
 * buildGlideUrl. Each branch blocks the calling thread on the Glide future. An unknown type or any
 * failure gives null.
 */
package com.hz.wzsdk.core.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class WebResourceLoader {

    public static GlideUrl buildGlideUrl(String url) {
        // Headers are attached to the GlideUrl, so Glide sends them with the request for url.
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // region 必要头部信息
        builder.addHeader("Cookie", "2");
        // endregion
        return new GlideUrl(url, builder.build());
    }

    /**
     * Returns null for any type other than "file", "img" or "gif". A null type makes the String
     * switch throw, which the outer catch turns into null.
     */
    public static byte[] loadBytes(Context context, String url, String type) {
        try {
            byte[] bitmapBytes = null;
            GlideUrl glideUrl = buildGlideUrl(url);
            switch (type) {
                default:
                    break;
                case "file":
                    FutureTarget<File> futureFile = Glide.with(context.getApplicationContext())
                            .asFile()
                            .load(glideUrl)
                            .submit();
                    try {
                        // get() waits until Glide has the file on disk. The file is then copied
                        // into memory in 1 KB chunks.
                        File cacheFile = futureFile.get();
                        InputStream is = new FileInputStream(cacheFile);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                        byte[] b = new byte[1024];
                        int k = -1;
                        // read returns -1 at end of stream; otherwise k is the number of bytes
                        // just read, and only those are copied.
                        while ((k = is.read(b)) != -1) {
                            baos.write(b, 0, k);
                        }
                        is.close();
                        bitmapBytes = baos.toByteArray();
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "img":
                    FutureTarget<Bitmap> futureBitmap = Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(glideUrl)
                            .submit();
                    try {
                        Bitmap bitmap = futureBitmap.get();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect and the bytes
                        // differ from the source encoding.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        bitmapBytes = byteArrayOutputStream.toByteArray();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "gif":
                    // The source is decoded as an animated GIF and delivered as bytes. If it does
                    // not decode as a GIF, get() throws and the result stays null.
                    FutureTarget<byte[]> futureGif = Glide.with(context.getApplicationContext())
                            .as(byte[].class)
                            .load(glideUrl)
                            .decode(GifDrawable.class)
                            .submit();
                    try {
                        bitmapBytes = futureGif.get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return bitmapBytes;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
