/*
 * Builds the encrypted payload for the device-token endpoint. buildParams starts from the common
 * params and merges the device fields with any caller-supplied extras and the app key as appId. It
 * serializes that map to JSON and stores the encrypted string under "data"; the measured build
 * time is only logged.
 */
package app.riskcontrol.client.api.request.endpoint;

import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class DeviceTokenRequest extends BaseRequest {
    private final Map<String, Object> extraParams;


    public DeviceTokenRequest(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String getApiPath() {
        return "/user/api/wz/user/aliyunDevice/deviceToken";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        long start = System.currentTimeMillis();
        Map<String, Object> params = getCommonParams();
        Map<String, Object> data = getDeviceParams();
        // Extras are optional. Any key that matches a device field overwrites it, and appId is
        // written after the extras, so the SDK app key always wins.
        if (extraParams != null) {
            data.putAll(extraParams);
        }
        data.put("appId", HzSdk.getAppKey());
        String json = new JSONObject(data).toString();
        SdkLogger.logHttp(json, "[AppAdStrategy] time:" + (System.currentTimeMillis() - start));
        params.put("data", encryptParam(json, "YOUR_APP_KEY"));
        return params;
    }
}
