/*
 * Base class for ad-network adapters. Each constructor records the network placement id and ad
 * type and builds an AdRequestInfo carrying them, and the two longer forms also attach the hz
 * placement id. Readiness depends only on the active flag, while availability also requires a
 * successful load, so an adapter can report ready before anything has loaded.
 */
package com.hz.ad.sdk.adapter;

import android.app.Activity;

import com.hz.ad.sdk.adapter.base.AdLoader;
import com.hz.ad.sdk.callback.AdRequestInfo;

import java.lang.ref.WeakReference;

public abstract class AdAdapter implements AdLoader {
    /**
     * Held weakly so the adapter does not keep the Activity alive; it stays null when a
     * constructor without an Activity is used, and destroy sets it back to null.
     */
    protected WeakReference<Activity> activityRef;
    protected String placeId; // 网络平台广告位id
    protected int adType; // 广告类型
    protected boolean active = true; // 激活状态
    protected AdRequestInfo request; // 广告请求信息
    protected boolean loaded; // 是否加载成功

    protected AdAdapter(Activity activity, String placeId, int adType, String hzPlaceId) {
        this.placeId = placeId;
        this.adType = adType;
        activityRef = new WeakReference<>(activity);
        request = new AdRequestInfo(placeId, adType);
        request.setHzPlaceId(hzPlaceId);
        request.setNetworkPlacementId(placeId);
    }

    /**
     * No Activity is passed here, so activityRef stays null and destroy has nothing to clear.
     */
    protected AdAdapter(String placeId, int adType, String hzPlaceId) {
        this.placeId = placeId;
        this.adType = adType;
        request = new AdRequestInfo(placeId, adType);
        request.setHzPlaceId(hzPlaceId);
        request.setNetworkPlacementId(placeId);
    }

    protected AdAdapter(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
        request = new AdRequestInfo(placeId, adType);
        request.setNetworkPlacementId(placeId);
    }

    @Override
    public boolean isReady() {
        return active;
    }

    @Override
    public void destroy() {
        // The reference is released only while the adapter is still active.
        if (active) {
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return active && loaded;
    }

}
