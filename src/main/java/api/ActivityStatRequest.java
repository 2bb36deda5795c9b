/*
 * Builds the request for the activity-stat endpoint. Device parameters are serialized to JSON,
 * encrypted with encryptParam, and stored under the "data" key of the common parameter map.
 */
package api;

import com.hz.sdk.core.http.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class ActivityStatRequest extends BaseRequest {

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> common = getCommonParams();
        Map<String, Object> data = getDeviceParams();
        String user = new JSONObject(data).toString();
        user = encryptParam(user, "YOUR_API_SECRET_KEY");
        common.put("data", user);
        return common;
    }

    @Override
    public String getApiPath() {
        return "/user/api/wz/user/activity/stat";
    }
}
