package api;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class UserActivityRequest extends BaseRequest {

    @Override
    public Map<String, Object> buildBody() throws Throwable {
        Map<String, Object> common = commonParams();
        Map<String, Object> data = params();
        // The params map is serialized to JSON and sent as an encrypted string under "data".
        String user = new JSONObject(data).toString();
        user = encrypt(user, "YOUR_API_SECRET_KEY");
        SdkLogger.debugMessage("<User> user register, data: "+ new JSONObject(data).toString());
        common.put("data", user);
        return common;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/activity";
    }
}
