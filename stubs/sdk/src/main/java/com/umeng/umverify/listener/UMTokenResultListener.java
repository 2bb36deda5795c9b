// Stand-in for the UMeng one-click phone verification SDK: token result (JSON of UMTokenRet).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
