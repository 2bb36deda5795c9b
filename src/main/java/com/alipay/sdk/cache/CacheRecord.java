/*
 * Holds one cached entry: the constructor's path stored in adsById, a code, position data and an
 * absolute expiry time in epoch milliseconds.
 */
package com.alipay.sdk.cache;

public class CacheRecord {
    public int code;
    public String adsById;
    public String adsByPosition;
    public long expireTime;

    public CacheRecord(String path) {
        adsById = path;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    public void setExpireTime(long time) {
        expireTime = time;
    }

    /**
     * Zero is earlier than any current clock reading, so isValid returns false until setExpireTime
     * stores a later time.
     */
    public void expire() {
        expireTime = 0;
    }

    public void setAdsByPosition(String adsByPosition) {
        this.adsByPosition = adsByPosition;
    }
}
