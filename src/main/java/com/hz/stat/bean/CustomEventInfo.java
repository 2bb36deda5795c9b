/*
 * Custom event record with an event key, a long timestamp and a list of string key/value
 * parameters, each a nested model; every field carries a @JsonField name, and a subclass builds on
 * it.
 */
package com.hz.stat.bean;

import com.hz.sdk.core.json.JList;
import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

public class CustomEventInfo extends JsonModel {

    @JsonField(name = "eventKey")
    public String eventKey;

    @JsonField(name = "timeStamp")
    public long timeStamp;

    @JsonField(name = "eventParam")
    public JList<CustomEventParam> eventParams;

    public static class CustomEventParam extends JsonModel {
        @JsonField(name = "paramKey")
        public String paramKey;

        @JsonField(name = "paramValue")
        public String paramValue;
    }
}
