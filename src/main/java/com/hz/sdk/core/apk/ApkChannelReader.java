/*
 * Locates the installed APK through the application's sourceDir and hands that file to Walle's
 * ChannelReader, either for the full ChannelInfo or for the raw key/value map of extras. Each
 * public call resolves the path and reads the file again; nothing is cached. A missing or empty
 * path yields null rather than an exception.
 */
package com.hz.sdk.core.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;
import java.util.Map;

public final class ApkChannelReader {
    
    private ApkChannelReader(){
        
    }

    public static Map<String, String> getApkInfoMap(Context context) {
        String apkPath = getApkSourceDir(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        File file = new File(apkPath);
        return ChannelReader.readChannelMap(file);
    }

    public static String getWalleExtra(Context context, String key) {
        Map<String, String> apkInfoMap = getApkInfoMap(context);
        // Null from here covers both a failed map read and, through the map lookup below, a key
        // that is simply absent.
        if (apkInfoMap == null) {
            return null;
        }
        return apkInfoMap.get(key);
    }

    /**
     * 获取渠道号，读取不到时返回默认值
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        ChannelInfo channelInfo = readWalleInfo(context);
        return channelInfo == null ? defaultChannel : channelInfo.getChannel();
    }

    public static String getChannelOrNull(Context context) {
        return getChannelOrDefault(context, null);
    }

    private static String getApkSourceDir(Context context) {
        String apkPath = null;
        // Any Throwable from the context lookup is swallowed, leaving apkPath null so callers see
        // the same result as a missing path.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null == applicationInfo) {
                return null;
            }
            apkPath = applicationInfo.sourceDir;
        } catch (Throwable e) {
        }

        return apkPath;
    }

    public static ChannelInfo readWalleInfo(Context context){
        String apkPath = getApkSourceDir(context);
        if(TextUtils.isEmpty(apkPath))
            return null;
        File file = new File(apkPath);
        return ChannelReader.readChannelInfo(file);
    }
}
