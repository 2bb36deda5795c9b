package com.telsaria.jtrw.impl;

/**
 * What the host app lets the task SDK read itself: a switched-off identifier is taken from the value
 * the host put here instead (empty when the host gave none).
 */
public class MzqPrivacyConfig {
    private boolean canUseImei = true;
    private boolean canUseImsi = true;
    private boolean canUseAndroId = true;
    private boolean canUseMacAddress = true;
    private String imei = "";
    private String imsi = "";
    private String androidId = "";
    private String macAddress = "";

    public boolean isCanUseImei() {
        return canUseImei;
    }

    public boolean isCanUseImsi() {
        return canUseImsi;
    }

    public boolean isCanUseAndroId() {
        return canUseAndroId;
    }

    public boolean isCanUseMacAddress() {
        return canUseMacAddress;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
