/*
 * Pairs a caption with an image. Each constructor passes the image source to the matching
 * ImageMedia constructor and keeps text, which shareImageText sends through withText.
 */
package com.hz.wzsdk.common.umeng.share.model;

import android.graphics.Bitmap;

import java.io.File;

public  class ImageTextMedia extends ImageMedia {
    private String text;

    public String getText() {
        return text;
    }

    public ImageTextMedia(String text, String url) {
        super(url);
        this.text = text;
    }

    public ImageTextMedia(String text, File file) {
        super(file);
        this.text = text;
    }

    public ImageTextMedia(String text, int resId) {
        super(resId);
        this.text = text;
    }

    public ImageTextMedia(String text, Bitmap bitmap) {
        super(bitmap);
        this.text = text;
    }
}
