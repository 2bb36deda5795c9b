package com.alipay.sdk.r352BHu102r352BHu556u102;

/**
 * A trade id record: the id, its key and when it was issued (ms).
 */
public class NCJhUlu100NCJhUlu739u100 {
    private final String tid;
    private final String key;
    private final long time;

    public NCJhUlu100NCJhUlu739u100(String tid, String key, long time) {
        this.tid = tid;
        this.key = key;
        this.time = time;
    }

    public String NCJhUlĀNCJhUlܹĀ() {
        return tid;
    }

    public String Uc50RyāUc50Ryбā() {
        return key;
    }

    public long r352BHĂr352BHՖĂ() {
        return time;
    }
}
