/*
 * Base for statistics upload requests. It builds the common and device parameter maps and asks the
 * subclass to turn the AdBizInfo set into a JSON array stored under "stats" in the device map. It
 * then serializes that device map to JSON and returns the common map with the encrypted string
 * added as "data". Subclasses supply buildStats and the API path, and share the numeric type codes
 * from getAdTypeCode.
 */
package com.hz.ad.sdk.core.AdRequests;

import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractStatRequest extends BaseRequest {
	/**
	 * The records to report; when it is null or empty, no "stats" key is added and only device
	 * parameters are sent.
	 */
	private final JSet<AdBizInfo> adBizInfoSet;
	protected static final String ADP = "adp";
	protected static final String ADP_ID = "adpId";
	protected static final String PLACE_ID = "placeId";
	protected static final String AD_TYPE = "adType";
	protected static final String REQUEST_NUM = "requestNum ";
	protected static final String SHOW_NUM = "showNum";
	protected static final String CLICK_NUM = "clickNum";
	protected static final String SKIP_NUM = "skipNum";
	protected static final String CLOSE_NUM = "closeNum";
	protected static final String FINISH_PLAY_NUM = "finishPlayNum";
	protected static final String REWARD_PLAY_NUM = "rewardPlayNum";
	protected static final String LOAD_AD_SUC_NUM = "loadAdSucNum";
	protected static final String LOAD_AD_FAIL_NUM = "loadAdFailNum";

	private final static int REWARDED_VIDEO_TYPE = 1;
	private final static int FULL_VIDEO_TYPE = 2;
	private final static int SPLASH_TYPE = 3;
	private final static int BANNER_TYPE = 4;
	private final static int INTERSTITIAL_TYPE = 5;
	private final static int NATIVE_EXPRESS_TYPE = 6;
	private final static int DRAW_VIDEO_TYPE = 7;
	private final static int NOVEL_VIDEO_TYPE = 11;

	public AbstractStatRequest(JSet<AdBizInfo> adBizInfoSet) {
		this.adBizInfoSet = adBizInfoSet;
	}

	/**
	 * Maps an ad type name to its numeric code. For example, "banner" gives 4 and "splash" gives
	 * 3, while any unlisted name, including other casing such as "drawVideo", gives 0. adType must
	 * not be null, since switching on a null String throws NullPointerException.
	 */
	protected int getAdTypeCode(String adType) {
		switch (adType) {
			case "rewardedVideo":
				return REWARDED_VIDEO_TYPE;
			case "drawvideo":
				return DRAW_VIDEO_TYPE;
			case "fullVideo":
				return FULL_VIDEO_TYPE;
			case "nativeExpress":
				return NATIVE_EXPRESS_TYPE;
			case "novelVideo":
				return NOVEL_VIDEO_TYPE;
			case "interstitial":
				return INTERSTITIAL_TYPE;
			case "banner":
				return BANNER_TYPE;
			case "splash":
				return SPLASH_TYPE;
			default:
				return 0;
		}
	}

	@Override
	public Map<String, Object> buildParams() throws Throwable {
		// start is used only to log how long parameter building took.
		long start = System.currentTimeMillis();
		Map<String, Object> base = getCommonParams();
		Map<String, Object> params = getDeviceParams();
		// The stats array goes into the device map, so it travels inside the encrypted payload
		// rather than beside the common parameters.
		if (adBizInfoSet != null && adBizInfoSet.size() > 0) {
			// 构造上报数据
			JSONArray jsonArray = buildStats(adBizInfoSet);
			// 添加上报数组
			params.put("stats", jsonArray);
		}
		String json = new JSONObject(params).toString();
		SdkLogger.debugMessage("[stat] ," + buildUrl() + " data: " + json
				+ ", time:" + (System.currentTimeMillis() - start));
		// Only the common map plus the encrypted "data" field is returned; device fields reach the
		// server solely inside that encrypted JSON.
		base.put("data", BaseRequest.encryptParam(json, "YOUR_DATA_ENCRYPT_KEY"));
		return base;
	}

	/**
	 * 构造上报数据
	 */
	protected abstract JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet)
			throws Throwable;

}
