/*
 * Fetches a traffic segment from the server and applies it to the ad unit of one ad type.
 * requestSegment handles the callback: a real segment name is persisted, its limit config id is
 * mapped for the ad type, and the frontEndRec latch is updated. Then updateSegment runs, whether
 * or not a segment came back. updateSegment compares the name with the last one cached for that ad
 * type and returns if it is unchanged. Otherwise it turns a single key=value name into a custom
 * parameter map for that type's ad id, or gives the ad id an empty map.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ad.SegmentBean;

import java.util.HashMap;
import java.util.Map;

public class FlowPolicyManager {

    //流量分组区分广告位
    private String rewardSegment;
    /**
     * Each field holds the last segment name applied for its ad type, so repeats can be skipped;
     * each is null until its first update.
     */
    private String fullSegment;
    private String bannerSegment;
    private String interstitialSegment;
    private String feedSegment;

    // 置为1后不再被分组结果覆盖
    public int frontEndRec = 0;

    private static class InstanceHolder {
        private static final FlowPolicyManager INSTANCE = new FlowPolicyManager();
    }

    public static FlowPolicyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FlowPolicyManager() {
    }

    //根据流量分组更新对应广告位的自定义参数
    public void updateSegment(String segmentName, int adType) {
        SdkLogger.debugMessage("dbing "  +
                "flowPolicySegment = " + segmentName + ",adType=" + adType);

        // Stays empty for adType values with no branch, such as 0 or 3, and no cached segment is
        // compared or stored for them.
        String ad = "";
        //激励广告分组有更新时
        if (adType == 1) {
            ad = AdConfig.mAdConfigBean.getRewardID();
            // Returns before storing, so an unchanged segment keeps the custom map already
            // applied.
            if (segmentName.equals(rewardSegment)) {
                return;
            }
            rewardSegment = segmentName;
        }
        //全屏广告分组有更新时
        else if (adType == 2) {
            ad = AdConfig.mAdConfigBean.getFullID();
            if (segmentName.equals(fullSegment)) {
                return;
            }
            fullSegment = segmentName;
        }
        // banner分组有更新时
        else if (adType == 4) {
            ad = AdConfig.mAdConfigBean.getBannerID();
            if (segmentName.equals(bannerSegment)) {
                return;
            }
            bannerSegment = segmentName;
        }
        // 插屏分组有更新时
        else if (adType == 5) {
            ad = AdConfig.mAdConfigBean.getInterstitialID();
            if (segmentName.equals(interstitialSegment)) {
                return;
            }
            interstitialSegment = segmentName;
        }
        // feed 分组有更新时
        else if (adType == 6) {
            ad = AdConfig.mAdConfigBean.getFeedID();
            if (segmentName.equals(feedSegment)) {
                return;
            }
            feedSegment = segmentName;
        }

        // Exceptions from parsing or from initCustomMap are printed and swallowed inside the
        // callback.
        try{
            //解析自定义参数
            if (!TextUtils.isEmpty(segmentName) && segmentName.contains("=")) {
                String[] split = segmentName.split("=");
                // Exactly two parts are required: "a=b" gives {a: "b"}, "=b" gives an empty key,
                // and "a=b=c" or "a=" (trailing empty part dropped) is ignored and leaves the
                // previous map as is.
                if (split.length == 2) {
                    Map<String, Object> customMap = new HashMap<>(); //创建Map
                    customMap.put(split[0], split[1]);
                    QuickManager.INSTANCE.initCustomMap(ad, customMap);
                    SdkLogger.debugMessage("flowPolicySegment " + segmentName + ",ad=" + ad + ",customMap=" + GsonUtils.toJson(customMap));
                }
            } else {
                //如果流量分组id更改 就清空之前携带的自定义参数
                Map<String, Object> customMap = new HashMap<>(); //创建Map
                QuickManager.INSTANCE.initCustomMap(ad, customMap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends param "" with adType 0, which matches none of updateSegment's branches, so its result
     * is never compared with a cached segment.
     */
    public void fetchSegment(int policyConfigId) {
        //请求流量
        requestSegment(policyConfigId, "", 0);
    }

    //请求流量
    public void requestSegment(int policyConfigId, String param, int adType) {

        // The result arrives through the callback; a failure only logs, leaving cached segments,
        // the stored name and the custom maps unchanged.
        DataApi.getInstance().flowPolicySegment(policyConfigId, param, adType, new DataApi.SegmentCallback() {
            @Override
            public void onSegmentSuccess(SegmentBean segmentInfo) {
                String segmentName = "";
                // A null body, an empty name and the name "0" all count as no segment;
                // updateSegment then gets "", which gives the ad id an empty custom map.
                if (segmentInfo != null && !TextUtils.isEmpty(segmentInfo.getSegmentName()) && !"0".equals(segmentInfo.getSegmentName())) {
                    segmentName = segmentInfo.getSegmentName();
                    // The limit config id is recorded for the ad type only when a real segment is
                    // returned.
                    QuickManager.INSTANCE.setSegmentIdMap(adType, segmentInfo.getLimitCfgId());
                    SPUtils.put("flowPolicySegment", segmentInfo.getSegmentName());


                    if(frontEndRec != 1){// 已经是1就不用改了
                        frontEndRec = segmentInfo.isFrontEndRec();
                    }

                } else {
                    //重置流量分组
                    SPUtils.put("flowPolicySegment", "");
                }
                //激励广告使用流量分组ID
                updateSegment(segmentName, adType);
            }

            @Override
            public void onSegmentFail(String error) {
                SdkLogger.error2("dbing", "流量分组配置错误," + error);
            }
        });
    }
}
