/*
 * Builds the request for one action stat made of an integer key and a string value. buildParams
 * adds both to the device parameters, serializes that map to JSON, encrypts the text with the
 * shared secret key and returns the common parameters with the cipher text under "data".
 */
package app.data.stat.event.action;

import app.data.stat.constant.StatConstants;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.http.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

public class EventActionStat extends BaseRequest {
    private final int statKey;
    private final String statVal;

    public EventActionStat(int statKey, String statVal) {
        this.statKey = statKey;
        this.statVal = statVal;
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        // This map gains only the encrypted "data" entry; the device fields and the stat pair
        // travel inside that entry, not as plain fields.
        Map<String, Object> resultMap = getCommonParams();
        Map<String, Object> paramMap = getDeviceParams();
        paramMap.put("statKey", statKey);
        paramMap.put("statVal", statVal);

        JSONObject jsonObject = new JSONObject(paramMap);
        String params = jsonObject.toString();
        SdkLogger.debugMessage("[stat] event action, data: " + params);

        String encodeStr = BaseRequest.encryptParam(params, StatConstants.secretKey);
        resultMap.put("data", encodeStr);
        return resultMap;
    }

    @Override
    public String getApiPath() {
        return "/app/api/wz/app/act/stat";
    }
}
