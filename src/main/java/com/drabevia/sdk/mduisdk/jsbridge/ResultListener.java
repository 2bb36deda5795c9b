package com.drabevia.sdk.mduisdk.jsbridge;

public interface ResultListener {
    /**
     * Single callback carrying a string and a boolean, passed as given.
     */
    void onResult(String taskCallBack, boolean errorCode);
}
