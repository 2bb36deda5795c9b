/*
 * Builds the user activity request body: the common parameters plus a data entry whose value comes
 * from serializing the device parameters to JSON and passing that text through
 * BaseRequest.encryptParam with a fixed key.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

/**
 * 上报用户活动数据的请求。
 */

public class UserActivityRequest extends BaseRequest {

    @Override
    public String getApiPath() {
        return "/user/api/wz/user/activity";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> params = getCommonParams();
        Map<String, Object> originParam = getDeviceParams();
        JSONObject jsonObject = new JSONObject(originParam);

        String originData = jsonObject.toString();
        String key = "YOUR_ENCRYPT_KEY";
        String data = BaseRequest.encryptParam(originData, key);
        // The log shows the JSON from before encryptParam, not the value that is sent.
        SdkLogger.debugMessage("<User> user token, data: " + originData);
        params.put("data", data);
        return params;
    }
}
