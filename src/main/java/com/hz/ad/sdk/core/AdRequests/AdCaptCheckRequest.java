/*
 * Sends a check request to the capt/check path carrying the ad type code, ad position, an optional
 * tap point, a uuid and a close flag. Like the other requests, it encrypts the JSON of the device
 * parameters into the "data" field of the common parameters.
 */
package com.hz.ad.sdk.core.AdRequests;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class AdCaptCheckRequest extends BaseRequest {
	private int adType;
	private String adp;
	private float posX;
	private float posY;
	private String uuid;
	private int closeFlag;

	public AdCaptCheckRequest(int adType, String adp, float posX, float posY, String uuid, int closeFlag) {
		this.adType = adType;
		this.adp = adp;
		this.posX = posX;
		this.posY = posY;
		this.uuid = uuid;
		this.closeFlag = closeFlag;
	}

	@Override
	public String getApiPath() {
		return "/ad/api/wz/pad/capt/check";
	}

	@Override
	public Map<String, Object> buildParams() throws Throwable {
		Map<String, Object> base = getCommonParams();
		Map<String, Object> params = getDeviceParams();
		params.put("adType", adType);
		params.put("adp", adp);
		// Coordinates are sent only when at least one is positive, and both are truncated toward
		// zero, so 12.9 becomes 12. A point of (0, 0), or two negative values, omits x and y
		// entirely.
		if (this.posX > 0 || this.posY > 0) {
			params.put("x", (int) posX);
			params.put("y", (int) posY);
		}
		params.put("uuid", uuid);
		params.put("closeFlag",closeFlag);
		String json = new JSONObject(params).toString();
		SdkLogger.debugMessage("[AdCrRequest] ," + buildUrl() + " data: " + json);
		base.put("data", BaseRequest.encryptParam(json, "YOUR_DATA_ENCRYPT_KEY"));
		return base;
	}
}
