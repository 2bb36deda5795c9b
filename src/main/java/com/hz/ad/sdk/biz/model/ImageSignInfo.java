package com.hz.ad.sdk.biz.model;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

/**
 * Answer of the robot check: either a new challenge (image and the word to tap) or the sign that
 * ends the check; errorFlag 1 means too many wrong taps.
 */
public class ImageSignInfo extends JsonModel {
    @JsonField(name = "image")
    public String image;
    @JsonField(name = "word")
    public String word;
    @JsonField(name = "sign")
    public String sign;
    @JsonField(name = "errorFlag")
    public int errorFlag;
}
