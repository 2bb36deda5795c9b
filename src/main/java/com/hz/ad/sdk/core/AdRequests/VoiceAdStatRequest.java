/*
 * Reports voice-ad events without aggregation: buildStats emits one JSON object per AdBizInfo
 * record, in the set's iteration order. Each object carries the app id, the SDK's cid, position,
 * place, type name, action, ecpm, icpm, tag id and load time, and the base class sends them under
 * "stats" to the ad-voice-stat path.
 */
package com.hz.ad.sdk.core.AdRequests;

import android.text.TextUtils;

import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.json.JSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceAdStatRequest extends AbstractStatRequest{

	public VoiceAdStatRequest(JSet<AdBizInfo> adBizInfoSet) {
		super(adBizInfoSet);
	}

	@Override
	protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
		JSONArray jsonArray = new JSONArray();
		if (adBizInfoSet != null) {
			for (AdBizInfo adBizInfo : adBizInfoSet) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("appId",adBizInfo.appId);
				jsonObject.put("cid", HzSdk.getCid());
				jsonObject.put("adp",adBizInfo.adId);
				// A null or empty placeId is sent as "", so this key is present in every object.
				jsonObject.put("placeId", TextUtils.isEmpty(adBizInfo.placeId)? "":adBizInfo.placeId);
				// Unlike the fill statistics, the type is sent as its name, not as the code from
				// getAdTypeCode.
				jsonObject.put("adType",adBizInfo.adType);
				jsonObject.put("actionType",adBizInfo.actionType);
				jsonObject.put("ecpm",adBizInfo.ecpm);
				jsonObject.put("icpm",adBizInfo.icpm);
				jsonObject.put("tagId", adBizInfo.tagId);
				jsonObject.put("loadTime", adBizInfo.loadTime);
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray;
	}

	@Override
	public String getApiPath() {
		return "/ad/api/wz/voice/ad-voice-stat";
	}
}
