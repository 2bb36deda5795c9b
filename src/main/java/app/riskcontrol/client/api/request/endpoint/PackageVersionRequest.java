/*
 * Reports the package version, per the class comment. It sends only the device fields, serialized
 * to JSON and encrypted into "data" on top of the common params, and logs the build time.
 */
package app.riskcontrol.client.api.request.endpoint;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

/**
 * 上报包版本
 */
public class PackageVersionRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/user/api/wz/package/version";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        long start = System.currentTimeMillis();
        Map<String, Object> params = getCommonParams();
        Map<String, Object> data = getDeviceParams();
        String json = new JSONObject(data).toString();
        SdkLogger.logHttp(json, "[AppCategoryRequest] time:" + (System.currentTimeMillis() - start));
        params.put("data", encryptParam(json, "YOUR_APP_KEY"));
        return params;
    }
}
