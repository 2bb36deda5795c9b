package com.hz.wzsdk.core.entity.realname;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class WxRealNameBean implements Serializable {
    private String idCard;
    private String name;

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
