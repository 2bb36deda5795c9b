/*
 * Extends the custom event record with a tag, a duration and a time type.
 */
package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonField;

public class CustomEventDetailsInfo extends CustomEventInfo {
    @JsonField(name = "eventTag")
    public String eventTag;

    @JsonField(name = "duration")
    public long duration;

    @JsonField(name = "timeType")
    public int timeType;
}
