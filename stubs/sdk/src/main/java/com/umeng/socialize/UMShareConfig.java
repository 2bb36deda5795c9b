// Stand-in for the UMeng share SDK: share options.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
