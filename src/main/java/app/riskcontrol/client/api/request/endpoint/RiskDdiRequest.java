/*
 * Sends device fields to the DDI risk endpoint, merged with optional caller extras. The merged map
 * is serialized to JSON and encrypted into "data" beside the common params.
 */
package app.riskcontrol.client.api.request.endpoint;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class RiskDdiRequest extends BaseRequest {
    private Map<String, Object> extraParams;

    public RiskDdiRequest(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String getApiPath() {
        return "/user/api/wz/ddi/risk";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        long start = System.currentTimeMillis();
        Map<String, Object> params = getCommonParams();

        Map<String, Object> data = getDeviceParams();
        // Extras are added after the device fields, so a duplicate key takes the caller's value; a
        // null map adds nothing.
        if (extraParams != null) {
            data.putAll(extraParams);
        }

        String json = new JSONObject(data).toString();
        SdkLogger.logHttp(json, "[SmRiskRequest] time:" + (System.currentTimeMillis() - start));
        params.put("data", encryptParam(json, "YOUR_APP_KEY"));
        return params;
    }
}
