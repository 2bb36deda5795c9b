/*
 * Aggregates load results per ad position for the fill-stat path. Records are grouped by adId,
 * each group becoming one JSON object with the numeric ad type, the position, and counters of load
 * successes and failures. The base class places the resulting array under "stats" and encrypts it.
 */
package com.hz.ad.sdk.core.AdRequests;

import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FillStatRequest extends AbstractStatRequest {

	public FillStatRequest(JSet<AdBizInfo> adBizInfoSet) {
		super(adBizInfoSet);
	}

	@Override
	protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
		JSONArray jsonArray = new JSONArray();
		if (adBizInfoSet != null) {
			Map<String, JSONObject> jsonObjectMap = new HashMap<>();
			for (AdBizInfo adBizInfo : adBizInfoSet) {
				String adId = adBizInfo.adId;
				// The first record for an adId creates the entry with its type and position, and
				// later records only bump counters, so the first record's type wins. For example,
				// FAIL, SUCCESS, FAIL for one adId yields loadAdFailNum 2 and loadAdSucNum 1.
				if (jsonObjectMap.containsKey(adId)) {
					JSONObject jsonObject = jsonObjectMap.get(adId);
					if (jsonObject == null) continue;
					// Action types other than the two load nodes leave counters unchanged; an
					// entry whose first record had such an action still appears, just without
					// counter keys.
					switch (adBizInfo.actionType) {
						case "HZ_AD_STAT_NODE_LOAD_FAIL":
							jsonObject.put(LOAD_AD_FAIL_NUM, jsonObject.optInt(LOAD_AD_FAIL_NUM, 0) + 1);
							break;
						case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
							jsonObject.put(LOAD_AD_SUC_NUM, jsonObject.optInt(LOAD_AD_SUC_NUM, 0) + 1);
							break;
					}
				} else {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(AD_TYPE, getAdTypeCode(adBizInfo.adType));
					jsonObject.put(ADP, adBizInfo.adId);
					switch (adBizInfo.actionType) {
						case "HZ_AD_STAT_NODE_LOAD_FAIL":
							jsonObject.put(LOAD_AD_FAIL_NUM, 1);
							break;
						case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
							jsonObject.put(LOAD_AD_SUC_NUM, 1);
							break;
					}
					jsonObjectMap.put(adId, jsonObject);
				}
			}
			// 遍历
			Iterator<Map.Entry<String, JSONObject>> iterator = jsonObjectMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, JSONObject> entry = iterator.next();
				JSONObject jsonObject = entry.getValue();
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray;
	}

	@Override
	public String getApiPath() {
		return "/ad/api/wz/pad/fill-stat";
	}
}
