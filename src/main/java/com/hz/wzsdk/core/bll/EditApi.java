package com.hz.wzsdk.core.bll;

import com.hz.sdk.core.utils.SdkLogger;

/**
 * Entry of the content-editing SDK. That SDK is not part of this app, so starting it only records
 * that the ad-network flags it would read have changed.
 */
public class EditApi {
    private static final EditApi INSTANCE = new EditApi();

    public static EditApi getInstance() {
        return INSTANCE;
    }

    public void initEditSdkAndAuth() {
        SdkLogger.debugMessage("edit sdk: ad network flags updated " + BlackManager.getInstance().getAdNetworkBlackInfo());
    }
}
