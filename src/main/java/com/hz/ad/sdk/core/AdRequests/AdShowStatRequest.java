package com.hz.ad.sdk.core.AdRequests;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Uploads the pending ad-show entries (one JSON object per shown ad) kept by AdShowStatReporter.
 */
public class AdShowStatRequest extends BaseRequest {
	private final JSONArray adShowList;

	public AdShowStatRequest(JSONArray adShowList) {
		this.adShowList = adShowList;
	}

	@Override
	public Map<String, Object> buildParams() throws Throwable {
		Map<String, Object> base = getCommonParams();
		Map<String, Object> params = getDeviceParams();
		params.put("stats", adShowList);
		String json = new JSONObject(params).toString();
		SdkLogger.debugMessage("[AdShowStatRequest] ," + buildUrl() + " data: " + json);
		base.put("data", BaseRequest.encryptParam(json, "YOUR_DATA_ENCRYPT_KEY"));
		return base;
	}

	@Override
	public String getApiPath() {
		return "/ad/api/wz/yad/put-stat";
	}
}
