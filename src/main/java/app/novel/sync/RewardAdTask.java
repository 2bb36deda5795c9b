/*
 * Requests a rewarded video ad with a caller payload and turns the first ad in the reply into an
 * AdInfo. createParams sends the payload as "data". parse, reached through getParser, reads
 * response.dataList[0].ad_info[0] and decodes its "info" string as JSON. It then takes a package
 * name from the "extra" key/value list and builds PayMenuPopup objects from the "material" array.
 * Only the first material fills the AdInfo. A missing layer, a JSON failure before the material
 * list exists, or a non-empty appInfo gives null.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.info.panel.action.AppInfoBinder;
import novel.ad.request.AdInfo;
import novel.ad.request.NovelStatistics;
import novel.ad.request.NovelVideoInfo;
import app.novel.model.PayMenuPopup;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class RewardAdTask extends NovelBaseTask<AdInfo> implements ResponseParser {
    public String payload;

    public RewardAdTask(String payload) {
        super("rewardad", ErrorCodes.ERROR_CODE_REWARD_AD);
        // A null payload becomes an empty string, so createParams never adds a null value.
        this.payload = payload == null ? "" : payload;
    }

    @Override
    public ResponseParser<AdInfo> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        params.add(new ChapterParam<>("data", payload));
        return params;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        AdInfo info = null;
        // Both request and response must be present, although only the response is read below.
        if (request != null && response != null) {
            List<JSONObject> dataList = response.dataList;
            // Only the first element of dataList, and below it of ad_info, is ever used.
            if (dataList != null && dataList.size() > 0) {
                JSONObject data = dataList.get(0);
                if (data != null) {
                    JSONObject jsonObject;
                    try {
                        JSONArray adInfoArray = data.optJSONArray("ad_info");
                        if(adInfoArray == null) {
                            return info;
                        }

                        data.optInt("video_sound");

                        // getJSONObject throws for an empty ad_info array or a non-object first
                        // entry, and the catch below returns null.
                        JSONObject adObject = adInfoArray.getJSONObject(0);
                        if (adObject == null) {
                            return info;
                        }
                        String infoStr = adObject.optString("info");
                        String extraStr = adObject.optString("extra");
                        adObject.optInt("close_time");
                        // A non-empty but malformed extra string throws here, which also ends
                        // parsing with null.
                        if (!TextUtils.isEmpty(extraStr)) {
                            new JSONObject(extraStr).optInt("video_judge_time");
                        }


                        // infoStr is "" when "info" is absent, and new JSONObject rejects that, so
                        // the ad is dropped.
                        jsonObject = new JSONObject(infoStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return info;
                    }
                    String packageName = null;
                    List<PayMenuPopup> adInfoList = null;
                    try {
                        jsonObject.optString("id");
                        // getJSONArray throws when "extra" is absent. The outer catch then leaves
                        // adInfoList null, and no ad is returned.
                        JSONArray extras = jsonObject.getJSONArray("extra");
                        if (extras != null) {
                            for (int i = 0; i < extras.length(); i++) {
                                JSONObject jsonObject1 = extras.optJSONObject(i);
                                if (jsonObject1 != null) {
                                    // The first element keyed "extraParam" supplies the package
                                    // name. If that element has no "v", getString throws and the
                                    // outer catch leaves no ad.
                                    if ("extraParam".equals(jsonObject1.optString("k"))) {
                                        packageName = jsonObject1.getString("v");
                                        break;
                                    }
                                }
                            }
                        }
                        JSONArray infos = jsonObject.getJSONArray("material");
                        // The list is created only after the extra scan and the material lookup
                        // both succeed. A null list therefore means one of those steps threw.
                        adInfoList = new ArrayList<>();
                        try {
                            for (int i = 0; i < infos.length(); i++) {
                                JSONObject jsonObject1 = infos.getJSONObject(i);
                                PayMenuPopup adInfo = new PayMenuPopup(jsonObject1);
                                adInfoList.add(adInfo);
                            }
                        } catch (JSONException e) {
                            // keep the materials parsed so far
                        }
                    } catch (JSONException e) {
                        // without "extra" or "material" there is no ad
                    }
                    // Only the first material becomes an AdInfo, and only when its contentInfo is
                    // set.
                    if (adInfoList != null && adInfoList.size() > 0) {
                        PayMenuPopup novelAdInfo = adInfoList.get(0);
                        if (novelAdInfo != null && novelAdInfo.contentInfo != null) {
                            NovelVideoInfo.AdData adData = novelAdInfo.getContentInfo();
                            if (adData == null) {
                                return info;
                            }
                            info = new AdInfo();
                            info.appName = novelAdInfo.templateName;
                            info.description = novelAdInfo.style;
                            // Every AdInfo built here gets videoType 2000.
                            info.videoType = 2000;
                            NovelVideoInfo.VideoSource videoSource = adData.video;
                            info.videoSource = videoSource;
                            // an ad without its common part (brand, title) is no ad to show
                            NovelVideoInfo.AdCommon adCommon = adData.adCommon;
                            // Returning null here discards the fields already filled into info.
                            if (adCommon == null || videoSource == null) {
                                return null;
                            }
                            info.coverUrl = videoSource.cover;
                            info.brandUrl = adCommon.brandUrl;
                            info.jumpUrl = adCommon.jumpUrl;
                            info.title = adCommon.title;
                            NovelStatistics statistics = adData.encourageInfo;
                            if (statistics != null) {
                                info.score = statistics.score;
                                info.prefetchUpload = statistics.comments;
                            }
                            // lpRealUrl starts empty and is replaced by the operate package name
                            // only when operate info exists.
                            info.lpRealUrl = "";
                            // The extraParam package name is set only when it is non-empty;
                            // otherwise AdInfo keeps its default.
                            if (!TextUtils.isEmpty(packageName)) {
                                info.packageName = packageName;
                            }
                            NovelVideoInfo.OperateInfo operateInfo = adData.operate;
                            if (operateInfo != null) {
                                // Operate fields land in AdInfo fields with other names: type goes
                                // to duration, desc to landingChargeUrl, url to brandName and
                                // packageName to lpRealUrl.
                                info.duration = operateInfo.type;
                                info.landingChargeUrl = operateInfo.desc;
                                info.brandName = operateInfo.url;
                                info.lpRealUrl = operateInfo.packageName;
                                info.appInfo = operateInfo.appInfo;
                                // When appInfo is non-empty, sendDetailClick receives the partly
                                // built info, and parse returns null instead of the ad.
                                if (!AppInfoBinder.isEmpty(info.appInfo)) {
                                    AppInfoBinder.sendDetailClick(info);
                                    return null;
                                }
                            }
                            // updateUrls runs only for an ad that is returned, after every earlier
                            // exit has been passed.
                            info.updateUrls(adData);
                            // flagName keeps its default unless the material has a name.
                            String flagName = novelAdInfo.name;
                            if (flagName != null) {
                                info.flagName = flagName;
                            }
                        }
                    }
                }
            }
        }
        return info;
    }
}
