package com.hz.sdk.core.utils;

/**
 * Which source the device id was taken from.
 */
public enum DeviceTypeEnum {
    OAID, ANDROIDID, SERIALNO, MAC, IMEI, UUID;

    public String getDeviceIdType() {
        return name().toLowerCase();
    }
}
