package com.hz.ad.sdk.biz.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

/**
 * One ad statistic record (a node such as show, click or close of one ad), kept in the AdBizInfo
 * table until it has been uploaded. The fields are the table's columns (see AdStatDao_Impl).
 */
@Entity
public class AdBizInfo extends JsonModel {
    @PrimaryKey(autoGenerate = true)
    @JsonField(name = "id")
    public long id;
    @JsonField(name = "adType")
    public String adType;
    @JsonField(name = "adId")
    public String adId;
    @JsonField(name = "adpId")
    public String adpId;
    @JsonField(name = "placeId")
    public String placeId;
    @JsonField(name = "actionType")
    public String actionType;
    @JsonField(name = "adShowId")
    public String adShowId;
    @JsonField(name = "createType")
    public int createType;
    @JsonField(name = "appId")
    public int appId;
    @JsonField(name = "adProviderKey")
    public String adProviderKey;
    @JsonField(name = "ecpm")
    public String ecpm;
    @JsonField(name = "icpm")
    public String icpm;
    @JsonField(name = "tagId")
    public String tagId;
    @JsonField(name = "loadTime")
    public long loadTime;
    @JsonField(name = "uuid")
    public String uuid;
    @JsonField(name = "timestamp")
    public long timestamp;
    @JsonField(name = "capSign")
    public String capSign;
    @JsonField(name = "startStamp")
    public long startStamp;
    @JsonField(name = "endStamp")
    public long endStamp;
    @JsonField(name = "showId")
    public String showId;
    @JsonField(name = "adSourceId")
    public String adSourceId;
    @JsonField(name = "adSourceIndex")
    public int adSourceIndex;
    @JsonField(name = "requestId")
    public String requestId;
    @JsonField(name = "segmentId")
    public int segmentId;
    @JsonField(name = "abTestId")
    public int abTestId;
    @JsonField(name = "expireTimestamp")
    public long expireTimestamp;
    @JsonField(name = "segmentName")
    public String segmentName;
    @JsonField(name = "customJson")
    public String customJson;
}
