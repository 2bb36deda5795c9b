/*
 * Plain fields buildVideo copies onto a UMVideo, with url going to its constructor.
 */
package com.hz.wzsdk.common.umeng.share.model;

public class VideoMedia {
    public String url;
    public String thumbUrl;
    public String title;
    public String description;
}
