package com.hz.ad.sdk.biz.model;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

/**
 * One shown ad for the ad-show stat upload.
 */
public class AdSourceInfo extends JsonModel {
    @JsonField(name = "createType")
    public int createType;
    @JsonField(name = "appId")
    public int appId;
    @JsonField(name = "adProviderKey")
    public String adProviderKey;
    @JsonField(name = "adp")
    public String adp;
    @JsonField(name = "placeId")
    public String placeId;
    @JsonField(name = "adType")
    public String adType;
    @JsonField(name = "ecpm")
    public String ecpm;
}
