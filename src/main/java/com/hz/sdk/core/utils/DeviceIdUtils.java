/*
 * Picks, stores and shares one identifier for the device. getDeviceId walks a chain of hardware
 * and system identifiers whose order depends on the platform level, records the kind it returned
 * in deviceType, and falls back to a random UUID. initDeviceId and getCachedDeviceId look for a
 * stored id in shared preferences, then in a file under external storage, and initDeviceId also
 * asks the same-named provider in other installed packages. persistDeviceId writes an id back to
 * the preferences, the file and this app's own provider on a background executor. cachedDeviceId
 * is the in-memory copy these paths share, while smId and the OAID cache are filled later by
 * callbacks.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Every member is static, so the fields below are process-wide state shared by all callers and by
 * the background tasks this class queues.
 */
public class DeviceIdUtils {

    /**
     * Written by persistDeviceId and getCachedDeviceId, possibly from different threads; volatile
     * so a value set on one thread is visible to readers on another without locking.
     */
    public static volatile String cachedDeviceId = null;
    public static final String TAG = "DeviceIdConfig";

    /**
     * Placeholder ids that isInvalidId and getAndroidId treat as no id at all.
     */
    public static final String ZERO_UUID = "00000000-0000-0000-0000-000000000000";
    public static final String ZERO_HEX_ID = "00000000000000000000000000000000";
    public static final String ZERO_ANDROID_ID = "0000000000000000";

    /**
     * When false, initDeviceId and getCachedDeviceId read only shared preferences: no file, no
     * provider scan and no re-persisting.
     */
    public static boolean deviceIdInitEnabled = false;

    /**
     * Returns the first non-empty identifier from a level-dependent chain and sets deviceType to
     * match. The result is not put into cachedDeviceId, so each call queries the sources again. A
     * null context returns "" without touching deviceType.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Q and above: OAID, Android ID, serial, interface MAC, then Wi-Fi MAC. IMEI is not
            // tried on this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String oaid = getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    deviceType = DeviceTypeEnum.OAID;
                    return oaid;
                }
                String androidId = getAndroidId(context);
                if (!TextUtils.isEmpty(androidId)) {
                    deviceType = DeviceTypeEnum.ANDROIDID;
                    return androidId;
                }
                String serial = getSerial();
                if (!TextUtils.isEmpty(serial)) {
                    deviceType = DeviceTypeEnum.SERIALNO;
                    return serial;
                }
                String macInterfaces = getMacFromInterfaces();
                if (!TextUtils.isEmpty(macInterfaces)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return macInterfaces;
                }
                String wifiMac = getWifiMac(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return wifiMac;
                }
            } else {
                // Below Q, IMEI is tried first on every level. The nested branches then choose the
                // order of the remaining sources.
                String imei = getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    deviceType = DeviceTypeEnum.IMEI;
                    return imei;
                }
                // Up to level 22: Wi-Fi MAC, Android ID, then serial.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    String wifiMac = getWifiMac(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }
                    String androidId = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceType = DeviceTypeEnum.ANDROIDID;
                        return androidId;
                    }
                    String serial = getSerial();
                    if (!TextUtils.isEmpty(serial)) {
                        deviceType = DeviceTypeEnum.SERIALNO;
                        return serial;
                    }
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    String macInterfaces = getMacFromInterfaces();
                    if (!TextUtils.isEmpty(macInterfaces)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return macInterfaces;
                    }
                    String macFromSysFiles = getMacFromSysFiles();
                    if (!TextUtils.isEmpty(macFromSysFiles)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return macFromSysFiles;
                    }
                    String wifiMac = getWifiMac(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }
                    String androidId = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceType = DeviceTypeEnum.ANDROIDID;
                        return androidId;
                    }
                    String serial = getSerial();
                    if (!TextUtils.isEmpty(serial)) {
                        deviceType = DeviceTypeEnum.SERIALNO;
                        return serial;
                    }
                } else {
                    // Levels 24 through 28: serial, Android ID, interface MAC, then Wi-Fi MAC.
                    String serial = getSerial();
                    if (!TextUtils.isEmpty(serial)) {
                        deviceType = DeviceTypeEnum.SERIALNO;
                        return serial;
                    }
                    String androidId = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceType = DeviceTypeEnum.ANDROIDID;
                        return androidId;
                    }
                    String macInterfaces = getMacFromInterfaces();
                    if (!TextUtils.isEmpty(macInterfaces)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return macInterfaces;
                    }
                    String wifiMac = getWifiMac(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }
                }
            }
        } catch (Exception e) {
            // An exception from any source stops the chain and skips the remaining sources, so
            // control reaches the UUID fallback.
            SdkLogger.error2(TAG, e.getMessage());
        }
        // A 36-character random UUID with its four dashes removed gives 32 hex characters. It is
        // new on each call, so a caller that needs the same id later must persist it.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        deviceType = DeviceTypeEnum.UUID;
        return uuid;
    }

    /**
     * Set by each return path of getDeviceId to the kind of value returned; null until getDeviceId
     * first runs.
     */
    public static DeviceTypeEnum deviceType;

    /**
     * Describes only the most recent getDeviceId result, so getDeviceId must run before this is
     * called.
     */
    public static String getDeviceIdType() {
        return deviceType.getDeviceIdType();
    }

    /**
     * Reads the same relative path as DEVICE_FILE_PATH under the external storage root.
     * readFileContent returns null when storage permission is missing.
     */
    public static String getDeviceIdFromFile() {
        return readFileContent("sys/hz/device.dat");
    }

    /**
     * Preferences key that holds the persisted id; every read and write in this class uses it with
     * the same preferences file.
     */
    public static final String REPORT_STATS_KEY = "uemng_report_stats";
    /**
     * Relative to Environment.getExternalStorageDirectory(), not to the app's own directories.
     */
    public static final String DEVICE_FILE_PATH = "sys/hz/device.dat";

    /**
     * Sets the in-memory copy at once, so getCachedDeviceId sees the id before the background
     * writes finish. The task then writes preferences, queues the provider update and writes the
     * file. A file failure is only printed, so the caller cannot tell which copies succeeded.
     */
    public static void persistDeviceId(final String deviceId) {
        cachedDeviceId = deviceId;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).putString(REPORT_STATS_KEY, deviceId);
                // Queues a separate executor task instead of updating the provider inside this
                // one.
                saveDeviceIdToProvider(deviceId);
                try {
                    FileUtils2.writeString(new File(Environment.getExternalStorageDirectory(), DEVICE_FILE_PATH), deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates the user path of this app's own provider, whose authority is built from the package
     * name. A null selection applies the deviceId value to every row the provider matches. Any
     * failure is printed and ignored.
     */
    private static void updateProviderDeviceId(final String deviceId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver contentResolver = HzSdk.getContext().getContentResolver();
                    String contentUri = "content://com.wz.base.provider." + HzSdk.getContext().getPackageName() + "/user";
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("deviceId", deviceId);
                    contentResolver.update(Uri.parse(contentUri), contentValues, null, null);
                    SdkLogger.debug2(TAG, "setProviderDeviceId ===> " + HzSdk.getContext().getPackageName() + " ===> deviceId : " + deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scans the packages from AppLauncher.getQueryPackages and reads their providers. On the first
     * non-empty deviceId it writes preferences and file, updates this app's provider, and returns.
     * With no packages it returns "". If nothing is found, it returns whatever the last package
     * left: "", an empty cell, or null after an exception.
     */
    private static String getDeviceIdFromProviderAndSave() {
        List<String> queryPackages = AppLauncher.getQueryPackages(HzSdk.getContext());
        if (queryPackages.isEmpty()) {
            return "";
        }
        String deviceId = "";
        ContentResolver contentResolver = HzSdk.getContext().getContentResolver();
        PackageManager packageManager = HzSdk.getContext().getPackageManager();
        Cursor cursor = null;
        for (String str : queryPackages) {
            try {
                // Empty names and one excluded prefix are skipped before any lookup.
                if (!TextUtils.isEmpty(str) && !str.startsWith("com.tencent")) {
                    Intent intent = new Intent();
                    intent.setClassName(str, "com.hz.sdk.core.provider.TransActivity");
                    // A package without an activity of this class name is skipped, and no provider
                    // query is made for it.
                    if (packageManager.resolveActivity(intent, 0) == null) {
                        continue;
                    }
                    cursor = contentResolver.query(Uri.parse("content://com.wz.base.provider." + str + "/user"),
                            new String[]{"deviceId"}, null, null, null);
                    // Rows are read in order. An empty cell overwrites deviceId and the scan goes
                    // on, so only a non-empty value ends the search.
                    while (cursor.moveToNext()) {
                        deviceId = cursor.getString(0);
                        if (!TextUtils.isEmpty(deviceId)) {
                            SdkLogger.debug2(TAG, "getDeviceId from 111 " + str + " provider  ===> deviceId : " + deviceId);
                            writeDeviceIdToFile(DEVICE_FILE_PATH, deviceId);
                            updateProviderDeviceId(deviceId);
                            cursor.close();
                            return deviceId;
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // An exception for one package leaves deviceId null. The loop goes on, and a later
                // package may replace that value.
                deviceId = null;
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * Read-only version of the provider scan: it writes nothing. After a failed query it launches
     * the package's TransActivity, sleeps two seconds and queries once more. The sleep blocks the
     * calling thread, so this must not run on the main thread. Returns "" for no packages,
     * otherwise the last value read, which may be empty or null.
     */
    public static String getDeviceIdFromProvider() {
        List<String> queryPackages = AppLauncher.getQueryPackages(HzSdk.getContext());
        if (queryPackages.isEmpty()) {
            return "";
        }
        String deviceId = "";
        ContentResolver contentResolver = HzSdk.getContext().getContentResolver();
        PackageManager packageManager = HzSdk.getContext().getPackageManager();
        // the retry budget is shared by all packages
        int resetTime = 0;
        // Only attempts that get through the launch and the sleep count. With three, the waits add
        // up to at most 3 × 2000 ms = 6 s, however many packages fail.
        int maxResetTime = 3;
        for (String str : queryPackages) {
            Cursor cursor = null;
            try {
                // Empty names, one prefix, one exact name and three substrings are excluded.
                // Matching packages are never queried or launched.
                if (!TextUtils.isEmpty(str) && !str.startsWith("com.tencent") && !str.equals("com.sina.weibo")
                        && !str.contains("com.qzone") && !str.contains("com.alibaba.android.rimet") && !str.contains("com.eg.android.AlipayGphone")) {
                    Intent intent = new Intent();
                    intent.setClassName(str, "com.hz.sdk.core.provider.TransActivity");

                    if (packageManager.resolveActivity(intent, 0) == null) {
                        // 说明系统中不存在这个activity
                        continue;
                    }
                    // The same authority layout that updateProviderDeviceId uses for this app,
                    // with the target package name in place of this app's.
                    String contentUri = "content://com.wz.base.provider." + str + "/user";
                    try {
                        cursor = contentResolver.query(Uri.parse(contentUri), new String[]{"deviceId"}, null, null, null);
                        // ContentResolver.query returns null when no provider answers. moveToNext
                        // then throws, and that leads into the retry branch below.
                        while (cursor.moveToNext()) {
                            deviceId = cursor.getString(0);
                            SdkLogger.debug2(TAG, "getDeviceId from 111 " + str + " provider  ===> deviceId : " + deviceId);
                            if (!TextUtils.isEmpty(deviceId)) {
                                return deviceId;
                            }
                        }
                    } catch (Exception e) {
                        SdkLogger.debug2(TAG, "getDeviceId 访问provider失败  " + str);
                        e.printStackTrace();
                        // Once the shared budget is used up, a failing package is only logged and
                        // the scan moves to the next one.
                        if (resetTime < maxResetTime) {
                            try {
                                SdkLogger.debug2(TAG, "getDeviceId 启动TransActivity  " + str + "---thread.name---" + Thread.currentThread().getName());
                                // An explicit component with ACTION_MAIN. FLAG_ACTIVITY_NEW_TASK
                                // is required because the start comes from the SDK context rather
                                // than from an Activity.
                                intent.setComponent(new ComponentName(str, "com.hz.sdk.core.provider.TransActivity"));
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HzSdk.getContext().startActivity(intent);
                                // A fixed wait that gives the target process time to start.
                                // Nothing checks that it actually started before the second query.
                                Thread.sleep(2000);

                                SdkLogger.debug2(TAG, "getDeviceId sleep  " + str + "---thread.name---" + Thread.currentThread().getName());
                                //再重新访问一次
                                try {
                                    cursor = contentResolver.query(Uri.parse(contentUri), new String[]{"deviceId"}, null, null, null);
                                    while (cursor.moveToNext()) {
                                        deviceId = cursor.getString(0);
                                        SdkLogger.debug2(TAG, "getDeviceId from 000 " + str + " provider  ===> deviceId : " + deviceId);
                                        if (!TextUtils.isEmpty(deviceId)) {
                                            return deviceId;
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                // Counted even when the second query also fails. It is skipped
                                // only when the launch or the sleep throws.
                                resetTime++;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } finally {
                        // Also runs on the early returns above, so the cursor is closed before the
                        // id is handed back.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Covers failures outside the inner query block, such as resolveActivity. deviceId
                // becomes null unless a later package sets it.
                deviceId = null;
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // Callers should test the result with TextUtils.isEmpty, since both "" and null mean not
        // found.
        return deviceId;
    }

    /**
     * The empty check must stay first: isInvalidId calls contains on its argument and would throw
     * on null. Rejected values leave both the local field and DeviceInfoUtils.did unchanged.
     */
    public static void setSmId(String smId) {
        if (!TextUtils.isEmpty(smId) && !isInvalidId(smId)) {
            DeviceInfoUtils.did = smId;
            DeviceIdUtils.smId = smId;
        }
    }

    /**
     * Null until setSmId accepts a value; the Main.getQueryID callbacks below are what fill it.
     */
    private static String smId = null;

    /**
     * Returns whatever smId holds when it returns. If it is empty, a query is started and its
     * result arrives later through setSmId, so only later calls see it.
     */
    public static String getSmId() {
        if (TextUtils.isEmpty(smId)) {
            // Off the main thread, the query is posted to the main looper, so Main.getQueryID
            // always starts on the main thread.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Main.getQueryID(HzSdk.context, "", "", 1, new Listener() {
                            @Override
                            public void handler(String s) {

                                SdkLogger.debug2("SDKCore", "--------smId------" + s);
                                if (!TextUtils.isEmpty(s)) {
                                    DeviceIdUtils.setSmId(s);
                                }
                            }
                        });
                    }
                });
            } else {
                Main.getQueryID(HzSdk.context, "", "", 1, new Listener() {
                    @Override
                    public void handler(String s) {

                        SdkLogger.debug2("SDKCore", "--------smId------" + s);
                        if (!TextUtils.isEmpty(s)) {
                            DeviceIdUtils.setSmId(s);
                        }
                    }
                });
            }
        }
        return smId;
    }

    /**
     * Package-private entry point that queues the asynchronous update of this app's own provider.
     */
    static void saveDeviceIdToProvider(final String deviceId) {
        updateProviderDeviceId(deviceId);
    }

    /**
     * Returns "" until the user has agreed to the protocol. It then tries this SDK's cached OAID,
     * a synchronous library lookup, and a second preferences cache, in that order. Any Throwable,
     * including linkage errors from the library, yields "".
     */
    public static String getOaid() {
        if (!AppLauncher.hasAgreedProtocol(HzSdk.getContext())) {
            return "";
        }
        try {
            String oaid = KeyValueStore.getSharedPrefs("hz_sdk_sp_oaid").getString("key_hzsdk_sp_oaid", "");
            if (TextUtils.isEmpty(oaid) || isInvalidId(oaid)) {
                // Synchronous lookup through the oaid library helper. cacheOaid keeps the result
                // only if it is non-empty and not a placeholder.
                String oaidHelper = com.github.gzuliyujiang.oaid.r352BHu102r352BHu556u102.JLBjXĉJLBjXիĉ(HzSdk.getContext());
                cacheOaid(oaidHelper);
                oaid = oaidHelper;
            }
            if (TextUtils.isEmpty(oaid) || isInvalidId(oaid)) {
                // A value found in this other cache is copied into this SDK's own cache by
                // cacheOaid, so the next call finds it at the first step.
                oaid = KeyValueStore.getSharedPrefs("umeng_sp_oaid").getString("key_umeng_sp_oaid", "");
                cacheOaid(oaid);
            }

            // Last resort: an asynchronous lookup whose result is only cached. This call still
            // returns without it.
            if (TextUtils.isEmpty(oaid) || isInvalidId(oaid)) {
                new OaidHelper(new OaidHelper.IdsCallback() {
                    @Override
                    public void OnIdsAvalid(@NonNull String ids) {
                        cacheOaid(ids);
                    }

                    @Override
                    public void onIdsError(String errorMsg) {

                    }
                }).getDeviceIds(HzSdk.getContext(), true, false, false);
            }
            // isInvalidId("") is false, so an empty oaid is returned as "". A placeholder such as
            // the zero UUID also comes back as "".
            return isInvalidId(oaid) ? "" : oaid;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    /**
     * Only non-empty, non-placeholder values reach both preferences and DeviceInfoUtils.oaid.
     * Failures are printed and swallowed.
     */
    public static void cacheOaid(String oaid) {
        try {
            if (!TextUtils.isEmpty(oaid) && !isInvalidId(oaid)) {
                KeyValueStore.getSharedPrefs("hz_sdk_sp_oaid").putString("key_hzsdk_sp_oaid", oaid);
                DeviceInfoUtils.oaid = oaid;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Goes through getDeviceId each time. When every source is empty, a new random UUID is hashed,
     * and the hash differs between calls.
     */
    public static String getHashedDeviceId(Context context) {
        String id = getDeviceId(context);
        return ActionLog.hash(id);
    }

    /**
     * A value already held in DeviceInfoUtils.androidId is returned before the consent and
     * permission checks. Otherwise it reads Settings.Secure. The result is null if that read
     * returns null or throws, and "" for the placeholder.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(DeviceInfoUtils.androidId)) {
            return DeviceInfoUtils.androidId;
        }
        if (!AppLauncher.hasAgreedProtocol(context)) {
            return "";
        }
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (TextUtils.equals(ZERO_ANDROID_ID, androidId)) {
                androidId = "";
            }
        } catch (Exception e) {
            // On failure androidId stays null. null does not equal the placeholder, so null is
            // returned below.
            SdkLogger.info2(TAG, "getAndroidId: " + androidId);
        }
        if (TextUtils.isEmpty(androidId)) {
            SdkLogger.error2(TAG, "无法获取AndroidId");
        }

        return ZERO_ANDROID_ID.equals(androidId) ? "" : androidId;
    }

    /**
     * Tries MAC sources only, chosen by level. Unlike getDeviceId, it has no UUID fallback, sets
     * no deviceType, and returns "" when no MAC is found.
     */
    public static String getLegacyDeviceId(Context context) {
        String id = "";
        if (context == null) {
            return "";
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                id = getMacFromInterfaces();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                id = getWifiMac(context);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Up to level 22, only the Wi-Fi MAC is tried.
                id = getWifiMac(context);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                id = getMacFromInterfaces();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                id = getMacFromSysFiles();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                id = getWifiMac(context);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } else {
                // Levels 24 through 28: interface MAC, then Wi-Fi MAC.
                id = getMacFromInterfaces();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                id = getWifiMac(context);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
        } catch (Exception e) {
            SdkLogger.error2(TAG, e.getMessage());
        }
        return id;
    }

    /**
     * 获取IMEI
     */
    public static String getImei(Context context) {
        // hasPermission returns false for a null context, so a null context already returns ""
        // here, before the explicit null check.
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if (telephonyManager != null) {
            try {
                // Any Throwable from this call, such as a SecurityException, leaves imei as "".
                imei = telephonyManager.getDeviceId();
                SdkLogger.info2(TAG, "IMEI: " + imei);
            } catch (Throwable ignored) {
            }
        }
        // TextUtils.isEmpty also covers null, and the list removes placeholder values.
        if (TextUtils.isEmpty(imei) || INVALID_IMEIS.contains(imei)) {
            return "";
        }
        return imei;
    }

    /**
     * Exact-match lists. MACs are compared in lower-case colon form, which matches what
     * getMacFromInterfaces produces.
     */
    public static final List<String> INVALID_IMEIS = Arrays.asList("00000000000000", "000000000000000");
    public static final List<String> INVALID_MACS = Arrays.asList("00:00:00:00:00:00", "02:00:00:00:00:00");
    /**
     * Serial value that getSerial treats as absent.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * Needs both READ_PHONE_STATE and ACCESS_WIFI_STATE. Returns the connection-info MAC unless it
     * is empty or in INVALID_MACS. A null WifiInfo throws inside the try, and the method returns
     * "".
     */
    public static String getWifiMac(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (context == null) {
            SdkLogger.error2(TAG, "无法获取mac,context==null");
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
            if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    SdkLogger.info2(TAG, "MAC: " + wifiInfo.getMacAddress());
                    String macAddress = wifiInfo.getMacAddress();
                    if (!TextUtils.isEmpty(macAddress) && !INVALID_MACS.contains(macAddress)) {
                        return macAddress;
                    }
                }
                SdkLogger.error2(TAG, "无法获取mac");
                return "";
            } else {
                SdkLogger.error2(TAG, "无法获取mac：[no permission android.permission.ACCESS_WIFI_STATE");
                return "";
            }
        } catch (Throwable ignored) {
        }
        return "";

    }

    /**
     * Has the same permission gates as getWifiMac, but the SSID is returned exactly as WifiInfo
     * reports it, with no placeholder filtering.
     */
    public static String getWifiSsid(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (context == null) {
            SdkLogger.error2(TAG, "无法获取mac,context==null");
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
            if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    SdkLogger.info2(TAG, "MAC: " + wifiInfo.getSSID());
                    return wifiInfo.getSSID();
                }
            } else {
                SdkLogger.error2(TAG, "无法获取mac：[no permission android.permission.ACCESS_WIFI_STATE");
                return "";
            }
        } catch (Throwable e) {
            SdkLogger.error2(TAG, "无法获取mac：" + e.toString());
            return "";
        }
        // Reached only when WifiManager is null.
        SdkLogger.error2(TAG, "无法获取mac");
        return "";

    }

    /**
     * Same as getWifiMac but for the BSSID of the connected access point. It ends here when the
     * manager is null or the value is empty or in INVALID_MACS.
     */
    public static String getWifiBssid(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (context == null) {
            SdkLogger.error2(TAG, "无法获取mac,context==null");
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
            if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    SdkLogger.info2(TAG, "MAC: " + wifiInfo.getBSSID());
                    String macAddress = wifiInfo.getBSSID();
                    if (!TextUtils.isEmpty(macAddress) && !INVALID_MACS.contains(macAddress)) {
                        return macAddress;
                    }
                }
            } else {
                SdkLogger.error2(TAG, "无法获取mac：[no permission android.permission.ACCESS_WIFI_STATE");
                return "";
            }
        } catch (Throwable e) {
            SdkLogger.error2(TAG, "无法获取mac：" + e.toString());
            return "";
        }
        SdkLogger.error2(TAG, "无法获取mac");
        return "";

    }

    /**
     * Reads the first line of each of the three paths in order and returns the first value that is
     * non-empty and not in INVALID_MACS. The text is compared as the file gives it, with no case
     * change.
     */
    public static String getMacFromSysFiles() {
        if (!hasPermission(HzSdk.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            final String[] files = {"/sys/class/net/wlan0/address",
                    "/sys/class/net/eth0/address",
                    "/sys/devices/virtual/net/wlan0/address"};
            // A byte counter with a break at the top of the do-while; it behaves like a for loop
            // over indexes 0, 1 and 2.
            byte i = 0;
            byte fileCount = 3;
            String macAddress = "";

            do {
                if (i >= fileCount) {
                    break;
                }

                try {
                    macAddress = readFirstLine(files[i]);
                    if (!TextUtils.isEmpty(macAddress) && !INVALID_MACS.contains(macAddress)) {
                        return macAddress;
                    }
                } catch (Throwable t) {
                    SdkLogger.infoTrace(TAG, "获取mac失败：open file Failed", t);
                }
                ++i;
            } while (true);
        } catch (Throwable ignored) {

        }
        return "";
    }

    /**
     * Returns "" without READ_PHONE_STATE, null on any open or read failure, and otherwise the
     * first line without its terminator. Callers treat "" and null alike.
     */
    private static String readFirstLine(String path) {
        if (!hasPermission(HzSdk.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        FileReader fr = null;
        BufferedReader bufferedReader = null;
        try {
            String line = "";
            fr = new FileReader(path);
            bufferedReader = new BufferedReader(fr, 1024);
            line = bufferedReader.readLine();
            return line;
        } catch (Throwable ignored) {
        } finally {
            try {
                fr.close();
            } catch (Throwable ignore) {
            }

            try {
                bufferedReader.close();
            } catch (Throwable ignore) {
            }

        }
        return null;
    }

    /**
     * Looks only at interfaces named wlan0 or eth0, in enumeration order, and returns the first
     * usable address. Interfaces with no hardware address are skipped.
     */
    public static String getMacFromInterfaces() {
        if (!hasPermission(HzSdk.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface next = networkInterfaces.nextElement();
                if ("wlan0".equals(next.getName()) || "eth0".equals(next.getName())) {
                    byte[] hardwareAddress = next.getHardwareAddress();
                    if (hardwareAddress == null || hardwareAddress.length == 0) {
                        continue;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // For a Byte argument, %02X formats negative values as unsigned, so the
                        // byte -85 becomes "AB:". For example, {0x0A, 0x1B} builds "0A:1B:".
                        stringBuilder.append(String.format("%02X:", b));
                    }
                    if (stringBuilder.length() > 0) {
                        // Removes the trailing colon, so "0A:1B:" becomes "0A:1B".
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }

                    // Lower-casing turns "0A:1B" into "0a:1b", the form INVALID_MACS uses. Bytes
                    // 02 00 00 00 00 00 therefore match and are rejected.
                    String macByJavaAPI = stringBuilder.toString().toLowerCase(Locale.getDefault());
                    SdkLogger.info2(TAG, "getMacByJavaAPI: " + macByJavaAPI);
                    if (!TextUtils.isEmpty(macByJavaAPI) && !INVALID_MACS.contains(macByJavaAPI)) {
                        return macByJavaAPI;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * On O and above it calls Build.getSerial by reflection. For a static method the receiver
     * argument is ignored. Any Throwable, such as a SecurityException, leaves "". Below O it uses
     * Build.SERIAL. "unknown" becomes "".
     */
    public static String getSerial() {
        if (!hasPermission(HzSdk.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String serial = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> c = Class.forName("android.os.Build");
                Method get = c.getMethod("getSerial");
                serial = (String) get.invoke(c);
            } catch (Throwable ignore) {
            }
        } else {
            serial = Build.SERIAL;
        }

        if (TextUtils.equals(UNKNOWN, serial)) {
            serial = "";
        }
        SdkLogger.info2(TAG, "serial: " + serial);
        return UNKNOWN.equals(serial) ? "" : serial;
    }

    /**
     * Both read and write storage grants are required. On R and above, all-files access from
     * isExternalStorageManager counts when those grants are missing.
     */
    private static boolean hasStoragePermission(Context context) {
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasStoragePermission) {
            return Environment.isExternalStorageManager();
        }

        return hasStoragePermission;
    }

    /**
     * True for the two fixed placeholders and for any string made only of zeros and dashes. For
     * example, "0000-00" becomes "0000000" and then "" once zeros are removed, so it is true. ""
     * and "a0" are false. The argument must not be null. Neither pattern is a regex metacharacter.
     */
    private static boolean isInvalidId(String sourceId) {
        if (TextUtils.equals(ZERO_UUID, sourceId) || TextUtils.equals(ZERO_HEX_ID, sourceId)) {
            return true;
        }
        String regex = "-";
        if (sourceId.contains(regex)) {
            sourceId = sourceId.replaceAll(regex, "0");
        }
        String zeroRegex = "0";
        if (sourceId.contains(zeroRegex)) {
            String zero = sourceId.replaceAll(zeroRegex, "");
            if (TextUtils.isEmpty(zero)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When enabled, it tries preferences, then the file if storage permission is granted, then the
     * provider scan, which can block for seconds. A found id is persisted again. When disabled, it
     * returns the preferences value without setting cachedDeviceId. The result may be empty when
     * nothing is found.
     */
    public static String initDeviceId(Context context) {
        String deviceId;
        if (deviceIdInitEnabled) {
            deviceId = KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).getString(REPORT_STATS_KEY);
            SdkLogger.debug2(TAG, "getInitDeviceId from sp  ===> deviceId : " + deviceId);
            if (TextUtils.isEmpty(deviceId)) {
                boolean hasStoragePermission = hasStoragePermission(context);
                if (hasStoragePermission) {
                    deviceId = readFileContent(DEVICE_FILE_PATH);
                    SdkLogger.debug2(TAG, "getInitDeviceId from file  ===> deviceId : " + deviceId);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = getDeviceIdFromProvider();
                        SdkLogger.debug2(TAG, "getInitDeviceId from provider  ===> deviceId : " + deviceId);
                    }
                } else {
                    deviceId = getDeviceIdFromProvider();
                    SdkLogger.debug2(TAG, "getInitDeviceId from provider  ===> deviceId : " + deviceId);
                }
            }

            if (!TextUtils.isEmpty(deviceId)) {
                // Runs for an id found at any step. An id read from preferences is therefore also
                // rewritten to the file and this app's provider, and cachedDeviceId is set.
                persistDeviceId(deviceId);
            }
        } else {
            deviceId = KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).getString(REPORT_STATS_KEY);
        }
        return deviceId;
    }

    /**
     * Plain preferences read with no in-memory cache, file or provider fallback.
     */
    public static String getSpDeviceId() {
        return KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).getString(REPORT_STATS_KEY);
    }

    /**
     * Returns the in-memory id when present. Otherwise it reads preferences, then the file if
     * storage permission is granted and the feature is enabled; it never scans providers. A found
     * id is kept in cachedDeviceId. Returns null rather than "" when nothing is found.
     */
    public static String getCachedDeviceId() {
        String known = cachedDeviceId;
        if (!TextUtils.isEmpty(known)) {
            return known;
        }
        // Read into a local and keep it only when found: another thread may persist a new id meanwhile, and an
        // empty read must not overwrite it.
        String id;
        if (deviceIdInitEnabled) {
            boolean hasStoragePermission = hasStoragePermission(HzSdk.getContext());
            id = KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).getString(REPORT_STATS_KEY);
            SdkLogger.debug2(TAG, "getDeviceId from sp  ===> deviceId : " + id);
            // The permission is checked before the preferences read, but it matters only when that
            // read comes back empty.
            if (TextUtils.isEmpty(id) && hasStoragePermission) {
                id = readFileContent(DEVICE_FILE_PATH);
                SdkLogger.debug2(TAG, "getDeviceId from file  ===> deviceId : " + id);
                //将文件中存在，sp中不存在的值写入sp
                if (!TextUtils.isEmpty(id)) {
                    KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).putString(REPORT_STATS_KEY, id);
                }
            }
        } else {
            id = KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).getString(REPORT_STATS_KEY);
        }
        if (!TextUtils.isEmpty(id)) {
            cachedDeviceId = id;
            return id;
        }
        // A second read picks up an id that another thread persisted while this lookup ran.
        known = cachedDeviceId;
        return TextUtils.isEmpty(known) ? null : known;
    }

    /**
     * filePath is taken as relative to the external storage root. This repeats the
     * hasStoragePermission rule inline and returns null without permission or on any exception.
     */
    public static String readFileContent(String filePath) {
        try {
            boolean hasStoragePermission = ContextCompat.checkSelfPermission(HzSdk.getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(HzSdk.getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasStoragePermission) {
                hasStoragePermission = Environment.isExternalStorageManager();
            }
            if (!hasStoragePermission) {
                return null;
            }
            File file = new File(Environment.getExternalStorageDirectory(), filePath);
            return FileUtils2.readString(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes preferences and the file on the executor. It sets neither cachedDeviceId nor any
     * provider, which is why getDeviceIdFromProviderAndSave calls updateProviderDeviceId as well.
     */
    public static void writeDeviceIdToFile(final String filePath, final String deviceId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                KeyValueStore.getSharedPrefs("umeng_wz_push", Context.MODE_WORLD_WRITEABLE).putString(REPORT_STATS_KEY, deviceId);
                try {
                    File file = new File(Environment.getExternalStorageDirectory(), filePath);
                    FileUtils2.writeString(file, deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null context always counts as not granted. On M and above it calls
     * Context.checkSelfPermission through reflection, and any reflection failure counts as denied.
     * Below M it asks PackageManager about this app's own package.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> classContext = Class.forName("android.content.Context");
                Method m = classContext.getMethod("checkSelfPermission", String.class);
                int p = (Integer) m.invoke(context, permission);
                if (p != PackageManager.PERMISSION_GRANTED)
                    return false;
            } catch (Throwable e) {
                return false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
