/*
 * Reads channel data from the running app's own installed APK. Each public lookup first resolves
 * the APK path from the Context's ApplicationInfo, then hands that file to ChannelReader, and
 * returns null when no path is found. getChannelValue builds on the map reader, while getChannel
 * and getChannelOrDefault build on the ChannelInfo reader.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public final class ChannelUtils {
    private ChannelUtils() {
    }

    @Nullable
    public static Map<String, String> getChannelMap(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.readChannelMap(new File(apkPath));
    }

    /**
     * 读取渠道信息
     *
     * @param key 渠道信息 key
     * @return 渠道信息。若没有，返回 null
     */
    @Nullable
    public static String getChannelValue(@NonNull Context context, @NonNull String key) {

        // A null map and an absent key both give null, so a caller cannot tell them apart.
        Map<String, String> channelMap = getChannelMap(context);
        if (channelMap == null) {
            return null;
        }
        return channelMap.get(key);
    }

    /**
     * 读取渠道号
     */
    public static @Nullable
    String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo info = getChannelInfo(context);
        // The default is used only when no ChannelInfo comes back; if an info is returned but
        // holds a null channel, the result is null, not the default.
        return info == null ? defaultChannel : info.getChannel();
    }


    private static @Nullable String getApkPath(@NonNull Context context) {
        String apkPath = null;
        // Any Throwable from the lookup is swallowed, so this method returns null instead of
        // throwing; sourceDir is the installed APK path that the readers open.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            apkPath = applicationInfo.sourceDir;
        } catch (Throwable ignored) {
        }
        return apkPath;
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.readChannelInfo(new File(apkPath));
    }

    public static @Nullable
    String getChannel(@NonNull Context context) {
        // Passing null as the default means a missing channel gives null.
        return getChannelOrDefault(context, null);
    }
}
