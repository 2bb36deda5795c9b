/*
 * Holds the JSON envelope of a server reply: an error flag, an error code, a message, and a
 * payload string read from the "obj" key.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

public class AdCardHolder extends JsonModel {
    @JsonField(name = "error")
    public boolean error;
    @JsonField(name = "errCode")
    public String errCode;
    @JsonField(name = "msg")
    public String msg;
    @JsonField(name = "obj")
    public String data;
}
