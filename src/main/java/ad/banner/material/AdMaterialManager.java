/*
 * Turns a banner configuration JSON into a list of banner ad entries, and starts a task that loads
 * banners. parseConfig reads shared timings from bar_time and appendad_set. It saves the
 * append-download limits to the NOVEL_SP_AD preferences under either the legal or the illegal key
 * set. It then builds one BannerAdData subclass per recognised material, stamps the shared timings
 * on it and appends it to ads. loadAds hands this manager and the caller's listener to a
 * BannerTask callback, and clearAds empties the list built so far.
 */
package ad.banner.material;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.video.player.AdUtils;
import app.reader.data.ReaderHolder;
import app.ads.VideoModels.BannerInfo;
import app.novel.sync.BannerTask;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.reader.data2.BookInfo;
import app.json.JsonConverter;
import app.discovery.novel.listener.LogHelper;

public class AdMaterialManager {

    /**
     * Created lazily when the first entry is accepted, so it stays null until parseConfig adds
     * something; the copy-on-write list lets readers iterate a snapshot while entries are being
     * added.
     */
    public CopyOnWriteArrayList<BannerAdData> ads;

    public AdMaterialManager() {
    }

    /**
     * Does nothing for a null config. Entries are appended, never replaced, so a second call adds
     * a second set unless clearAds runs in between; legal only chooses which preference keys
     * receive the append limits.
     */
    public void parseConfig(JSONObject config, boolean legal) {
        if (config == null) return;
        // Each timing and limit starts at 0 or false and keeps that value when its JSON key is
        // absent or cannot be parsed.
        long bannerTime = 0;
        long adTime = 0;
        long appendAdTime = 0;
        int maxNum = 0;
        int maxDay = 0;
        boolean clickable = false;
        boolean canShowAppendDownloadAd = false;
        JSONObject barTime = config.optJSONObject("bar_time");
        if (barTime != null) {
            // bar_time banner_time later becomes each entry's bannerTime, and bar_time ad_time
            // becomes its minDuration.
            bannerTime = AdUtils.parseLong(barTime.optString("banner_time"));
            adTime = AdUtils.parseLong(barTime.optString("ad_time"));
        }
        JSONObject appendAdSet = config.optJSONObject("appendad_set");
        if (appendAdSet != null) {
            String duration = appendAdSet.optString("ad_time");
            if (!TextUtils.isEmpty(duration)) {
                try {
                    // A non-numeric string such as "5s" makes Long.valueOf throw
                    // NumberFormatException, which is logged, and appendAdTime stays 0; the two
                    // integer limits below behave the same way.
                    appendAdTime = Long.valueOf(duration);
                } catch (Exception e) {
                    LogHelper.logException(e);
                }
            }

            String appendNum = appendAdSet.optString("append_max_num");
            if (!TextUtils.isEmpty(appendNum)) {
                try {
                    maxNum = Integer.valueOf(appendNum);
                } catch (Exception e) {
                    LogHelper.logException(e);
                }
            }
            String beyondDays = appendAdSet.optString("download_beyond_days");
            if (!TextUtils.isEmpty(beyondDays)) {
                try {
                    maxDay = Integer.valueOf(beyondDays);
                } catch (Exception e) {
                    LogHelper.logException(e);
                }
            }
            clickable = "1".equals(appendAdSet.optString("download_beyond_days"));
            canShowAppendDownloadAd = "1".equals(appendAdSet.optString("need_wake"));
            // Preferences are written only when appendad_set exists; apply() updates the in-memory
            // preferences at once and writes them to disk in the background.
            if (legal) {
                bridge.impl.NovelSdk.getContext().getSharedPreferences("NOVEL_SP_AD", Context.MODE_PRIVATE).edit().putInt("key_legal_banner_append_download_ad_max_num", maxNum).apply();
                bridge.impl.NovelSdk.getContext().getSharedPreferences("NOVEL_SP_AD", Context.MODE_PRIVATE).edit().putInt("key_legal_banner_append_download_ad_max_days", maxDay).apply();
                bridge.impl.NovelSdk.getContext().getSharedPreferences("NOVEL_SP_AD", Context.MODE_PRIVATE).edit().putBoolean("key_legal_banner_append_download_ad_can_show", canShowAppendDownloadAd).apply();
            } else {
                bridge.impl.NovelSdk.getContext().getSharedPreferences("NOVEL_SP_AD", Context.MODE_PRIVATE).edit().putInt("key_illegal_banner_append_download_ad_max_num", maxNum).apply();
                bridge.impl.NovelSdk.getContext().getSharedPreferences("NOVEL_SP_AD", Context.MODE_PRIVATE).edit().putInt("key_illegal_banner_append_download_ad_max_days", maxDay).apply();
                bridge.impl.NovelSdk.getContext().getSharedPreferences("NOVEL_SP_AD", Context.MODE_PRIVATE).edit().putBoolean("key_illegal_banner_append_download_ad_can_show", canShowAppendDownloadAd).apply();
            }
        }
        JSONArray materials = config.optJSONArray("materials");
        // A missing or empty materials array ends parsing here, after the preferences above have
        // already been saved.
        if (materials == null || materials.length() == 0) return;
        for (int i = 0; i < materials.length(); i++) {
            JSONObject materialObject = materials.optJSONObject(i);
            if (materialObject == null) continue;
            String type = materialObject.optString("type_detail");
            if (TextUtils.isEmpty(type)) continue;
            JSONObject material = materialObject.optJSONObject("info");
            JSONObject afd = materialObject.optJSONObject("afd_empty");
            BannerAdData data = null;
            // type_detail picks the subclass; the three banner types need an info object,
            // otherwise data stays null, and an unrecognised type also leaves data null, so the
            // entry is dropped at the null check below.
            switch (type) {
                case "banner_pic":
                    if (material != null) {
                        PicMaterial picMaterial = new PicMaterial();
                        picMaterial.type = "banner";
                        picMaterial.cmd = "banner_pic";
                        picMaterial.pic = material.optString("pic");
                        picMaterial.androidCmd = material.optString("androidcmd");
                        data = picMaterial;
                    }
                    break;
                case "banner_pic_text":
                    if (material != null) {
                        PicTextMaterial picTextMaterial = new PicTextMaterial();
                        picTextMaterial.type = "banner";
                        picTextMaterial.cmd = "banner_pic_text";
                        picTextMaterial.text = material.optString("text");
                        picTextMaterial.pic = material.optString("pic");
                        picTextMaterial.androidCmd = material.optString("androidcmd");
                        data = picTextMaterial;
                    }
                    break;
                case "banner_baidu":
                    if (material != null) {
                        BaiduMaterial baiduMaterial = new BaiduMaterial();
                        baiduMaterial.type = "banner";
                        baiduMaterial.cmd = "banner_baidu";
                        baiduMaterial.pic = material.optString("pic");
                        baiduMaterial.androidCmd = material.optString("androidcmd");
                        data = baiduMaterial;
                    }
                    break;
                case "afd":
                    BannerAdDetail adDetail = new BannerAdDetail();
                    // The ad entry is kept even when its content is incomplete or fails to parse
                    data = adDetail;
                    try {
                        adDetail.type = "ad";
                        adDetail.cmd = "afd";
                        material.optString("id");
                        JSONArray extra = material.optJSONArray("extra");
                        // Only the first extra element is checked; its v becomes extraParam when
                        // its k is exactly "extraParam".
                        if (extra != null && extra.length() > 0 && extra.get(0) != null && ((JSONObject) extra.get(0)).optString("k") != null &&
                                ((JSONObject) extra.get(0)).optString("k").equals("extraParam")
                        ) {
                            adDetail.extraParam = ((JSONObject) extra.get(0)).optString("v");
                        }
                        JSONArray materialArray = material.optJSONArray("material");
                        // Each break below leaves the switch with data already pointing at
                        // adDetail, so the entry keeps only the fields filled before that point;
                        // for example, a missing ad_common keeps tplName but no title or URLs.
                        if (materialArray == null || materialArray.length() == 0) break;
                        JSONObject content = materialArray.getJSONObject(0);
                        if (content == null) break;
                        JSONArray infoArray = content.optJSONArray("info");
                        if (infoArray == null || infoArray.length() == 0) break;
                        JSONObject info = infoArray.getJSONObject(0);
                        if (info == null) break;
                        adDetail.tplName = info.optString("tpl_name");
                        JSONObject contentObj = info.optJSONObject("content");
                        if (contentObj == null) break;
                        // Only the two video templates read videoInfo; it is mapped to BannerInfo
                        // through JsonConverter, and any failure there leaves countDownTimer null
                        // while the rest of parsing continues.
                        if ("ad_video_check".equals(adDetail.tplName) || "ad_video_download".equals(adDetail.tplName)) {
                            try {
                                JSONObject videoInfoObject = contentObj.optJSONObject("videoInfo");
                                BannerInfo bannerInfo = new JsonConverter().fromJson(videoInfoObject.toString(), BannerInfo.class);
                                adDetail.countDownTimer = bannerInfo;
                            } catch (Exception e) {
                            }
                        }
                        JSONObject commonInfo = contentObj.optJSONObject("ad_common");
                        if (commonInfo == null) break;
                        // The ad_common keys map onto differently named properties: jump_url to
                        // reportUrl, brand_url to iconUrl, brand_name to buttonText and
                        // prefetch_upload to logLevel.
                        adDetail.title = commonInfo.optString("title");
                        adDetail.reportUrl = commonInfo.optString("jump_url");
                        adDetail.iconUrl = commonInfo.optString("brand_url");
                        adDetail.buttonText = commonInfo.optString("brand_name");
                        commonInfo.optString("flag_name");
                        adDetail.logLevel = commonInfo.optInt("prefetch_upload");
                        adDetail.lpRealUrl = commonInfo.optString("lp_real_url");
                        JSONArray imgInfoArray = commonInfo.optJSONArray("image_list");
                        // Only the first image_list entry's image is kept, and it is stored in
                        // description.
                        if (imgInfoArray != null && imgInfoArray.length() > 0 && imgInfoArray.getJSONObject(0) != null) {
                            adDetail.description = imgInfoArray.getJSONObject(0).optString("image");
                        }
                        JSONArray array = contentObj.optJSONArray("ad_monitor_url");
                        List<String> trackUrls = new ArrayList<String>();
                        List<String> otherUrls = new ArrayList<String>();
                        // Each monitor object adds one show_url to trackUrls and one click_url to
                        // imageUrls, keeping both lists index-aligned; two monitor objects give
                        // two items in each list, in the same order.
                        if (array != null && array.length() > 0) {
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject object = array.getJSONObject(k);
                                if (object == null) continue;
                                trackUrls.add(object.optString("show_url"));
                                otherUrls.add(object.optString("click_url"));
                            }
                        }
                        // Both lists are assigned even when empty, so an entry that reaches this
                        // point has non-null lists.
                        adDetail.trackUrls = trackUrls;
                        adDetail.imageUrls = otherUrls;
                        JSONObject operate = contentObj.optJSONObject("operate");
                        adDetail.operate = operate;
                        adDetail.deeplink = info.optString("deeplink_cmd");
                    } catch (Exception e) {
                        LogHelper.logException(e);
                    }
                    break;
                default:
                    break;
            }
            if (data == null) continue;
            // Every accepted entry gets the same shared values: bar_time ad_time as minDuration,
            // bar_time banner_time as bannerTime, appendad_set ad_time as duration, and the
            // clickable flag.
            data.minDuration = adTime;
            data.bannerTime = bannerTime;
            data.duration = appendAdTime;
            data.clickable = clickable;
            if (afd != null) {
                // The empty placeholder's fields are read but not kept
                try {
                    afd.optString("advisible");
                    afd.optString("id");
                    afd.optString("floor");
                    afd.optString("productId");
                    afd.optString("moduleType");
                    afd.optString("clientType");
                    afd.optString("ext_info");
                    JSONObject afdMaterial = afd.optJSONObject("material");
                    if (afdMaterial != null) {
                        afdMaterial.optString("id");
                        JSONArray info = afdMaterial.optJSONArray("info");
                        if (info != null) {
                            if (info.get(0) != null) {
                                ((JSONObject) info.get(0)).optString("adType");
                            }
                        }
                    }

                    JSONArray extra = afd.optJSONArray("extra");
                    if (extra != null && extra.getJSONObject(0) != null &&
                            extra.getJSONObject(0).optString("k") != null &&
                            extra.getJSONObject(0).optString("k").equals("extraParam")
                    ) {
                        ((JSONObject) extra.get(0)).optString("v");
                    }
                } catch (JSONException e) {
                    LogHelper.logException(e);
                }
            }
            if (ads == null) {
                ads = new CopyOnWriteArrayList<BannerAdData>();
            }
            ads.add(data);
        }
    }

    /**
     * Starts a fresh BannerTask on each call; when the current book's status is 4 it returns early
     * and the listener is never notified.
     */
    public void loadAds(BannerListener listener) {
        BookInfo bookInfo = ReaderHolder.instance.bookInfo;
        if (bookInfo != null && bookInfo.status == 4) {
            return;
        }
        NovelBaseTask task = new BannerTask("");
        // The callback holds this manager together with the caller's listener, and it is attached
        // before start() so the task has somewhere to report.
        task.listener = new BannerDataCallback(this, listener, true);
        task.start();
    }

    /**
     * Empties the list in place rather than replacing it, so holders of the same reference see it
     * empty; does nothing while ads is still null.
     */
    public void clearAds() {
        if (ads != null) {
            ads.clear();
        }
    }



}
