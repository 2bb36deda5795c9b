package com.telsaria.jtrw.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alnenix.download.DeviceHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.sdk.core.prefs.SdkPrefs;

/**
 * WeChat mini programs the task pages open (through the WeChat OpenSDK, with the host's WeChat app id).
 */
public final class CatalogData {
    private static final CatalogData INSTANCE = new CatalogData();

    private CatalogData() {
    }

    public static CatalogData getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the mini program userName (original id) at path. appId is the WeChat app id to call with
     * (the host's configured one when empty). Without WeChat a toast says so.
     */
    public boolean launchMiniProgram(String appId, String userName, String path, Activity activity) {
        if (activity == null) {
            return false;
        }
        String wxAppId = TextUtils.isEmpty(appId) ? SdkPrefs.getInstance().getWxAppId(activity) : appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId);
        if (!api.isWXAppInstalled()) {
            DeviceHelper.showShortToast(activity, "请先安装微信");
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        return api.sendReq(req);
    }
}
