/*
 * Posts a risk statistic. The device fields plus optional caller extras are serialized to JSON and
 * encrypted into "data", while the risk type travels beside them among the common params.
 */
package app.riskcontrol.client.api.request.endpoint;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class RiskStatRequest extends BaseRequest {
    private Map<String, Object> extraParams;
    private String riskType;

    public RiskStatRequest(Map<String, Object> extraParams, String riskType) {
        this.extraParams = extraParams;
        this.riskType = riskType;
    }

    @Override
    public String getApiPath() {
        return "/app/api/wz/risk/stat";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        long start = System.currentTimeMillis();
        Map<String, Object> params = getCommonParams();
        // riskType goes into the outer params rather than the encrypted JSON, so it is sent next
        // to "data" instead of inside it.
        params.put("riskType", riskType);

        Map<String, Object> data = getDeviceParams();
        if (extraParams != null) {
            data.putAll(extraParams);
        }

        String json = new JSONObject(data).toString();
        SdkLogger.logHttp(json, "[AppAdStrategy] time:" + (System.currentTimeMillis() - start));
        params.put("data", encryptParam(json, "YOUR_APP_KEY"));
        return params;
    }
}
