package com.bytedance.sdk.open.aweme.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.security.MessageDigest;

/**
 * Support checks against the installed Douyin app: installed, its remote activity reports a
 * high enough SDK level in meta-data "BD_PLATFORM_SDK_VERSION", and its signing md5 matches.
 */
public abstract class BaseCheckHelperImpl {
    public static final String REMOTE_AUTH_ENTRY_ACTIVITY = "openauthorize.AwemeAuthorizedActivity";
    public static final String REMOTE_SHARE_ACTIVITY = "share.SystemShareActivity";
    public static final String REMOTE_SHARE_CONTACTS_ACTIVITY = "share.im.ShareToContactsActivity";
    public static final String REMOTE_SHARE_RECORD_ACTIVITY = "openrecord.OpenRecordActivity";
    public static final String REMOTE_COMMON_ABILITY_ACTIVITY = "openability.CommonAbilityActivity";
    private static final String META_SDK_LEVEL = "BD_PLATFORM_SDK_VERSION";

    protected final Context mContext;

    public BaseCheckHelperImpl(Context context) {
        this.mContext = context;
    }

    public abstract String getPackageName();

    public abstract String getSignature();

    protected abstract int getAuthRequestApi();

    public String getRemoteAuthEntryActivity() {
        return REMOTE_AUTH_ENTRY_ACTIVITY;
    }

    public String buildComponentClassName(String packageName, String className) {
        return packageName + "." + className;
    }

    public boolean isAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAuthSupported() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), getAuthRequestApi());
    }

    public boolean isShareSupportFileProvider() {
        return false;
    }

    public boolean isAppSupportAPI(String packageName, String activity, int requiredApi) {
        try {
            ComponentName cn = new ComponentName(packageName, buildComponentClassName(packageName, activity));
            ActivityInfo info = mContext.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null && meta.getInt(META_SDK_LEVEL, -1) >= requiredApi;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public boolean validateSign() {
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi.signatures == null) {
                return false;
            }
            for (Signature s : pi.signatures) {
                if (getSignature().equalsIgnoreCase(md5(s.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static String md5(byte[] data) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
