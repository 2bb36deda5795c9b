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
    private String androidId = "";
    private String macAddress = "";

    public boolean isCanUseImei() {
        return canUseImei;
    }

    public MzqPrivacyConfig setCanUseImei(boolean canUseImei) {
        this.canUseImei = canUseImei;
        return this;
    }

    public boolean isCanUseImsi() {
        return canUseImsi;
    }

    public MzqPrivacyConfig setCanUseImsi(boolean canUseImsi) {
        this.canUseImsi = canUseImsi;
        return this;
    }

    public boolean isCanUseAndroId() {
        return canUseAndroId;
    }

    public MzqPrivacyConfig setCanUseAndroId(boolean canUseAndroId) {
        this.canUseAndroId = canUseAndroId;
        return this;
    }

    public boolean isCanUseMacAddress() {
        return canUseMacAddress;
    }

    public MzqPrivacyConfig setCanUseMacAddress(boolean canUseMacAddress) {
        this.canUseMacAddress = canUseMacAddress;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public MzqPrivacyConfig setImei(String imei) {
        this.imei = imei == null ? "" : imei;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public MzqPrivacyConfig setAndroidId(String androidId) {
        this.androidId = androidId == null ? "" : androidId;
        return this;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public MzqPrivacyConfig setMacAddress(String macAddress) {
        this.macAddress = macAddress == null ? "" : macAddress;
        return this;
    }
}
