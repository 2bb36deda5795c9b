package com.hz.wzsdk.core.entity.login;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class UserCheckBean implements Serializable {
    private int mobileBind;
    private int wxBind;

    public int getMobileBind() {
        return mobileBind;
    }

    public int getWxBind() {
        return wxBind;
    }

    public void setWxBind(int wxBind) {
        this.wxBind = wxBind;
    }

}
