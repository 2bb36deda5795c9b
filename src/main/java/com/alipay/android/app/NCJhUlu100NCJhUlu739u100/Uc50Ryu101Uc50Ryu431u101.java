package com.alipay.android.app.NCJhUlu100NCJhUlu739u100;

import android.content.Context;

/**
 * Each static method forwards to the method of the same name in the com.alipay.sdk superclass,
 * passing the same context.
 */
public class Uc50Ryu101Uc50Ryu431u101 extends com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101 {

    public static String KFAizďKFAizಃď(Context context) {
        return com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.KFAizďKFAizಃď(context);
    }

    public static String cWBZkSĈcWBZkSъĈ(Context context) {
        return com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.cWBZkSĈcWBZkSъĈ(context);
    }

    public static String JLBjXĉJLBjXիĉ(Context context) {
        return com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.JLBjXĉJLBjXիĉ(context);
    }

    /**
     * Any exception from the SDK call propagates unchanged.
     */
    public static boolean I1vFiĖI1vFiӛĖ(Context context) throws Exception {
        return com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.I1vFiĖI1vFiӛĖ(context);
    }

    /**
     * The SDK result is rewrapped by cWBZkSĈcWBZkSъĈ, so a null from the SDK stays null.
     */
    public static NCJhUlu100NCJhUlu739u100 PcgqOėPcgqOབė(Context context) {
        return NCJhUlu100NCJhUlu739u100.cWBZkSĈcWBZkSъĈ(com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.gUfEĐgUfEͨĐ(context));
    }

    public static NCJhUlu100NCJhUlu739u100 HwwT4ęHwwT4Դę(Context context) {
        return NCJhUlu100NCJhUlu739u100.cWBZkSĈcWBZkSъĈ(com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.XNQzoĕXNQzo୭ĕ(context));
    }

    /**
     * This method locks on this wrapper class. It therefore only serializes callers that go
     * through this class.
     */
    public static synchronized NCJhUlu100NCJhUlu739u100 dTfzfĘdTfzf߃Ę(Context context) {
        return NCJhUlu100NCJhUlu739u100.cWBZkSĈcWBZkSъĈ(com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.fwhEGĒfwhEGࠇĒ(context));
    }

    public static String fWxdXčfWxdXݩč(Context context) {
        return com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.fWxdXčfWxdXݩč(context);
    }

    public static synchronized String U2rgVČU2rgVڂČ(Context context) {
        return com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.U2rgVČU2rgVڂČ(context);
    }

    public static void PS4QlMĆPS4QlMީĆ(Context context) {
        com.alipay.sdk.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.PS4QlMĆPS4QlMީĆ(context);
    }
}
