package com.hz.ad.sdk.biz.model;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

/**
 * One ad error for the error-stat upload. reportType 0 is a load/show error of an ad space, 1 an
 * error of a given error type.
 */
public class AdErrorInfo extends JsonModel {
    @JsonField(name = "errorType")
    public String errorType;
    @JsonField(name = "errorCode")
    public String errorCode;
    @JsonField(name = "errorMsg")
    public String errorMsg;
    @JsonField(name = "placeId")
    public String placeId;
    @JsonField(name = "adp")
    public String adp;
    @JsonField(name = "adSpaceType")
    public String adSpaceType;
    @JsonField(name = "adSource")
    public String adSource;
    @JsonField(name = "timestamp")
    public long timestamp;
    @JsonField(name = "reportType")
    public int reportType;
}
