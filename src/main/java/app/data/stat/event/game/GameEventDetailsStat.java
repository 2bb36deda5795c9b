/*
 * Follows the same steps as the action batch, but for CustomEventDetailsInfo entries sent to a
 * separate path. The events become a JSON array under "eventData" in the device parameters, and
 * that map is serialized, logged and encrypted with the shared secret key. buildParams returns the
 * common parameters with the cipher text placed under "data".
 */
package app.data.stat.event.game;

import app.data.stat.constant.StatConstants;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.stat.bean.CustomEventDetailsInfo;
import com.hz.sdk.core.http.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class GameEventDetailsStat extends BaseRequest {
    private JSet<CustomEventDetailsInfo> events;

    public GameEventDetailsStat(JSet<CustomEventDetailsInfo> events) {
        this.events = events;
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> resultMap = getCommonParams();
        Map<String, Object> paramMap = getDeviceParams();

        // With a null or empty set the "eventData" key is absent, not sent as an empty array.
        if (events != null && events.size() > 0) {
            paramMap.put("eventData", JsonUtils2.toJsonArray(events, CustomEventDetailsInfo.class));
        }

        JSONObject jsonObject = new JSONObject(paramMap);
        String params = jsonObject.toString();
        SdkLogger.debugMessage("[stat] game event details, data: " + params);

        String encodeStr = BaseRequest.encryptParam(params, StatConstants.secretKey);
        resultMap.put("data", encodeStr);
        return resultMap;
    }

    @Override
    public String getApiPath() {
        return "/api/wz/userStatistics/operateTimeUactStat.jhtml";
    }
}
