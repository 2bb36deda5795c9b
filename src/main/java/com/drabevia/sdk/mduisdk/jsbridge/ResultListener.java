/*
 * Callback contract that receives a report string and a boolean flag.
 */
package com.drabevia.sdk.mduisdk.jsbridge;

public interface ResultListener {
    void onReport(String taskCallBack, boolean errorCode);
}
