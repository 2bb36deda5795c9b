package com.hz.wzsdk.labor.ywearn.entity;

import java.io.Serializable;

/** The answer of the Yw CPA advert list: code 200 with the tasks in data. */
public class YwEarnResultBean implements Serializable {
    private int code;
    private String message;
    private java.util.List<YwEarnBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public java.util.List<YwEarnBean> getData() {
        return data;
    }

    public void setData(java.util.List<YwEarnBean> data) {
        this.data = data;
    }
}
