/*
 * Builds a batched request for custom game events. The set of CustomEventInfo entries becomes a
 * JSON array under "eventData" beside the device parameters. That map is serialized, logged and
 * encrypted with the shared secret key, and buildParams returns the common parameters with the
 * cipher text under "data", for the path from getApiPath.
 */
package app.data.stat.event.game;

import app.data.stat.constant.StatConstants;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.stat.bean.CustomEventInfo;
import com.hz.sdk.core.http.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class GameEventActionStat extends BaseRequest {
    private JSet<CustomEventInfo> events;

    public GameEventActionStat(JSet<CustomEventInfo> events) {
        this.events = events;
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> resultMap = getCommonParams();
        Map<String, Object> paramMap = getDeviceParams();

        // A null or empty set leaves out "eventData" entirely, so the request still carries the
        // device fields alone.
        if (events != null && events.size() > 0) {
            paramMap.put("eventData", JsonUtils2.toJsonArray(events, CustomEventInfo.class));
        }

        JSONObject jsonObject = new JSONObject(paramMap);
        String params = jsonObject.toString();
        SdkLogger.debugMessage("[stat] game event action, data: " + params);

        String encodeStr = BaseRequest.encryptParam(params, StatConstants.secretKey);
        resultMap.put("data", encodeStr);
        return resultMap;
    }

    @Override
    public String getApiPath() {
        return "/api/wz/userStatistics/operateUactStat.jhtml";
    }
}
