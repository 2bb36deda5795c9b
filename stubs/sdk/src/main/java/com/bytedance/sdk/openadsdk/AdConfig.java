// Stand-in for the Pangle SDK's init settings.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public interface AdConfig {
    String getAppId();

    String getAppName();

    boolean isPaid();

    String getKeywords();

    String getData();

    int getTitleBarTheme();

    boolean isAllowShowNotify();

    boolean isDebug();

    int[] getDirectDownloadNetworkType();

    boolean isUseTextureView();

    boolean isSupportMultiProcess();

    TTCustomController getCustomController();

    Integer getPluginUpdateConfig();

    Integer getAgeGroup();

    Integer getThemeStatus();

    MediationConfig getMediationConfig();

    boolean isUseMediation();
}
