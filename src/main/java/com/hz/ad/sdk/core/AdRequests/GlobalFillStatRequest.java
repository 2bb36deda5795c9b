/*
 * Performs the same aggregation as the per-position fill statistics, but groups by ad type name
 * for the global-fill-stat path. Each type yields one JSON object with the numeric type code, a
 * placeId, and load success and failure counts.
 */
package com.hz.ad.sdk.core.AdRequests;

import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.sdk.core.json.JSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalFillStatRequest extends AbstractStatRequest{

	public GlobalFillStatRequest(JSet<AdBizInfo> adBizInfoSet) {
		super(adBizInfoSet);
	}

	@Override
	protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
		JSONArray jsonArray = new JSONArray();
		if (adBizInfoSet != null) {
			Map<String,JSONObject> jsonObjectMap = new HashMap<>();
			for (AdBizInfo adBizInfo : adBizInfoSet) {
				// The grouping key is the raw type string, so names that map to the same code
				// still produce separate entries; for example, two unlisted names both give 0 but
				// stay apart.
				String adType = adBizInfo.adType;
				if (jsonObjectMap.containsKey(adType)){
					JSONObject jsonObject = jsonObjectMap.get(adType);
					if (jsonObject == null) continue;
					switch (adBizInfo.actionType) {
						case "HZ_AD_STAT_NODE_LOAD_FAIL":
							jsonObject.put(LOAD_AD_FAIL_NUM, jsonObject.optInt(LOAD_AD_FAIL_NUM, 0) + 1);
							break;
						case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
							jsonObject.put(LOAD_AD_SUC_NUM, jsonObject.optInt(LOAD_AD_SUC_NUM, 0) + 1);
							break;
					}
				}else {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(AD_TYPE,getAdTypeCode(adBizInfo.adType));
					// placeId comes from the first record of each type; later records of that type
					// with other placeIds are counted under this entry without changing it.
					jsonObject.put(PLACE_ID, adBizInfo.placeId);
					// Actions other than load fail or success add no counter, so a type seen only
					// with other actions is sent with just adType and placeId.
					switch (adBizInfo.actionType) {
						case "HZ_AD_STAT_NODE_LOAD_FAIL":
							jsonObject.put(LOAD_AD_FAIL_NUM, 1);
							break;
						case "HZ_AD_STAT_NODE_LOAD_SUCCESS":
							jsonObject.put(LOAD_AD_SUC_NUM, 1);
							break;
					}
					jsonObjectMap.put(adType,jsonObject);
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
		return "/ad/api/wz/pad/global-fill-stat";
	}
}
