package com.telsaria.jtrw.bean;

/**
 * The result of an Alipay payment as the task page gets it: payStatus "1" paid, "0" not, with a message
 * and the payment SDK's error code.
 */
public class AliPayInfoH5 {
    private String msg;
    private String payStatus;
    public String errorCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
