// Stand-in for the UMeng share SDK: an image to share (url, resource, file or bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private int resId;
    private File file;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
