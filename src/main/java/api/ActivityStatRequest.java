package api;

import com.hz.sdk.core.http.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class ActivityStatRequest extends BaseRequest {

    @Override
    public Map<String, Object> buildBody() throws Throwable {
        Map<String, Object> common = commonParams();
        Map<String, Object> data = params();
        // Builds the same body as UserActivityRequest, but without logging, and posts it to a
        // different path.
        String user = new JSONObject(data).toString();
        user = encrypt(user, "YOUR_API_SECRET_KEY");
        common.put("data", user);
        return common;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/activity/stat";
    }
}
