/*
 * Banner and video details for one ad, which AdContent holds under the "videoInfo" key. Most
 * fields are strings; videoTime is a long and ext is an untyped Object.
 */
package app.ad.response;

import serialization.annotations.Alias;

public class BannerInfo {
    @Alias("vid")
    public String vid;

    @Alias("packageName")
    public String packageName;

    @Alias("bannerTitle")
    public String bannerTitle;

    @Alias("bannerBrandName")
    public  String bannerBrandName;

    @Alias("bannerIcon")
    public String bannerIcon;

    @Alias("bannerShareUrl")
    public  String bannerShareUrl;

    @Alias("bannerLawContent")
    public  String bannerLawContent;

    @Alias("bannerButtonScheme")
    public  String bannerButtonScheme;

    @Alias("bannerButtonText")
    public  String bannerButtonText;

    @Alias("posterImage")
    public  String posterImage;

    @Alias("videoUrl")
    public  String videoUrl;

    @Alias("videoTime")
    public  long videoTime;

    /**
     * Declared as Object, so callers must check its runtime type before casting it.
     */
    @Alias("ext")
    public  Object ext;

    @Alias("downloadUrl")
    public String downloadUrl;              //应用下载url

    @Alias("appName")
    public String appName;

    @Alias("pageUrl")
    public String pageUrl;

    /**
     * The only snake_case key in this class.
     */
    @Alias("video_cmd")
    public String videoCmd;

    @Alias("title")
    public String title;

    @Alias("extInfo")
    public String extInfo;


}
