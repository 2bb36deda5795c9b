package com.hz.wzsdk.core.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.room.Room;

import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.core.db.AppListDao;
import com.hz.wzsdk.core.db.AppListDb;
import com.hz.wzsdk.core.entity.ThirdAppInfo;

import java.util.ArrayList;
import java.util.List;

public class ThirdAppUtils {
    Context context;

    public ThirdAppUtils(Context context2) {
        this.context = context2;
    }

    public static List<String> getAccessibilityServicePackages(Context context2) {
        String str = KeyValueStore.getInstance().getString("access_data", "");
        ArrayList arrayList = new ArrayList();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context2.getSystemService("accessibility");
        if (accessibilityManager == null) {
            return arrayList;
        }
        for (AccessibilityServiceInfo accessibilityServiceInfo : accessibilityManager.getEnabledAccessibilityServiceList(-1)) {
            String substring = accessibilityServiceInfo.getId().substring(0, accessibilityServiceInfo.getId().indexOf("/"));
            SdkLogger.debugMessage("accessibilityService：" + accessibilityServiceInfo.getId());
            if (!str.contains(substring)) {
                arrayList.add(substring);
            }
        }
        return arrayList;
    }

    private boolean containsPackage(List<ThirdAppInfo> list, ThirdAppInfo thirdAppInfo) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPackageName().equals(thirdAppInfo.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isPersistentApp(ApplicationInfo applicationInfo) {
        if ((applicationInfo.flags & 128) != 0) {
            return true;
        }
        return false;
    }

    public boolean isUserApp(ApplicationInfo applicationInfo) {
        return (isSystemApp(applicationInfo) || isPersistentApp(applicationInfo)) ? false : true;
    }

    public String getAppLabel(String str) {
        ApplicationInfo applicationInfo;
        String str2 = "";
        PackageManager packageManager = this.context.getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            str2 = (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return str2;
    }

    public boolean isSystemApp(ApplicationInfo applicationInfo) {
        if ((applicationInfo.flags & 1) != 0) {
            return true;
        }
        return false;
    }

    public List<ThirdAppInfo> scanThirdApps() {
        try {
            List<ThirdAppInfo> arrayList = new ArrayList<>();
            List<ThirdAppInfo> launcherApps = getLauncherApps();
            if (launcherApps.size() <= 0) {
                return null;
            }
            AppListDao appListDao = Room.databaseBuilder(this.context, AppListDb.class, "AppInfoDB").build().appListDao();
            List<ThirdAppInfo> queryAll = appListDao.queryAll();
            ArrayList arrayList2 = new ArrayList();
            if (queryAll.size() > 0) {
                for (int i = 0; i < launcherApps.size(); i++) {
                    if (appListDao.queryByPackageName(launcherApps.get(i).getPackageName()).size() > 0) {
                        SdkLogger.logWithTag("scanThirdApp", "数据库已存在:  " + launcherApps.get(i).getAppName());
                    } else {
                        arrayList2.add(launcherApps.get(i));
                    }
                }
                for (int i2 = 0; i2 < queryAll.size(); i2++) {
                    ThirdAppInfo thirdAppInfo = queryAll.get(i2);
                    if (!containsPackage(launcherApps, thirdAppInfo)) {
                        thirdAppInfo.setDelete(true);
                        arrayList2.add(thirdAppInfo);
                    }
                }
                if (arrayList2.size() > 0) {
                    arrayList = arrayList2;
                }
            } else {
                arrayList = launcherApps;
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ThirdAppInfo> getLauncherApps() {
        String packageName = this.context.getPackageName();
        PackageManager packageManager = this.context.getPackageManager();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), PackageManager.MATCH_ALL);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < queryIntentActivities.size(); i++) {
            ResolveInfo resolveInfo = queryIntentActivities.get(i);
            if (isUserApp(resolveInfo.activityInfo.applicationInfo) && !resolveInfo.activityInfo.packageName.equals(packageName)) {
                ThirdAppInfo thirdAppInfo = new ThirdAppInfo();
                thirdAppInfo.setPackageName(resolveInfo.activityInfo.packageName);
                thirdAppInfo.setAppName(getAppLabel(resolveInfo.activityInfo.packageName));
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
                    thirdAppInfo.setInstallTime(packageInfo.firstInstallTime);
                    thirdAppInfo.setUpdateTime(packageInfo.lastUpdateTime);
                    thirdAppInfo.setVersionName(packageInfo.versionName);
                    thirdAppInfo.setVersionCode(packageInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
                arrayList.add(thirdAppInfo);
            }
        }
        return arrayList;
    }
}
