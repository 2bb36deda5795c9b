package com.hz.ad.sdk.core.AdRequests;

import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonUtils2;

import org.json.JSONArray;

/**
 * Uploads the ad action records (show, click, close, play nodes of each ad) one object per record,
 * with every stored field.
 */
public class AdActStatRequest extends AbstractStatRequest {

	public AdActStatRequest(JSet<AdBizInfo> adBizInfoSet) {
		super(adBizInfoSet);
	}

	@Override
	protected JSONArray buildStats(JSet<AdBizInfo> adBizInfoSet) throws Throwable {
		JSONArray jsonArray = new JSONArray();
		for (AdBizInfo adBizInfo : adBizInfoSet) {
			jsonArray.put(JsonUtils2.toJsonObject(adBizInfo));
		}
		return jsonArray;
	}

	@Override
	public String getApiPath() {
		return "/ad/api/wz/xad/put-stat";
	}
}
