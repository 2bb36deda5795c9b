package com.hz.wzsdk.labor.wxread.entity;

import java.io.Serializable;

/** The entry address of the read-earn page. */
public class WxReadUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
