package com.hz.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.apk.ApkChannelReader;
import com.hz.wzsdk.common.hzfinal.ContentConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Package facts (versions, install records, channel) and starting or installing apps.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    /**
     * One installed package with its first install and last update time.
     */
    public static class InstallRecord {
        private final String packageName;
        private final long installTime;
        private final long updateTime;
        private final int versionCode;

        public InstallRecord(String packageName, long installTime, long updateTime, int versionCode) {
            this.packageName = packageName;
            this.installTime = installTime;
            this.updateTime = updateTime;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getInstallTime() {
            return installTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    /**
     * The channel written into the apk (walle), else the manifest meta-data under metaKey.
     */
    public static String getChannel(Context context, String metaKey) {
        String channel = null;
        try {
            channel = ApkChannelReader.getChannelOrNull(context);
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(metaKey);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the user accepted the privacy protocol; device data is read only after that.
     */
    public static boolean hasAgreedProtocol(Context context) {
        if (ContentConfig.mBaseFinalBean == null || ContentConfig.mBaseFinalBean.getSpConstants() == null) {
            return false;
        }
        return SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false);
    }

    /**
     * Risk checks read the installed apps, so they run only after the protocol was accepted.
     */
    public static boolean needsRiskCheck(Application application) {
        return hasAgreedProtocol(application);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * The version code of an installed package, or -1 when it is not installed.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode(Context context) {
        return isDebuggable(context);
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(String packageName, Context context) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        return isInstalled(packageName, context);
    }

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The package facts of an apk file, or null when it is no readable apk.
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) return null;
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    /**
     * The package and version of an apk file (not installed: times are 0), or null.
     */
    @SuppressWarnings("deprecation")
    public static InstallRecord getInstallRecord(Context context, String apkPath) {
        PackageInfo info = getPackageInfo(context, apkPath);
        return info == null ? null : new InstallRecord(info.packageName, 0, 0, info.versionCode);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        return isInstalled(packageName, context);
    }

    /**
     * Whether one of the app's activities is started.
     */
    public static boolean isForeground(Context context) {
        return XUtil.getActivityLifecycleHelper().isRunningForeground();
    }

    public static boolean isAppForeground(Context context) {
        return isForeground(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Remote checks run only once the user accepted the protocol and there is a network.
     */
    public static boolean canLaunch(Context context) {
        return hasAgreedProtocol(context) && isNetworkAvailable(context);
    }

    /**
     * Other installed apps that share the device id through the sdk's provider
     * (authority "com.wz.base.provider.&lt;package&gt;").
     */
    public static List<String> getQueryPackages(Context context) {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
            if (info.providers == null || info.packageName.equals(context.getPackageName())) continue;
            for (android.content.pm.ProviderInfo provider : info.providers) {
                if (("com.wz.base.provider." + info.packageName).equals(provider.authority)) {
                    packages.add(info.packageName);
                    break;
                }
            }
        }
        return packages;
    }

    /**
     * The SHA1 of the app's signing certificate.
     */
    public static String getAppSign(Context context) {
        return com.hz.sdk.core.parameter.HzParameter.getSha1();
    }

    /**
     * The MD5 of the installed apk file, or "".
     */
    public static String getAppMd5(Context context) {
        try (java.io.InputStream in = new java.io.FileInputStream(context.getApplicationInfo().sourceDir)) {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static List<InstallRecord> getInstalledApps(Context context) {
        List<InstallRecord> records = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            records.add(new InstallRecord(info.packageName, info.firstInstallTime, info.lastUpdateTime, info.versionCode));
        }
        return records;
    }

    public static List<InstallRecord> getInstallRecords(Context context) {
        return getInstalledApps(context);
    }

    /**
     * The package of the app the activity was started from (its referrer), else this app's.
     */
    public static String getLaunchInfo(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Uri referrer = activity.getReferrer();
            if (referrer != null && !TextUtils.isEmpty(referrer.getHost())) {
                return referrer.getHost();
            }
        }
        return activity.getPackageName();
    }

    /**
     * Starts the launcher activity of the package; false when there is none.
     */
    public static boolean launchApp(String packageName, Context context) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean openApp(String packageName, Context context) {
        return launchApp(packageName, context);
    }

    /**
     * Opens the system installer for the apk file (through the app's file provider on N and later).
     */
    public static void installApk(String filePath, Context context) {
        if (context == null || TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
