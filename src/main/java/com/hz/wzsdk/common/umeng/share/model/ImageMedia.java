/*
 * Holds one image source for buildImage. Each constructor sets exactly one of url, file, resId or
 * bitmap, leaving the others null or 0. buildImage checks them in the order url, resId, file,
 * bitmap.
 */
package com.hz.wzsdk.common.umeng.share.model;

import android.graphics.Bitmap;

import java.io.File;

public  class ImageMedia {
    /**
     * 0 means no resource, so ImageMedia(0) has no source at all.
     */
    private int resId;
    private Bitmap bitmap;
    private File file;
    private String url;

    public ImageMedia(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResId() {
        return resId;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public ImageMedia(java.io.File file) {
        this.file = file;
    }

    public ImageMedia(int resId) {
        this.resId = resId;
    }

    public ImageMedia(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
