/*
 * Builds the package-type query. The device fields are serialized to JSON and encrypted into the
 * "data" param next to the common params, and the time spent building is logged with the payload.
 */
package app.riskcontrol.client.api.request.endpoint;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class PackageTypeRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/user/api/wz/package/type";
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
