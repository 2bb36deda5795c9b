package com.hz.wzsdk.core.entity;

/**
 * The ad configuration read by AdConfig from the hz_ad_config.json asset: the mediation app id and
 * key, the mediation placement id of each ad format, and the voice red-packet ad's app and resource.
 */
public class AdConfigBean {
    private String appid;
    private String appkey;
    private String splashID;
    private String defaultSplashConfig;
    private String rewardID;
    private String fullID;
    private String interstitialID;
    private String bannerID;
    private String feedID;
    private String feedDialogID;
    private String voiceAppId;
    private String voiceAppKey;
    private String voiceResourceId;

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getSplashID() {
        return splashID;
    }

    public String getDefaultSplashConfig() {
        return defaultSplashConfig;
    }

    public String getRewardID() {
        return rewardID;
    }

    public String getFullID() {
        return fullID;
    }

    public String getInterstitialID() {
        return interstitialID;
    }

    public String getBannerID() {
        return bannerID;
    }

    public String getFeedID() {
        return feedID;
    }

    public String getFeedDialogID() {
        return feedDialogID;
    }

    public String getVoiceAppId() {
        return voiceAppId;
    }

    public String getVoiceAppKey() {
        return voiceAppKey;
    }

    public String getVoiceResourceId() {
        return voiceResourceId;
    }
}
