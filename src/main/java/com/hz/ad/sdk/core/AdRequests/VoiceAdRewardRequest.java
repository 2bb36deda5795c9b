/*
 * Asks the server for a voice-ad reward at the get-reward path. The tag id, icpm value and stage
 * number go into the device parameters, which are serialized to JSON and encrypted into the "data"
 * field of the returned common parameters.
 */
package com.hz.ad.sdk.core.AdRequests;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

public class VoiceAdRewardRequest extends BaseRequest {
    private String tagId;
    private float icpm;
    private int stageNum;

    public VoiceAdRewardRequest(String tagId, float icpm, int stageNum) {
        this.tagId = tagId;
        this.icpm = icpm;
        this.stageNum = stageNum;
    }

    @Override
    public String getApiPath() {
        return "/app/api/wz/voice/get-reward";
    }

    @Override
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> base = getCommonParams();
        Map<String, Object> params = getDeviceParams();
        params.put("tagId", tagId);
        // icpm is a float and is written into the JSON as a number; stageNum is passed through as
        // given, with no range check.
        params.put("icpm", icpm);
        params.put("stageNum", stageNum);
        String json = new JSONObject(params).toString();
        SdkLogger.debugMessage("[VoiceAdRewardRequest] ," + buildUrl() + " " +
                " data: " + json);
        base.put("data", BaseRequest.encryptParam(json, "YOUR_DATA_ENCRYPT_KEY"));
        return base;
    }

}
