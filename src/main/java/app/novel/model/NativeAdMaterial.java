/*
 * Builds a list of PayMenuPopup entries and an extra parameter string from ad data that arrives in
 * one of two shapes. The JSON constructor takes the first "extra" entry whose "k" is "extraParam"
 * and passes each object in the "material" array to PayMenuPopup's own JSON constructor.
 * fromAdCreative does the conversion itself: for each group it copies fields from the first
 * template into a new PayMenuPopup, picks a style name from the template type and video type, and
 * attaches an AdItem and an AdData built from the same template. The list keeps the order of the
 * source groups, and fromAdCreative puts a null entry in place of any group it cannot use.
 */
package app.novel.model;

import app.ad.response.AdCreative;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import novel.app.model.AppInfo;
import app.common.log.LogUtils;
import novel.ad.request.NovelVideoInfo;
import app.ads.VideoModels;
import app.novel.util.NovelUtils;

/**
 * Wraps one ad material group as a list of PayMenuPopup entries plus the extra parameter value. It can
 * be built from a JSON group or from a VideoModels.AdCreative.
 */
public class NativeAdMaterial {
    /**
     * Set from the "v" of the first "extra" item whose "k" equals "extraParam", or by
     * fromAdCreative from adCreative.getExtraValue(). It stays null when no item matches.
     */
    public String extraValue;

    /**
     * 原始 material 数组
     */
    public JSONArray rawMaterials;

    /**
     * Entries appear in source order. A list from fromAdCreative can hold null entries, so callers
     * that index it or iterate over it must check each element.
     */
    public List<PayMenuPopup> items;

    /**
     * A null group leaves every field null. Any JSONException is logged, stops parsing and keeps
     * whatever fields were already set.
     */
    public NativeAdMaterial(JSONObject group) {
        if (group == null)
            return;
        try {
            //1.读取材料 ID（未使用）
            String matrialId = group.optString("id");
            //2.读取扩展参数
            JSONArray extraValue = group.getJSONArray("extra");
            if (extraValue != null) {
                for (int i = 0; i < extraValue.length(); i++) {
                    JSONObject valuItem = extraValue.optJSONObject(i);
                    // optString returns an empty string for an item with no "k", so such items
                    // never match. The break means only the first matching item counts, even if
                    // several items carry "extraParam".
                    if (valuItem != null && "extraParam".equals(valuItem.optString("k"))) {
                        // getString throws when the matching item has no "v". That stops parsing
                        // before "material" is read, leaving items null.
                        this.extraValue = valuItem.getString("v");
                        break;
                    }
                }
            }
            // "material" is required; if it is missing, items stays null rather than becoming an
            // empty list.
            rawMaterials = group.getJSONArray("material");
            // The list is created before the loop. If element 3 of 5 is not a JSONObject,
            // getJSONObject throws and items keeps only the two entries already parsed.
            items = new ArrayList<>();
            //3.解析 material 数组
            for (int i = 0; i < rawMaterials.length(); i++) {
                JSONObject template = rawMaterials.getJSONObject(i);
                PayMenuPopup info = new PayMenuPopup(template);
                items.add(info);
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }


    /**
     * 根据广告创意数据构建广告材料信息，无素材时返回 null。
     */
    public static NativeAdMaterial fromAdCreative(VideoModels.AdCreative adCreative) {
        // A creative with an empty or null group list gives null instead of an empty
        // NativeAdMaterial, so callers must null-check the result.
        if (adCreative == null || adCreative.material == null || adCreative.material.size() == 0)
            return null;

        // Uses the no-argument constructor, so rawMaterials stays null on this path.
        NativeAdMaterial result = new NativeAdMaterial();
        result.extraValue = adCreative.getExtraValue();
        result.items = new ArrayList<>();
        // Every group adds exactly one entry to items, either a PayMenuPopup or null. Position i
        // in items therefore matches position i in adCreative.material.
        for (VideoModels.AdGroup value : adCreative.material) {
            PayMenuPopup info2 = null;
            // Only the first template of each group is read. A null group, or one with no usable
            // first template, leaves info2 null, and that null is added after the if block.
            if (value != null && value.info != null && value.info.size() != 0 && value.info.get(0) != null) {
                VideoModels.AdTemplate template = value.info.get(0);
                // A template with no content adds a null entry and skips the rest of the loop
                // body. This keeps the positions in items aligned with the groups.
                if (template.content == null) {
                    result.items.add(null);
                    continue;
                }
                info2 = new PayMenuPopup();
                if (template.content.actionInfo != null) {
                    PayMenuPopup.Operate operate = new PayMenuPopup.Operate();
                    operate.name = template.content.actionInfo.name;
                    if (template.content.actionInfo.appInfo != null) {
                        // The app details are copied field by field into a new AppInfo instance,
                        // so later changes to operate.appInfo do not affect the template.
                        if (operate.appInfo == null) {
                            operate.appInfo = new AppInfo();
                            operate.appInfo.packageName = template.content.actionInfo.appInfo.packageName;
                            operate.appInfo.appName = template.content.actionInfo.appInfo.appName;
                            operate.appInfo.iconUrl = template.content.actionInfo.appInfo.iconUrl;
                            operate.appInfo.versionName = template.content.actionInfo.appInfo.versionName;
                            operate.appInfo.developerName = template.content.actionInfo.appInfo.developerName;
                            operate.appInfo.appSize = template.content.actionInfo.appInfo.appSize;

                            if (template.content.actionInfo.appInfo.coverInfo != null) {
                                operate.appInfo.coverInfo = new AppInfo.CoverInfo();
                                operate.appInfo.coverInfo.desc = template.content.actionInfo.appInfo.coverInfo.desc;
                                operate.appInfo.coverInfo.url = template.content.actionInfo.appInfo.coverInfo.url;
                            }

                            if (template.content.actionInfo.appInfo.adInfo != null) {
                                operate.appInfo.adInfo = new AppInfo.AdInfo();
                                operate.appInfo.adInfo.url = template.content.actionInfo.appInfo.adInfo.url;
                                operate.appInfo.adInfo.label = template.content.actionInfo.appInfo.adInfo.label;
                            }
                        }
                    }

                    // info2.appInfo is then pointed at the same AppInfo instance as
                    // operate.appInfo, not at a copy, so a change made through either reference
                    // shows through both.
                    info2.operate = operate;
                    info2.apkName = template.content.actionInfo.apkName;
                    if (info2.appInfo == null) {
                        if (operate.appInfo != null)
                            info2.appInfo = operate.appInfo;
                    }
                }

                // monitorUrls is always a non-null array, empty when the template has no monitor
                // URLs. Each entry is an object with "show_url" and "click_url"; with org.json,
                // putting a null value removes the key, so a missing URL leaves that key absent.
                info2.monitorUrls = new JSONArray();
                if (template.content.adMonitorUrls != null && template.content.adMonitorUrls.size() > 0) {
                    for (NovelVideoInfo.MonitorUrl monitorUrl : template.content.adMonitorUrls) {
                        String show_url = monitorUrl.showUrl;
                        String click_url = monitorUrl.clickUrl;
                        JSONObject array = new JSONObject();
                        try {
                            array.put("show_url", show_url);
                            array.put("click_url", click_url);
                            info2.monitorUrls.put(array);
                        } catch (JSONException e) {
                            LogUtils.logException(e);
                        }
                    }
                }

                // Defaults to 0 when there is no video. The value is used both to choose the video
                // style below and as info2.sequence.
                int videoType = 0;
                if (template.content.video != null) {
                    videoType = template.content.video.videoType;
                }
                String type = template.type;
                // An empty or null type gives a null style, and an unknown type falls to the
                // default branch with a null style as well. For the two video types, only 2
                // selects the Vertical name. For example, "ad_video_download" with videoType 2
                // gives "largeVideoDownloadVertical", while 3, 0 or any other number gives
                // "largeVideoDownload".
                if (!TextUtils.isEmpty(type)) {
                    String styleStr = null;
                    switch (type) {
                        case "banner":
                            styleStr = type;
                            break;
                        case "ad_big_image":
                            styleStr = "large";
                            break;
                        case "ad_three_image":
                            styleStr = "three";
                            break;
                        case "ad_video_check":
                            if (videoType == 3) {
                                styleStr = "largeVideo";
                            } else if (videoType == 2) {
                                styleStr = "largeVideoVertical";
                            } else {
                                styleStr = "largeVideo";
                            }
                            break;
                        case "ad_video_download":
                            if (videoType == 3) {
                                styleStr = "largeVideoDownload";
                            } else if (videoType == 2) {
                                styleStr = "largeVideoDownloadVertical";
                            } else {
                                styleStr = "largeVideoDownload";
                            }
                            break;
                        case "ad_big_image_download":
                            styleStr = "largeDownload";
                            break;
                        case "ad_three_image_download":
                            styleStr = "threeDownload";
                            break;
                        case "ad_small_image":
                        case "ad_small_image_download":
                            styleStr = "small";
                            break;
                        default:
                            break;
                    }
                    type = styleStr;
                } else {
                    type = null;
                }

                info2.style = type;
                info2.sequence = videoType;


                // AdItem gets its own AppInfo copy below, built separately from the one held by
                // operate. The two objects hold equal values but are not the same instance.
                AdItem adItem = new AdItem();
                // With no action info, adItem.operate is null. The buttonCmd and appInfo steps
                // further down check for this and skip themselves.
                if (template.content.actionInfo == null) {
                    adItem.operate = null;
                } else {
                    adItem.operate = new AdItem.OperateInfo();
                    adItem.operate.name = template.content.actionInfo.name;
                    adItem.operate.docId = template.content.actionInfo.docId;
                    if (template.content.actionInfo.appInfo != null) {
                        if (adItem.operate.appInfo == null) {
                            adItem.operate.appInfo = new AppInfo();
                            adItem.operate.appInfo.packageName = template.content.actionInfo.appInfo.packageName;
                            adItem.operate.appInfo.appName = template.content.actionInfo.appInfo.appName;
                            adItem.operate.appInfo.iconUrl = template.content.actionInfo.appInfo.iconUrl;
                            adItem.operate.appInfo.versionName = template.content.actionInfo.appInfo.versionName;
                            adItem.operate.appInfo.developerName = template.content.actionInfo.appInfo.developerName;
                            adItem.operate.appInfo.appSize = template.content.actionInfo.appInfo.appSize;

                            if (template.content.actionInfo.appInfo.coverInfo != null) {
                                adItem.operate.appInfo.coverInfo = new AppInfo.CoverInfo();
                                adItem.operate.appInfo.coverInfo.desc = template.content.actionInfo.appInfo.coverInfo.desc;
                                adItem.operate.appInfo.coverInfo.url = template.content.actionInfo.appInfo.coverInfo.url;
                            }

                            if (template.content.actionInfo.appInfo.adInfo != null) {
                                adItem.operate.appInfo.adInfo = new AppInfo.AdInfo();
                                adItem.operate.appInfo.adInfo.url = template.content.actionInfo.appInfo.adInfo.url;
                                adItem.operate.appInfo.adInfo.label = template.content.actionInfo.appInfo.adInfo.label;
                            }
                        }
                    }
                }
                if (template.content.video != null) {
                    // The video duration arrives here as a value that has to be parsed.
                    // NovelUtils.parseLongSafe turns it into the long stored on the AdItem.
                    adItem.duration = NovelUtils.parseLongSafe(template.content.video.duration);
                }
                if (template.content.adCommon != null) {
                    adItem.title = template.content.adCommon.title;
                    adItem.name = template.content.adCommon.brandName;
                    adItem.prefetchUpload = template.content.adCommon.prefetchUpload;
                    // lpRealUrl is stored as adItem.extra here and also as info2.templateName
                    // further down.
                    adItem.extra = template.content.adCommon.lpRealUrl;
                }

                if (template.content.videoInfo != null) {
                    adItem.videoInfo = new AdItem.BannerInfo();
                    adItem.videoInfo.bannerId = template.content.videoInfo.bannerId;
                    adItem.videoInfo.bannerDesc = template.content.videoInfo.bannerDesc;
                    adItem.videoInfo.bannerButtonText = template.content.videoInfo.bannerButtonText;
                    adItem.videoInfo.bannerButtonScheme = template.content.videoInfo.bannerButtonScheme;
                    adItem.videoInfo.bannerShareUrl = template.content.videoInfo.bannerShareUrl;
                    adItem.videoInfo.bannerBrandName = template.content.videoInfo.bannerBrandName;
                    adItem.videoInfo.bannerIcon = template.content.videoInfo.bannerIcon;
                    adItem.videoInfo.videoUrl = template.content.videoInfo.videoUrl;
                    // String.valueOf turns the numeric duration into text. For example, a duration
                    // of 15 becomes "15".
                    adItem.videoInfo.duration = String.valueOf(template.content.videoInfo.duration);
                    adItem.videoInfo.bannerCmd = template.content.videoInfo.bannerCmd;
                    adItem.videoInfo.extraInfo = template.content.videoInfo.extraInfo;
                    adItem.videoInfo.pageUrl = template.content.videoInfo.pageUrl;
                    adItem.videoInfo.vid = template.content.videoInfo.vid;
                    adItem.videoInfo.title = template.content.videoInfo.title;
                    adItem.videoCmd = template.content.videoInfo.videoCmd;
                    adItem.apkName = template.content.videoInfo.apkName;

                    // buttonCmd
                    if (adItem.operate != null && adItem.operate.button != null)
                        adItem.buttonCmd = adItem.operate.button.cmd;
                }

                if (template.content.encourageInfo != null) {
                    adItem.appStats = new AdItem.AppStats();
                    // 读取下载、评论与评分数据（暂未使用）
                    int downloads = template.content.encourageInfo.downloads;
                    int comments = template.content.encourageInfo.comments;
                    float score = template.content.encourageInfo.score;
                }

                // adItem.appInfo shares the instance held by adItem.operate.appInfo. It stays at
                // its default when there is no action info or no app info.
                if (adItem.operate != null && adItem.operate.appInfo != null) {
                    adItem.appInfo = adItem.operate.appInfo;
                }
                info2.adItem = adItem;

                // AdData holds references to the template's own content objects, not copies.
                // Changes made through info2.contentInfo are therefore visible through the
                // template as well.
                NovelVideoInfo.AdData adData = new NovelVideoInfo.AdData();
                adData.adCommon = template.content.adCommon;
                adData.adMonitorUrls = template.content.adMonitorUrls;
                adData.video = template.content.video;
                adData.encourageInfo = template.content.encourageInfo;
                info2.contentInfo = adData;

                if (info2.adItem != null)
                    info2.adItem.deeplinkCmd = template.templateCmd;
                // The same templateCmd is stored twice: on the entry itself and as the deeplinkCmd
                // of its AdItem.
                info2.templateCmd = template.templateCmd;
                // jumpUrl is stored in both jumpUrl and chargeUrl. Without adCommon, these fields
                // and title, name, userImage and imageUrls keep their defaults.
                if (template.content.adCommon != null) {
                    info2.jumpUrl = template.content.adCommon.jumpUrl;
                    info2.title = template.content.adCommon.title;
                    info2.name = template.content.adCommon.brandName;
                    info2.userImage = template.content.adCommon.brandUrl;
                    info2.chargeUrl = template.content.adCommon.jumpUrl;
                    // imageUrls is only created when there is at least one image. An empty or null
                    // imageList leaves it at its default instead of an empty list.
                    if (template.content.adCommon.imageList != null && template.content.adCommon.imageList.size() > 0) {
                        info2.imageUrls = new ArrayList<>();
                        for (VideoModels.ImageInfo imageInfo : template.content.adCommon.imageList) {
                            info2.imageUrls.add(imageInfo.url);
                        }
                    }
                    info2.prefetchUpload = template.content.adCommon.prefetchUpload;
                    info2.templateName = template.content.adCommon.lpRealUrl;
                }
            }
            // Adds info2 even when it is still null, so an unusable group keeps its position in
            // the list.
            result.items.add(info2);
        }

        return result;
    }

    /**
     * All fields start null. fromAdCreative relies on this constructor and fills in extraValue and
     * items itself.
     */
    public NativeAdMaterial() {
    }

    public String adId;
    public String adTitle;

    public static NativeAdMaterial fromCreative(AdCreative adCreative) {
        return null;
    }
}
