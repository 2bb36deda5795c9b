/*
 * Builds the request LoginStatusManager posts to read the login counts. Only the device fields are
 * serialized to JSON, then encrypted into "data" on top of the common params, and the build time
 * goes to the HTTP log.
 */
package app.riskcontrol.client.api.request.endpoint;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class LoginNumRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/app/api/wz/risk/login-num";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        long start = System.currentTimeMillis();
        Map<String, Object> params = getCommonParams();
        Map<String, Object> data = getDeviceParams();
        String json = new JSONObject(data).toString();
        SdkLogger.logHttp(json, "[AppAdStrategy] time:" + (System.currentTimeMillis() - start));
        params.put("data", encryptParam(json, "YOUR_APP_KEY"));
        return params;
    }
}
