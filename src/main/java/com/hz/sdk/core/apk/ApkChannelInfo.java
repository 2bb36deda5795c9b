/*
 * Exposes Walle channel data embedded in the installed APK through ApkChannelReader: the channel
 * name plus two extra entries keyed inviteCode and cplDeviceMediaId.
 */
package com.hz.sdk.core.apk;

import android.content.Context;

import com.meituan.android.walle.ChannelInfo;

public class ApkChannelInfo {

    public static String getWalleExtras(Context context) {
        ChannelInfo walleInfo = ApkChannelReader.readWalleInfo(context);
        if (walleInfo != null) {
            return walleInfo.getChannel();
        }
        // Empty string, not null, when no channel info could be read.
        return "";
    }

    /**
     * 邀请码
     */
    public static String getInviteCode(Context context) {
        return ApkChannelReader.getWalleExtra(context, "inviteCode");
    }
    /**
     * cpl设备媒体id
     */
    public static String getCplDeviceMediaId(Context context) {
        return ApkChannelReader.getWalleExtra(context, "cplDeviceMediaId");
    }

}
