package com.hz.wzsdk.common.umeng.share.model;

/**
 * Read by buildWebMedia. openShareBoard fills it with fixed values.
 */
public class WebMedia {
    public String url;
    public String thumbUrl;
    public String title;
    public String description;
    /** Card icon (url or path); used as the thumb when thumbUrl is empty. */
    public String iconPath;
    /** Link to open; used when url is empty. */
    public String shareUrl;
}
