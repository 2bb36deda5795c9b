package com.hz.sdk.core.utils;

import android.os.Build;

import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.parameter.HzParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * The public parameters of every request: app parameters (who is asking) and device parameters
 * (from which device). Each call builds new maps the caller may add to.
 */
public final class DeviceInfoUtils {

    public static String androidId;
    public static String did;
    public static String oaid;

    private DeviceInfoUtils() {
    }

    /**
     * appId, cid, versions, sdk type/version, package and the user's token.
     */
    public static Map<String, Object> getAppParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", HzParameter.getPlatformId());
        params.put("cid", HzParameter.getChannelId());
        params.put("appVersionCode", HzParameter.getAppVersion());
        params.put("appVersionName", HzParameter.getAppVersionName());
        params.put("sdkType", HzParameter.getSdkType());
        params.put("cooperateType", HzParameter.getCooperateType());
        params.put("sdkVersion", HzParameter.getSdkVersion());
        params.put("packageName", HzSdk.getContext() == null ? "" : HzSdk.getContext().getPackageName());
        params.put("hzToken", HzParameter.getHzToken());
        return params;
    }

    /**
     * The device id and the device's properties.
     */
    public static Map<String, Object> getDeviceInfoParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", HzParameter.getDeviceId());
        // set when the OAID is first fetched (DeviceIdUtils.cacheOaid); a returning device has it cached only
        params.put("oaid", oaid == null ? DeviceIdUtils.getOaid() : oaid);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("osVersionCode", Build.VERSION.SDK_INT);
        params.put("osVersionName", Build.VERSION.RELEASE);
        params.put("appId", HzParameter.getPlatformId());
        params.put("cid", HzParameter.getChannelId());
        return params;
    }

    /**
     * App and device parameters together.
     */
    public static Map<String, Object> getBaseParams() {
        Map<String, Object> params = getDeviceInfoParams();
        params.putAll(getAppParams());
        return params;
    }
}
