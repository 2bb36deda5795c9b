package app.ads;

import java.io.Serializable;
import java.util.List;

import novel.ad.request.NovelStatistics;
import novel.ad.request.NovelVideoInfo;
import novel.app.model.AppInfo;
import serialization.annotations.Alias;

/** The video ad feed's models: a creative's material groups, their templates and what a template holds. */
public class VideoModels {

    /** One creative: its material groups and its extra key/value entries. */
    public static class AdCreative implements Serializable {
        @Alias("material")
        public List<AdGroup> material;
        @Alias("extra")
        public List<Extra> extra;

        /** The value of the first "extraParam" entry, "" when there is none. */
        public String getExtraValue() {
            if (extra != null) {
                for (Extra entry : extra) {
                    if (entry != null && "extraParam".equals(entry.key)) {
                        return entry.value;
                    }
                }
            }
            return "";
        }
    }

    public static class Extra implements Serializable {
        @Alias("k")
        public String key;
        @Alias("v")
        public String value;
    }

    /** A material group: its templates (the first one is shown). */
    public static class AdGroup implements Serializable {
        @Alias("info")
        public List<AdTemplate> info;
    }

    public static class AdTemplate implements Serializable {
        @Alias("tpl_name")
        public String type;
        @Alias("deeplink_cmd")
        public String templateCmd;
        @Alias("content")
        public Content content;
    }

    /** What a template shows: action, common texts, monitor urls, ratings, the video and its banner. */
    public static class Content implements Serializable {
        @Alias("operate")
        public ActionInfo actionInfo;
        @Alias("ad_common")
        public NovelVideoInfo.AdCommon adCommon;
        @Alias("ad_monitor_url")
        public List<NovelVideoInfo.MonitorUrl> adMonitorUrls;
        @Alias("encourage_info")
        public NovelStatistics encourageInfo;
        @Alias("video")
        public NovelVideoInfo.VideoSource video;
        @Alias("videoInfo")
        public BannerInfo videoInfo;
    }

    /** The ad's action: a name, the app it installs. */
    public static class ActionInfo implements Serializable {
        @Alias("name")
        public String name;
        @Alias("apk_name")
        public String apkName;
        @Alias("doc_id")
        public String docId;
        @Alias("app_info")
        public AppInfo appInfo;
    }

    public static class ImageInfo implements Serializable {
        @Alias("image")
        public String url;
    }

    /** The banner shown with a video ad. */
    public static class BannerInfo implements Serializable {
        public String vid;
        public String title;
        public String bannerId;
        public String bannerDesc;
        public String bannerIcon;
        public String bannerBrandName;
        public String bannerButtonText;
        public String bannerButtonScheme;
        public String bannerShareUrl;
        public String bannerCmd;
        public String videoUrl;
        public String videoCmd;
        public String pageUrl;
        public String apkName;
        public String extraInfo;
        public long duration;
    }
}
