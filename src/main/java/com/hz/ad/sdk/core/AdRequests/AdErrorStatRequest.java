/*
 * Reports an ad error by converting the AdErrorInfo to a JSON object and embedding it as a string
 * under "errorObject", next to an integer type, in the device parameters. Those parameters are
 * then encrypted into the common map's "data" field for the error-stat path.
 */
package com.hz.ad.sdk.core.AdRequests;

import com.hz.ad.sdk.biz.model.AdErrorInfo;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class AdErrorStatRequest extends BaseRequest {
    int type;
    AdErrorInfo adErrorInfo;

    public AdErrorStatRequest(int type, AdErrorInfo adErrorInfo) {
        this.type = type;
        this.adErrorInfo = adErrorInfo;
    }

    /**
     * Returns the serialized text rather than the JSONObject, so the server receives the error as
     * a nested JSON string inside the payload.
     */
    public String toErrorJson() {
        JSONObject jsonObject = JsonUtils2.toJsonObject(adErrorInfo);
        return jsonObject.toString();
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> base = getCommonParams();
        Map<String, Object> params = getDeviceParams();
        params.put("errorObject",toErrorJson());
        params.put("type",type);
        String json = new JSONObject(params).toString();
        SdkLogger.debugMessage("[VoiceAdRateRequest] ," + buildUrl() + " " +
                " data: " + json);
        base.put("data", BaseRequest.encryptParam(json, "YOUR_DATA_ENCRYPT_KEY"));
        return base;
    }

    @Override
    public String getApiPath() {
        return "/ad/api/wz/pad/error-stat";
    }
}
