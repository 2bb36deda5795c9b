package com.hzapp.risk.sdk.entity;

/**
 * A risk condition that hit, kept until the check finishes and then reported.
 */
public class RiskReportBean {
    private final String riskType;
    private final String riskKey;
    private final int riskSubId;

    public RiskReportBean(String riskType, String riskKey, int riskSubId) {
        this.riskType = riskType;
        this.riskKey = riskKey;
        this.riskSubId = riskSubId;
    }

    public String getRiskType() {
        return riskType;
    }

    public String getRiskKey() {
        return riskKey;
    }

    public int getRiskSubId() {
        return riskSubId;
    }
}
