/*
 * Model holding one token string under the hzToken name.
 */
package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonField;
import com.hz.sdk.core.json.JsonModel;

public class UserRegisterInfo extends JsonModel {

    @JsonField(name = "hzToken")
    public String hzToken;
}
