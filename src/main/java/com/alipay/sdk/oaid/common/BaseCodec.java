package com.alipay.sdk.oaid.common;

/** Holds the encoded bytes of one record. */
public class BaseCodec {
    protected final byte[] rawData;

    public BaseCodec(byte[] rawData) {
        this.rawData = rawData == null ? new byte[0] : rawData.clone();
    }

    public int length() {
        return rawData.length;
    }
}
