package com.hzapp.risk.sdk.entity;

public class LimitAdFirmBean {
    /** Ad networks the risk check blocks ("tt", "gdt", "ks", "bd" ...). */
    private java.util.List<String> limitAdFirms;
    /** 1: the anti-fraud check, once done, overrides this list; otherwise both apply. */
    private int limitPriority;

    public java.util.List<String> getLimitAdFirms() {
        return limitAdFirms;
    }

    public int getLimitPriority() {
        return limitPriority;
    }

    public void setLimitAdFirms(java.util.List<String> limitAdFirms) {
        this.limitAdFirms = limitAdFirms;
    }

    public void setLimitPriority(int limitPriority) {
        this.limitPriority = limitPriority;
    }
}
