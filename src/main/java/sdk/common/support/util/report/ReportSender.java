/*
 * Builds a common JSON body of app key, device, user and package identifiers and posts it through
 * the shared HttpClient. sendInit and reportEvent add an eventName to that body, while reportMedia
 * posts a caller-built object as is. Responses and failures go to empty callbacks, so callers get
 * no result.
 */
package sdk.common.support.util.report;

import app.crash.device.DeviceInfo2;
import app.crash.log.AppEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

public class ReportSender {
    /**
     * Builds a fresh object on each call, so callers may add fields without affecting other
     * requests; oaid is always sent empty and phoneSystem is fixed at 1.
     */
    public static JSONObject params() {
        JSONObject param = new JSONObject();
        param.put("cid", KanNewsSDK.getAppKey());
        param.put("devId", AppEnvironment.getDeviceUuid());
        param.put("userId", KanNewsSDK.getUserId());
        param.put("pkg", AppEnvironment.getPackageName());
        param.put("model", DeviceInfo2.getModel());
        param.put("brand", DeviceInfo2.getBrand());
        param.put("imei", DeviceInfo2.getImei(KanNewsSDK.appContext));
        param.put("mm", KanNewsSDK.name);
        param.put("os", DeviceInfo2.getReleaseVersion());
        param.put("oaid", "");
        param.put("phoneSystem", 1);
        return param;
    }

    public static void sendInit() {
        JSONObject param = params();
        param.put("eventName", "sdkInit");
        HttpClient.getInstance().sendHttp("/sdk/v2/init", param, new NetCallback() {
            @Override
            public void success(String data) {

            }

            @Override
            public void failed(int code, String errorMessage) {

            }
        });
    }

    public static void reportMedia(JSONObject param) {
        HttpClient.getInstance().sendHttp("/sdk/v2/media", param, new NetCallback() {
            @Override
            public void success(String data) {

            }

            @Override
            public void failed(int code, String errorMessage) {

            }
        });
    }

    public static void reportEvent(String eventName) {
        JSONObject param = params();
        param.put("eventName", eventName);
        // Uses the same media path as reportMedia, told apart only by the eventName field it adds.
        HttpClient.getInstance().sendHttp("/sdk/v2/media", param, new NetCallback() {
            @Override
            public void success(String data) {

            }

            @Override
            public void failed(int code, String errorMessage) {

            }
        });
    }
}
