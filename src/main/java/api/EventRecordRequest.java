/*
 * Builds the event-record request. The supplied events JSON array is merged into the device
 * parameters, and the result is serialized, logged twice, encrypted and sent under the "data" key.
 */
package api;

import com.alibaba.fastjson.JSON;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class EventRecordRequest extends BaseRequest {
    String eventsJson;

    public EventRecordRequest(String eventsJson) {
        this.eventsJson = eventsJson;
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> common = getCommonParams();
        Map<String, Object> data = getDeviceParams();
        // A null or empty events string leaves "eventList" out, so only device parameters are
        // sent. Malformed JSON makes parseArray throw out of buildParams.
        if (eventsJson != null && eventsJson.length() > 0) {
            data.put("eventList", JSON.parseArray(eventsJson));
        }
        String dataStr = new JSONObject(data).toString();

        SdkLogger.debugMessage("[EventStat] ," + getApiPath() + " data: " + dataStr);
        SdkLogger.recordLog("当前提交数据", "\n" + getApiPath() + "\n data: " + dataStr);
        common.put("data", BaseRequest.encryptParam(dataStr, "YOUR_EVENT_SECRET_KEY"));
        return common;
    }

    @Override
    public String getApiPath() {
        return "/app/api/wz/event/record";
    }
}
