/*
 * Builds the user-activity request by encrypting the JSON form of the device parameters and
 * placing it under the "data" key of the common parameters.
 */
package api;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class UserActivityRequest extends BaseRequest {

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> common = getCommonParams();
        Map<String, Object> data = getDeviceParams();
        String user = new JSONObject(data).toString();
        user = encryptParam(user, "YOUR_API_SECRET_KEY");
        // The device map is serialized again for logging, because user now holds only the
        // encrypted text.
        SdkLogger.debugMessage("<User> user register, data: "+ new JSONObject(data).toString());
        common.put("data", user);
        return common;
    }

    @Override
    public String getApiPath() {
        return "/user/api/wz/user/activity";
    }
}
