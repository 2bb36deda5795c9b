package com.baidu.searchbox.service.registry.provider;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app as the novel SDK sees it: the application, its name, version and package, and the
 * app sid and SDK version the ads SDK attached. ServiceRegistry creates it by its no-argument
 * constructor, so the values are attached first.
 */
public class NovelHostInfo implements HostInfo {
    private static Application sApplication;
    private static String sAppsid;
    private static String sSdkVersion;

    public static void attach(Application application, String appsid, String sdkVersion) {
        sApplication = application;
        sAppsid = appsid;
        sSdkVersion = sdkVersion;
    }

    @Override
    public String getHostName() {
        ApplicationInfo info = sApplication.getApplicationInfo();
        CharSequence label = info.loadLabel(sApplication.getPackageManager());
        return label == null ? sApplication.getPackageName() : label.toString();
    }

    @Override
    public String getHostVersion() {
        try {
            PackageInfo info = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getUnisdkVersion() {
        return sSdkVersion;
    }

    @Override
    public String getAppsid() {
        return sAppsid;
    }

    @Override
    public Application getApplicationContext() {
        return sApplication;
    }

    @Override
    public String getHostPakageName() {
        return sApplication.getPackageName();
    }
}
