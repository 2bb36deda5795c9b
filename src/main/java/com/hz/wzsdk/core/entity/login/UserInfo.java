package com.hz.wzsdk.core.entity.login;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class UserInfo implements Serializable {
    private String hzToken;

    public String getHzToken() {
        return hzToken;
    }

    public void setHzToken(String hzToken) {
        this.hzToken = hzToken;
    }

}
