/*
 * Builds the device-check request by adding the device id given at construction, and the device
 * parameters, to the common parameter map.
 */
package api;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

public class DeviceCheckRequest extends BaseRequest {
    private String deviceId;

    public DeviceCheckRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> common = getCommonParams();
        Map<String, Object> data = getDeviceParams();

        common.put("deviceId", deviceId);

        SdkLogger.debugMessage("<Device> deviceId generate, data: "+ data);
        // Unlike the other requests here, the device map is placed as-is, neither serialized to
        // JSON nor encrypted.
        common.put("data", data);
        return common;
    }

    @Override
    public String getApiPath() {
        return "/user/api/wz/user/device/check";
    }
}
