package com.alipay.android.app.NCJhUlu100NCJhUlu739u100;

public class NCJhUlu100NCJhUlu739u100 extends com.alipay.sdk.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 {

    public NCJhUlu100NCJhUlu739u100(String resultStatus, String memo, long duration) {
        super(resultStatus, memo, duration);
    }

    /**
     * Copies the three values from the SDK object into this subclass. A null input gives null.
     */
    public static NCJhUlu100NCJhUlu739u100 cWBZkSĈcWBZkSъĈ(com.alipay.sdk.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 info) {
        return info == null ? null : new NCJhUlu100NCJhUlu739u100(info.NCJhUlĀNCJhUlܹĀ(), info.Uc50RyāUc50Ryбā(), info.r352BHĂr352BHՖĂ());
    }
}
