// Stand-in for the Pangle SDK's privacy switches the host app hands in.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public interface TTCustomController {
    boolean isCanUseLocation();

    LocationProvider getTTLocation();

    boolean alist();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseWifiState();

    String getMacAddress();

    boolean isCanUseWriteExternal();

    String getDevOaid();

    boolean isCanUseAndroidId();

    String getAndroidId();

    boolean isCanUsePermissionRecordAudio();

    MediationPrivacyConfig getMediationPrivacyConfig();
}
