package com.telsaria.jtrw.bean;

/**
 * The device id the SDK keeps (in its preferences and in a file on shared storage) with the image id
 * generated alongside it.
 */
public class DeviceDexInfo {
    private String deviceId;
    private String imageId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
