/*
 * Plain fields that buildMusic copies onto a UMusic without checks.
 */
package com.hz.wzsdk.common.umeng.share.model;

public class MusicMedia {
    public String url;
    public String thumbUrl;
    public String title;
    public String targetUrl;
    public String description;
}
