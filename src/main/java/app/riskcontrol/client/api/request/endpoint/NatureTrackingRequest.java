/*
 * Reports a natural-traffic install, as the class comment says. The device fields are extended
 * with the Android ID and the SDK app key, serialized to JSON, and encrypted into "data" alongside
 * the common params.
 */
package app.riskcontrol.client.api.request.endpoint;

import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.DeviceIdUtils;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自然量上报
 */
public class NatureTrackingRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/user/api/wz/user/tracking/nature";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        long start = System.currentTimeMillis();
        Map<String, Object> params = getCommonParams();
        Map<String, Object> data = getDeviceParams();
        // These puts run after getDeviceParams, so they replace any same-named field it returned.
        data.put("androidId", DeviceIdUtils.getAndroidId(HzSdk.getContext()));
        data.put("appId", HzSdk.getAppKey());

        String json = new JSONObject(data).toString();
        SdkLogger.logHttp(json, "[AppAdStrategy] time:" + (System.currentTimeMillis() - start));
        params.put("data", encryptParam(json, "YOUR_APP_KEY"));
        return params;
    }
}
