package com.hz.wzsdk.core.ad;

/**
 * An ad load or show error: the app-level code and message, and the ad network's own code and
 * message when there is one.
 */
public class WZAdError {
    public static final WZAdError VOICE_AD_NETWORK_ERROR = new WZAdError("2001", "网络错误，请稍后再试");

    private final String errorCode;
    private final String errorMsg;
    private final String platformCode;
    private final String platformMSG;

    public WZAdError(String errorCode, String errorMsg) {
        this(errorCode, errorMsg, "", "");
    }

    public WZAdError(String errorCode, String errorMsg, String platformCode, String platformMSG) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }
}
