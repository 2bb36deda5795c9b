/*
 * Static Android helpers for three jobs: the status bar's look, a device identifier kept in
 * several places, and queries about installed packages. getDeviceId compares a telephony
 * identifier with a JSON record in the "hnmzqjtrwtasksdk" preferences and with a Base64 file on
 * external storage. It picks one and writes it back through cacheDeviceInfo and
 * saveDeviceInfoToFile, whose file format (two characters inserted into the Base64 text) is
 * exactly what getDeviceId strips when reading. getDeviceId and getSignatureMd5 keep their results
 * in public static fields shared by every caller. setStatusBarColor uses blendColor and
 * getStatusBarHeight, and setLightStatusBarIcons applies a vendor flag before the platform flag.
 */
package com.alnenix.download;

import app.json.bean.JsonBeanUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.telsaria.jtrw.bean.DeviceDexInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceHelper2 {

    /**
     * 设置状态栏字体文字 浅色和深色
     *
     * @param window
     * @param dark   字体是否深色
     */
    @TargetApi(23)
    public static void setLightStatusBarIcons(Window window, boolean dark) {
        // Matches Flyme by build fingerprint, incremental version, or a case-insensitive "Flyme OS
        // 4"/"Flyme OS 5" pattern in the display string.
        if (Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(android.os.Build.DISPLAY).find()) {
            //flyMe手机电池栏黑色字体
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both vendor fields are looked up by reflection; where they don't exist, the
                // exception lands in the empty catch and the window is left unchanged.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only the dark-icon bit and keeps the rest; e.g. bit 0x200 with
                // flags 0x10 gives 0x210 when dark and 0x10 when light.
                meizuFlags.setInt(lp, dark ? bit | value : ~bit & value);
                window.setAttributes(lp);
            } catch (Exception e) {
            }
        } else {
            boolean isMIUI6 = false;
            try {
                // Reads the system property through the hidden SystemProperties.get.
                Class<?> sysClass = Class.forName("android.os.SystemProperties");
                Method getInt = sysClass.getMethod("get", new Class[]{String.class,});
                String version = (String) getInt.invoke(sysClass, new Object[]{"ro.miui.ui.version.name"});
                // "V12" becomes "12", so 12 >= 6 marks it MIUI 6+; a value such as "12.5" fails
                // parseInt and counts as not MIUI.
                version = version.replaceAll("[vV]", "");
                int temp = Integer.parseInt(version);
                if (temp >= 6) {
                    isMIUI6 = true;
                }
            } catch (Exception e) {
                isMIUI6 = false;
            }
            if (isMIUI6) {
                //miuiV6手机电池栏黑色字体
                Class<?> windowClass = window.getClass();
                try {
                    Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                    // setExtraFlags takes a value and a mask, so passing 0 with the mask clears
                    // the dark-mode flag instead of leaving it set.
                    windowClass.getMethod("setExtraFlags", int.class, int.class).invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
                } catch (Exception e) {
                }
            }
        }

        /** 6.0版本及以上 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int vis = window.getDecorView().getSystemUiVisibility();
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    /**
     * Null until the first call; afterwards either a valid identifier or the empty string.
     */
    public static String cachedDeviceId;

    public static String getDeviceId(Context context) {
        PermissionManager.getInstance();
        // Without the phone-state permission this returns "" and leaves the cache untouched.
        if (!DeviceHelper.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        // On API 30 and above no identifier is attempted; the cache is reset to "" so later calls
        // also return "".
        if (Build.VERSION.SDK_INT >= 30) {
            cachedDeviceId = "";
            return cachedDeviceId;
        }
        // A valid cached value is returned directly; all the lookups below run only while the
        // cache holds nothing usable.
        if (!isValidDeviceId(cachedDeviceId)) {
            //电话
            String imei;
            try {
                PermissionManager.getInstance();
                if (DeviceHelper.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    imei = DeviceInfo2.getImeiWithManager(context, (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                } else {
                    imei = null;
                }
            } catch (Exception e) {
                imei = null;
            }
            String deviceId = imei;
            //本地记录的
            String accountDeviceId = null;
            //外置存储里面的
            String phoneDeviceId = null;
            try {
                // This record is the JSON written by cacheDeviceInfo; only its deviceId is used
                // here.
                SharedPreferences config = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
                String res = (config.getString("mzq_deviceid_cache_key", null));
                if(!TextUtils.isEmpty(res)){
                    DeviceDexInfo deviceDexInfo = JsonBeanUtil.toBean(JsonBeanUtil.jsonToMap(res), DeviceDexInfo.class);
                    if(deviceDexInfo!=null){
                        accountDeviceId = deviceDexInfo.getDeviceId();
                    }
                }
            } catch (Exception e) {

            }

            PermissionManager.getInstance();
            if (DeviceHelper.hasPermission(context, PermissionConstants.STORAGE_PERMISSION)) {
                String content = null;
                try {
                    // Path is external root + "mzqTask" + Build.PRODUCT + "/deviceinfoMzq.txt",
                    // the same one saveDeviceInfoToFile writes.
                    content = DeviceHelper.readFileToString(Environment.getExternalStorageDirectory() + File.separator + "mzqTask" + Build.PRODUCT + "/deviceinfoMzq.txt");
                } catch (Exception e) {
                }
                try {
                    try {
                        if (DeviceHelper.isNotNullString(content)) {
                            StringBuffer value = new StringBuffer(content);
                            // Removes index 2, then index 5 of the shortened text, undoing the
                            // inserts at 2 and 6 in saveDeviceInfoToFile: "abcdef" is saved as
                            // "abNcdesf", and removal gives "abcdesf" then "abcdef".
                            value.replace(2, 3, "");
                            value.replace(5, 6, "");
                            content = new String(DeviceHelper.isNotNullString(value.toString()) ? Base64.decode(value.toString(), Base64.DEFAULT) : null);
                        }
                    } catch (Exception e) {
                        // A failed decode leaves empty content; any parse failure below is caught,
                        // so phoneDeviceId stays null.
                        content ="";
                    }
                    DeviceDexInfo deviceDexInfo = JsonBeanUtil.toBean(JsonBeanUtil.jsonToMap(content), DeviceDexInfo.class);
                    if(deviceDexInfo!=null){
                        phoneDeviceId = deviceDexInfo.getDeviceId();
                    }

                } catch (Exception e) {
                }
            }
            // Priority is the preference record, then the file, then the telephony identifier, and
            // the missing or invalid stores are refilled from the winner.
            if (TextUtils.isEmpty(accountDeviceId)) {
                if (TextUtils.isEmpty(phoneDeviceId)) {
                    // Neither store has a value, so a valid telephony identifier is written to
                    // both.
                    if (isValidDeviceId(deviceId)) {
                        cacheDeviceInfo(context, deviceId);
                        saveDeviceInfoToFile(deviceId);
                    }
                } else {
                    // Only the file has a value: if valid it is adopted and copied into
                    // preferences; otherwise the telephony identifier is written to both stores.
                    if (isValidDeviceId(phoneDeviceId)) {
                        cacheDeviceInfo(context, phoneDeviceId);
                        deviceId = phoneDeviceId;
                    } else {
                        cacheDeviceInfo(context, deviceId);
                        saveDeviceInfoToFile(deviceId);
                    }
                }
            } else {
                // The preference value wins when valid, and the file is rewritten only when its
                // own value is invalid, so a valid file value is kept.
                if (isValidDeviceId(accountDeviceId)) {
                    deviceId = accountDeviceId;
                    if (!isValidDeviceId(phoneDeviceId)) {
                        saveDeviceInfoToFile(deviceId);
                    }

                } else {
                    if (!isValidDeviceId(phoneDeviceId)) {
                        saveDeviceInfoToFile(deviceId);
                    }
                }

            }

            // Falls back to the raw telephony identifier, which may itself be null here.
            cachedDeviceId = isValidDeviceId(deviceId) ? deviceId : imei;
        }

        // Null and the literal "null" are both turned into "" so callers always get a non-null
        // string.
        if (TextUtils.isEmpty(cachedDeviceId) || "null".equals(cachedDeviceId)) {
            cachedDeviceId = "";
        }

        return cachedDeviceId;
    }

    /**
     * Rejects empty values, the text "null" and a fixed set of constant strings.
     */
    public static boolean isValidDeviceId(String deviceId) {
        return !(TextUtils.isEmpty(deviceId) || "null".equals(deviceId) || "000000000000000".equals(deviceId) || "00000000".equals(deviceId) || "80F28490".equals(deviceId) || "111111111111111".equals(deviceId));
    }

    /**
     * 保存UniqueID
     *
     * @param uniqueId
     */
    public static void cacheDeviceInfo(Context context, String uniqueId) {
        try {

            // An extra generated id is stored beside the device identifier; getDeviceId reads only
            // the deviceId key back.
            String imageId = DeviceHelper.generateDeviceId();
            JSONObject json = new JSONObject();
            json.put("deviceId", uniqueId);
            json.put("imageId", imageId);
            SharedPreferences config = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = config.edit();
            edit.putString("mzq_deviceid_cache_key", json.toString());
            // apply() writes asynchronously; any exception while building the JSON is swallowed
            // and nothing is saved.
            edit.apply();
        } catch (Exception e) {

        }
    }



    /**
     * 保存数据到文件
     *
     * @param uniqueid
     * @return
     */
    public static boolean saveDeviceInfoToFile(String uniqueid) {
        // Returns true only when external storage is mounted and the write completed; every
        // exception yields false.
        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", uniqueid);
            StringBuffer str = new StringBuffer();
            str.append(json.toString());

            try {
                if (DeviceHelper.isNotNullString(str.toString())) {
                    // Base64 of the UTF-8 JSON, then "N" at index 2 and "s" at index 6;
                    // getDeviceId removes them in the opposite order.
                    str = new StringBuffer(Base64.encodeToString(str.toString().getBytes("UTF-8"), Base64.DEFAULT));
                    str.insert(2, "N");
                    str.insert(6, "s");
                }
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 encoding fails, an empty file is written instead.
                str = new StringBuffer("");
            }
            if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                String dir3 = Environment.getExternalStorageDirectory() + File.separator + "mzqTask" + Build.PRODUCT;
                File dir2 = new File(dir3);
                if (!dir2.exists()) {
                    dir2.mkdirs();
                }

                String path = dir3 + "/deviceinfoMzq.txt";
                // Opened without append, so each call replaces the previous file contents.
                FileOutputStream fis = new FileOutputStream(path);
                try {
                    fis.write(str.toString().getBytes());
                } finally {
                    fis.close();
                }

                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取当前软件的versionCode
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }

    /**
     * 获取当前软件的版本
     */
    public static String getVersionName(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * 判断应用程序是否已经安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {


        // Null or empty names return false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * apk的名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            // If the app label is not a string resource, labelRes is 0 and the lookup throws; the
            // catch then returns "".
            int lableRes = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(lableRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 启动一个APP
     *
     * @param context
     */
    public static void launchApp(Context context, String packageName) {
        // Every failure, including a package with no launch intent, is swallowed and nothing
        // starts.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception h) {
        }
    }

    /**
     * Once set, this value is returned for every later call whatever packageName is passed.
     */
    public static String cachedSignatureMd5;

    public static String getSignatureMd5(Context context, String packageName) {
        if (cachedSignatureMd5 != null) {
            return cachedSignatureMd5;
        }

        String sig;
        try {
            PackageInfo packageInfo = null;
            Signature[] arrayOfSignature = null;
            if ((packageName != null) && (packageName.length() != 0)) {
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    if (packageInfo != null) {
                        arrayOfSignature = packageInfo.signatures;
                    }
                } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                    localNameNotFoundException.printStackTrace();
                }
            }
            // An empty or unknown packageName leaves the array null; the exception is caught, null
            // is returned and the cache stays unset.
            sig = md5(arrayOfSignature[0].toByteArray());
            cachedSignatureMd5 = sig;
        } catch (Exception e) {
            e.printStackTrace();
            sig = null;
        }

        return sig;
    }

    /**
     * Returns lowercase hex, two characters per byte (32 in all), e.g. byte 0x0a gives "a" padded
     * to "0a".
     */
    public static String md5(byte[] b) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(b);
        byte[] messageDigest = digest.digest();
        if (messageDigest != null) {
            final StringBuilder builder = new StringBuilder(2 * messageDigest.length);
            for (int i = 0; i < messageDigest.length; i++) {
                String byteStr = Integer.toString(0xFF & messageDigest[i], 16);
                if (byteStr.length() == 1) {
                    builder.append("0").append(byteStr);
                } else {
                    builder.append(byteStr);
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * 改变状态栏颜色
     *
     * @param activity
     * @param sbColor  颜色值
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int sbColor) {
        // Both weak references wrap the same activity, which the caller's strong reference keeps
        // alive for this call.
        Activity current = new WeakReference<>(activity).get();
        WeakReference<Activity> reference = new WeakReference<>(current);
        Window window = reference.get().getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 21+ the color goes straight to the window; blendColor with 0 returns it
        // unchanged.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(blendColor(sbColor, 0));
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // On API 19–20 the bar is made translucent and a plain view sized to the status bar is
            // painted behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup rootview = (ViewGroup) window.getDecorView();
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                int color = blendColor(sbColor, 0);
                // The holder view is found by id android.R.id.custom, so repeat calls recolor it
                // instead of adding another; it is only created for a nonzero color.
                View statusBarHolderView = rootview.findViewById(android.R.id.custom);
                if (statusBarHolderView == null && color != 0) {
                    statusBarHolderView = new View(rootview.getContext());
                    statusBarHolderView.setId(android.R.id.custom);
                    rootview.addView(statusBarHolderView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(rootview.getContext())));
                }
                if (statusBarHolderView != null) {
                    statusBarHolderView.setBackgroundColor(color);
                }
            }

            // Direct ViewGroup children of the content view are set to fit system windows so their
            // content is padded below the translucent bar.
            Activity holder = reference.get();
            ViewGroup contentView = (ViewGroup) new WeakReference<>(holder).get().findViewById(android.R.id.content);
            int count = contentView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = contentView.getChildAt(i);
                if (view instanceof ViewGroup) {
                    view.setFitsSystemWindows(true);
                    ((ViewGroup) view).setClipToPadding(true);
                }
            }
        }
    }

    /**
     * Reads the platform's "status_bar_height" dimension in pixels for the given context.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 按透明度加深颜色，结果不透明
     */
    public static int blendColor(@ColorInt int color1, int color2) {
        if (color2 == 0) {
            return color1;
        }
        float ratio = 1.0f - (((float) color2) / 255.0f);
        int r = (int) ((((color1 >> 16) & 255) * ratio) + 0.5d);
        int g = (int) ((((color1 >> 8) & 255) * ratio) + 0.5d);
        return (int) (((color1 & 255) * ratio) + 0.5d) | (r << 16) | 0xff000000 | (g << 8);
    }

    /**
     * time is a look-back span in milliseconds ending now; below API 21 or on any error the list
     * is returned empty or partly filled.
     */
    public static List<ProgressInfo> queryUsageStatsList(final Context context,
                                                         long time) {
        final List<ProgressInfo> results = new ArrayList<>();
        Log.i("kiqouwheq", "12312");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {

                final long end = System.currentTimeMillis();
                final UsageStatsManager usm = (UsageStatsManager) context
                        .getSystemService(Context.USAGE_STATS_SERVICE);
                final long endTime = end - time;
                final List<UsageStats> stats = usm.queryUsageStats(
                        UsageStatsManager.INTERVAL_BEST, endTime, end); // 方法用于查询指定的时间范围内的应用使用情况
                usm.queryAndAggregateUsageStats(endTime, end).entrySet().iterator();

                if (stats != null && stats.size() > 0) {
                    TreeMap<Long, UsageStats> hehe = new TreeMap<Long, UsageStats>();
                    for (UsageStats usageStats : stats) {
                        hehe.put(usageStats.getLastTimeUsed(), usageStats);
                        if (hehe.isEmpty()) {
                            return results;
                        }
                        // Each UsageStats entry becomes one result: package name, foreground time
                        // in totalBytes, and last-used epoch millis in downloadedBytes.
                        ProgressInfo info = new ProgressInfo();
                        info.packageName = usageStats.getPackageName();
                        info.totalBytes = usageStats.getTotalTimeInForeground();
                        info.downloadedBytes = usageStats.getLastTimeUsed();
                        results.add(info);
                    }
                }
            } catch (final Throwable e) {
                e.printStackTrace();
            }
        }
        return results;
    }


    /** How far above the middle of the screen the floats start: a quarter of the screen height. */
    public static int getVerticalOffset(Context context) {
        // A 2400-pixel-tall display gives 600.
        return context.getResources().getDisplayMetrics().heightPixels / 4;
    }
}
