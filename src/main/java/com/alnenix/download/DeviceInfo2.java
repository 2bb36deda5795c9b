/*
 * Builds a JSON description of the device for the SDK, combining app and host identifiers from
 * SdkPrefs and DeviceHelper2 with telephony, network, location, DRM, root and emulator readings.
 * Most getters keep their result in a static field, so the first successful read is reused by both
 * getDeviceInfo and getDeviceInfoLite for the life of the process. When privacyConfig is set and a
 * flag forbids a direct read, the IMEI, IMSI, Android ID and MAC values come from that config
 * instead of the system. Permission checks go through DeviceHelper.hasPermission, and a missing
 * permission or a failing platform call yields an empty value rather than an exception.
 */
package com.alnenix.download;

import app.sdk.core.prefs.SdkPrefs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaDrm;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;

import com.telsaria.jtrw.impl.MzqPrivacyConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo2 {
    /**
     * When non-null, its isCanUse flags decide, per identifier, whether the value is taken from
     * this config instead of being read from the system; when null, every identifier is read
     * directly.
     */
    public static MzqPrivacyConfig privacyConfig;
    /** Result of the Alipay SDK check the task pages ask for, kept once made (JSON text). */
    public static String aliPaySdkCheckResult;
    /**
     * Cached IMEI: null means not resolved yet, while an empty string means a read was made and
     * gave no valid value, so no further system read is tried.
     */
    public static String imei;
    public static String imsi;
    public static String simCard;
    public static String imei1Cache;
    public static String imei2;
    /**
     * Cached Android ID, null until the first successful read; a read that throws leaves it null
     * so a later call retries.
     */
    public static String androidId;
    public static String macAddress;
    /**
     * 0 means not checked yet, 1 means a su binary was found and -1 means none was found or the
     * check threw.
     */
    public static int rootState = 0;//root状态
    /**
     * 0 means not checked yet, -1 caches a true result of isSimulator and 1 caches a false one.
     */
    public static int simulatorState = 0;
    /**
     * Base64 text of the DRM device ID, null until a read succeeds; failed reads are not cached.
     */
    public static String drmId = null;


    /**
     * 检测模拟器特征, 返回 true 表示未发现模拟器特征
     */
    public static final boolean isSimulator() {
        // Any non-zero state is a cached answer, so the getprop processes below run at most once
        // per process.
        if (simulatorState != 0) {
            return simulatorState == -1;
        }

        // Each property is read by launching a getprop process, so an unset property comes back as
        // an empty string rather than null.
        String cpuAbi = getSystemProperty("ro.product.cpu.abi");
        String sysRadio = getSystemProperty("ro.radio.use-ppp");
        String sysConsole = getSystemProperty("init.svc.console");

        boolean isAbi = "x86".equals(cpuAbi);
        boolean isPPP = "yes".equals(sysRadio);
        boolean empty = TextUtils.isEmpty(sysRadio);
        boolean isSvc = TextUtils.isEmpty(sysConsole);
        boolean result;
        // True only when the ABI is not x86, use-ppp is not "yes" and at least one of use-ppp or
        // the console service is unset; for example ABI "arm64-v8a" with an empty use-ppp gives
        // true, stored as -1.
        if (!isAbi && !isPPP && (empty || isSvc)) {
            result = true;
        } else {
            result = false;
        }
        if (result) {
            simulatorState = -1;
        } else {
            simulatorState = 1;
        }
        return result;
    }


    public static boolean copyToClipboard(Context context, String targetContent) {
        try {
            // Empty or null content skips the clipboard entirely and falls through to return
            // false.
            if (!TextUtils.isEmpty(targetContent)) {
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The trimmed text is set first, then replaced by a plain-text clip of the
                // untrimmed content, which becomes the primary clip.
                clipboard.setText(targetContent.trim());
                ClipData clip = ClipData.newPlainText(null, targetContent);
                clipboard.setPrimaryClip(clip);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback path: retries with setText alone and reports true only if that succeeds; a
            // null context ends here too and still returns false.
            boolean result = false;
            try {
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(targetContent + "");
                result = true;

            } catch (Exception e2) {
            }
            return result;
        }
        return false;
    }

    @SuppressWarnings("all")
    public static boolean isValidImei(String imei) {
        // Rejects empty input, the literal strings "null" and "unknown", and a few fixed
        // placeholder values, so only a value outside that set counts as an IMEI.
        return !(TextUtils.isEmpty(imei) || imei.equals("null") || imei.equals("000000000000000") || imei.equals("00000000") || imei.equals("80F28490") || imei.equals("111111111111111") || imei.equals("unknown"));
    }


    /**
     * 获取IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // With the config forbidding a direct read, the IMEI is replaced from the config on every
        // call, but only when READ_PHONE_STATE is held; without it the call returns an empty
        // string and leaves the cache as it was.
        if (privacyConfig != null && !privacyConfig.isCanUseImei()) {
            PermissionManager.getInstance();
            if (DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                imei = privacyConfig.getImei();
                if (!isValidImei(imei)) {
                    imei = "";
                }
            } else {
                return "";
            }
        }
        // Any non-null cache, including an empty one from a failed earlier read, is returned
        // without touching TelephonyManager again.
        if (imei != null) {
            return imei;
        }
        TelephonyManager manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        PermissionManager.getInstance();
        // A missing permission returns early without caching, so a later call made after the
        // permission is granted still performs the read.
        if (!DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            int sdkNum = Build.VERSION.SDK_INT;
            // Above API 26 getImei is used, otherwise getDeviceId; an exception leaves imei null,
            // which the validity check below turns into an empty cached value.
            if (sdkNum > 26) {
                imei = manager.getImei();
            } else {
                imei = manager.getDeviceId();
            }
        } catch (Exception e) {
        }
        if (!isValidImei(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取IMSI
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context, TelephonyManager telephonyManager) {
        // Same order as getImei: the config value overrides when allowed by permission, a null
        // from the config is stored as empty, and no permission returns empty without caching.
        if (privacyConfig != null && !privacyConfig.isCanUseImsi()) {
            PermissionManager.getInstance();
            if (DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                imsi = privacyConfig.getImsi();
                if (imsi == null) {
                    imsi = "";
                }
            } else {
                return "";
            }
        }
        if (imsi != null) {
            return imsi;
        }
        PermissionManager.getInstance();
        if (!DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            // Reuses the caller's manager when given one, otherwise fetches the service from the
            // application context.
            telephonyManager = getTelephonyManager(context, telephonyManager);
            imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                imsi = "";
            }
        } catch (Exception e) {
            // A failing read returns empty without caching, so the next call tries again.
            return "";
        }
        return imsi;
    }

    /**
     * 自定义获取设备信息
     */

    public static String getDeviceInfo(Context context) {
        // A null context or any exception thrown while filling the object yields the text "{}", so
        // one failing put discards every field gathered so far.
        if (context == null) {
            return "{}";
        }
        try {
            Context callerContext = context;
            // Most lookups use the application context, while callerContext is kept for the mzqId
            // lookup near the end.
            context = context.getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject jsonObject = new JSONObject();
            // The value stored under "appSecret" is the app key returned by SdkPrefs.
            jsonObject.put("appSecret", SdkPrefs.getInstance().getAppKey(context));
            jsonObject.put("appId", SdkPrefs.getInstance().getAppId(context));
            jsonObject.put("thirdUserId", SdkPrefs.getInstance().getThirdUserId(context));
            jsonObject.put("oaId", SdkPrefs.getInstance().getOaid(context));
            jsonObject.put("versionCode", DeviceHelper.getVersionCode(context));
            jsonObject.put("versionName", DeviceHelper.getVersionName(context));
            jsonObject.put("hostVersionCode", DeviceHelper2.getVersionCode(context));
            jsonObject.put("hostVersionName", DeviceHelper2.getVersionName(context));
            jsonObject.put("cacheOaid", SdkPrefs.getInstance().getCacheOaId(context));

            // The IMEI and Android ID getters fill the shared static caches, so later calls from
            // getDeviceInfoLite return the same values.
            jsonObject.put("imei1", getImei1(context));
            jsonObject.put("imei2", getImei2(context));
            jsonObject.put("imei", getImei(context));
            jsonObject.put("androidId", getAndroidId(context));
            jsonObject.put("sysApiVersion", "" + Build.VERSION.SDK_INT);
            jsonObject.put("deviceBrand", Build.BRAND);
            jsonObject.put("deviceModel", Build.MODEL);
            String networkCountryIso = "";
            // Each telephony query sits in its own try so a failure leaves that field at its
            // default instead of aborting the whole object.
            try {
                networkCountryIso = getTelephonyManager(context, telephonyManager).getNetworkCountryIso();
            } catch (Exception e) {
            }
            jsonObject.put("networkCountryIso", networkCountryIso);
            jsonObject.put("netType", DeviceHelper.getNetType(context) + "");
            jsonObject.put("display", Build.DISPLAY + "");
            boolean adbEnabled = isAdbEnabled(context);
            // Flag is 1 when the ADB setting is greater than zero, else 0.
            jsonObject.put("developModeFlag", adbEnabled ? 1 : 0);
            jsonObject.put("fingerPrint", Build.FINGERPRINT);

            String mDeviceSoftwareVersion = "";
            try {
                PermissionManager.getInstance();
                // The software version is read only with READ_PHONE_STATE; otherwise it stays
                // empty.
                if (DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager manager = telephonyManager;
                    if (manager == null) {
                        manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
                    }
                    mDeviceSoftwareVersion = manager.getDeviceSoftwareVersion();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("mDeviceSoftwareVersion", mDeviceSoftwareVersion);


            int networkRoaming = 0;
            try {
                boolean networkRoaming1 = getTelephonyManager(context, telephonyManager).isNetworkRoaming();
                networkRoaming = networkRoaming1 ? 1 : 0;
            } catch (Exception e) {
            }
            jsonObject.put("networkRoaming", networkRoaming);

            int phoneType = 0;
            try {
                phoneType = getTelephonyManager(context, telephonyManager).getPhoneType();
            } catch (Exception e) {
            }
            jsonObject.put("phoneType", phoneType);
            jsonObject.put("simOperatorName", getSimOperatorName2(context, telephonyManager));
            jsonObject.put("simState", DeviceHelper.getSimState(context, telephonyManager));
            // The "simCard" key carries the IMSI, using the same cache and privacy rules as
            // getImsi.
            jsonObject.put("simCard", getImsi(context, telephonyManager));
            jsonObject.put("deviceHost", Build.HOST + "");
            jsonObject.put("width", DeviceHelper.getScreenSize(context)[0]);
            jsonObject.put("height", DeviceHelper.getScreenSize(context)[1]);

            // getLocationCoords is called once per coordinate; with no permission or no last fix
            // the element is null, and JSONObject.put with a null value leaves the key absent.
            jsonObject.put("latitude", getLocationCoords(context)[0]);
            jsonObject.put("longitude", getLocationCoords(context)[1]);
            String mnc = "";
            try {
                TelephonyManager manager = telephonyManager;
                if (manager == null) {
                    manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
                }
                // getSimOperator returns the operator code of the SIM, stored under "mnc"; a
                // failure leaves it empty.
                mnc = manager.getSimOperator();
            } catch (Exception e) {
            }
            jsonObject.put("mnc", mnc);
            jsonObject.put("mobileBaseStationCode", getMobileBaseStationCode(context, telephonyManager));
            String wifiName = "";
            try {
                WifiManager wm = (WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
                WifiInfo wi = wm.getConnectionInfo();
                wifiName = wi.getSSID();
            } catch (Exception e) {
            }
            jsonObject.put("wifiName", wifiName);
            String simSerialNumber = "";
            PermissionManager.getInstance();
            // The SIM serial number is read only with READ_PHONE_STATE; any failure during the
            // read stores an empty string.
            if (DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    simSerialNumber = getTelephonyManager(context, telephonyManager).getSimSerialNumber();
                } catch (Exception e) {
                    simSerialNumber = "";
                }
            }
            jsonObject.put("simSerialNumber", simSerialNumber);
            boolean rooted = isRooted();
            jsonObject.put("rootFlag", rooted ? 1 : 0);
            // Concatenating with "" turns a null DRM ID into the text "null" in the JSON.
            jsonObject.put("drmId", "" + getDrmId());

            String cpuName = "";
            try {
                FileReader localFileReader = new FileReader("/proc/cpuinfo");
                String[] res;
                try {
                    // Only the first line of /proc/cpuinfo is read, split once on a colon followed
                    // by whitespace; for "Processor\t: AArch64 Processor rev 4" the value part
                    // becomes "AArch64Processorrev4" after spaces are removed.
                    res = (new BufferedReader(localFileReader)).readLine().split(":\\s+", 2);
                } finally {
                    localFileReader.close();
                }
                // If the line has no such separator the split returns one element, indexing the
                // second part throws, and the catch leaves cpuName empty.
                if (res.length >= 1) {
                    cpuName = res[1].replace(" ", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
                cpuName = "";
            }

            jsonObject.put("cpuName", cpuName);

            // A null MAC, returned when no wlan0 or eth0 interface exists, is written as the text
            // "null".
            jsonObject.put("mac", "" + getMacAddress());

            boolean isSimulator = isSimulator();
            // The flag is inverted from isSimulator: 0 when no emulator traits were found, 1 when
            // they were.
            jsonObject.put("simulatorFlag", isSimulator ? 0 : 1);

            jsonObject.put("mzqId", DeviceHelper2.getDeviceId(callerContext));

            String appPackageName = context.getPackageName();
            jsonObject.put("appPackageName", "" + appPackageName);
            String os = "Android";
            jsonObject.put("os", "" + os);

            String appMd5Sign = DeviceHelper2.getSignatureMd5(context, appPackageName);
            jsonObject.put("appMd5Sign", appMd5Sign);
            PermissionManager permissionManager = PermissionManager.getInstance();
            // Notification permission is checked through PermissionManager with a
            // NotificationPermissionHelper, stored as 1 or 0.
            boolean fNotice = permissionManager.checkPermission(context, new NotificationPermissionHelper());
            jsonObject.put("noticeBarAuthFlag", fNotice ? 1 : 0);
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return "{}";
    }

    @SuppressLint("MissingPermission")
    public static String getImeiWithManager(Context context, TelephonyManager telephonyManager) {
        // Same logic as getImei, except the caller must supply a non-null TelephonyManager; a null
        // one throws inside the try and the result becomes an empty cached value.
        if (privacyConfig != null && !privacyConfig.isCanUseImei()) {
            PermissionManager.getInstance();
            if (DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                imei = privacyConfig.getImei();
                if (!isValidImei(imei)) {
                    imei = "";
                }
            } else {
                return "";
            }
        }
        if (imei != null) {
            return imei;
        }
        PermissionManager.getInstance();
        if (!DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {

            int sdkNum = Build.VERSION.SDK_INT;
            if (sdkNum > 26) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        if (!isValidImei(imei)) {
            imei = "";
        }
        return imei;
    }


    public static String getAndroidId(Context context) {
        // Unlike the IMEI path, the config override here needs no permission and runs on every
        // call while the flag forbids a direct read.
        if (privacyConfig != null && !privacyConfig.isCanUseAndroId()) {
            androidId = privacyConfig.getAndroidId();
            if (androidId == null) {
                androidId = "";
            }
        }
        if (androidId != null) {
            return androidId;
        }
        try {
            // A null from Settings is cached as empty; an exception returns null without caching,
            // so callers can see null.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return androidId;
    }

    public static String getImei2(Context context) {
        // Cached second IMEI; a null context returns empty without caching.
        if (imei2 != null) {
            return imei2;
        }
        if (context == null) {
            return "";
        }
        try {
            // Takes index 1 of the array from DeviceHelper.getDeviceImeis; any exception, such as
            // a shorter array, returns empty without caching so the next call retries.
            imei2 = DeviceHelper.getDeviceImeis(context.getApplicationContext())[1];
            if (imei2 == null) {
                imei2 = "";
            }
        } catch (Exception e) {
            return "";
        }
        return imei2;
    }

    public static String getImei1(Context context) {
        if (imei1Cache != null) {
            return imei1Cache;
        }
        if (context == null) {
            return "";
        }
        try {
            // Takes index 0 of the same array, with the same caching and failure rules as
            // getImei2.
            imei1Cache = DeviceHelper.getDeviceImeis(context.getApplicationContext())[0];
            if (imei1Cache == null) {
                imei1Cache = "";
            }
        } catch (Exception e) {
            return "";
        }
        return imei1Cache;
    }

    public static String getMacAddress() {
        // The config value overrides on every call while the flag forbids a direct read, with null
        // stored as empty.
        if (privacyConfig != null && !privacyConfig.isCanUseMacAddress()) {
            macAddress = privacyConfig.getMacAddress();
            if (macAddress == null) {
                macAddress = "";
            }
        }
        if (macAddress != null) {
            return macAddress;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nif = networkInterfaces.nextElement();
                // Only interfaces named wlan0 or eth0 are considered, and the first one found
                // decides the result.
                if (!"wlan0".equals(nif.getName()) && !"eth0".equals(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // A matching interface without a hardware address returns empty and does not cache
                // it.
                if (macBytes == null || macBytes.length == 0) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is printed as two upper-case hex digits plus a colon, negative
                    // bytes included; bytes 1A 2B 3C 4D 5E 6F give "1A:2B:3C:4D:5E:6F:" before the
                    // trailing colon is removed and the text is lowercased.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                macAddress = res1.toString().toLowerCase(Locale.getDefault());
                if (macAddress == null) {
                    macAddress = "";
                }
                return macAddress;
            }
            // 没有 wlan0 / eth0 网卡
            return null;
        } catch (Throwable ex) {
        }
        // Any Throwable from interface enumeration ends here with an empty, uncached result.
        return "";
    }


    public static String getDrmId() {
        if (drmId != null) {
            return drmId;
        }

        int sdkNum = Build.VERSION.SDK_INT;
        // API 17 and below return null without caching; MediaDrm is not queried there.
        if (sdkNum <= 17) {
            return null;
        }
        final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
        try {
            // The DRM object is released in the finally block whether or not the property read
            // succeeds.
            MediaDrm mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] id;
            try {
                id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            } finally {
                mediaDrm.release();
            }
            // NO_WRAP keeps the Base64 text on one line; any Throwable above returns null and
            // leaves the cache unset.
            drmId = Base64.encodeToString(id, Base64.NO_WRAP);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return drmId;
    }

    public static TelephonyManager getTelephonyManager(Context context, TelephonyManager telephonyManager) {
        // Returns the given manager unchanged; otherwise fetches a new one from the application
        // context without storing it, so callers passing null trigger a lookup each time.
        if (telephonyManager != null) {
            return telephonyManager;
        }
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
        return telephonyManager;
    }


    public static String getSimOperatorName2(Context context, TelephonyManager telephonyManager) {
        try {
            telephonyManager = getTelephonyManager(context, telephonyManager);
            // Any exception, including a null context, gives an empty operator name.
            return telephonyManager.getSimOperatorName();
        } catch (Exception e) {
        }
        return "";

    }


    @SuppressLint("MissingPermission")
    public static String getMobileBaseStationCode(Context context, TelephonyManager telephonyManager) {
        String mobileBaseStationCode = "";
        // Needs ACCESS_FINE_LOCATION; without it the result is an empty string.
        if (DeviceHelper.hasPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            int cellId = 0;
            int mlacId = 0;
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
            }
            if (telephonyManager != null) {
                try {
                    CellLocation cellLocation = telephonyManager.getCellLocation();
                    int phoneType = telephonyManager.getPhoneType();
                    // CDMA phones report base station ID and network ID, every other phone type is
                    // treated as GSM with cell ID and location area code.
                    if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                        cellId = cdmaCellLocation.getBaseStationId();//获取基站id
                        mlacId = cdmaCellLocation.getNetworkId();//获取网络id
                    } else {
                        GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                        cellId = gsmCellLocation.getCid();//获取基站id
                        mlacId = gsmCellLocation.getLac();//获取网络id
                    }
                    // Joined with a hyphen, so cell 12345 in area 678 becomes "12345-678"; a null
                    // cell location or a failed cast throws and the catch yields an empty string.
                    mobileBaseStationCode = cellId + "-" + mlacId;
                } catch (Exception e) {
                    mobileBaseStationCode = "";
                }
            }
        }
        return mobileBaseStationCode;
    }

    @SuppressLint("MissingPermission")
    public static String[] getLocationCoords(Context context) {
        // Index 0 is latitude and index 1 longitude, both left null unless a fix is found.
        String[] res = new String[2];
        try {
            if (DeviceHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);//精度定位,依靠GPS芯片计算获取
                criteria.setAltitudeRequired(false);//不要海拔信息
                criteria.setBearingRequired(false);//不要方向信息
                criteria.setCostAllowed(false);//不花费钱,依靠不花费钱的网络信息获取
                criteria.setPowerRequirement(Criteria.POWER_LOW);//低等电耗
                // Only the last known fix from the network provider is used; no new location
                // request is made.
                Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                System.out.println("akjsdajksd--" + lastKnownLocation);
                if (lastKnownLocation != null) {
                    //获取经度和纬度
                    System.out.println("askdja--" + lastKnownLocation.getLongitude());
                    System.out.println("askdja--" + lastKnownLocation.getLatitude());
                    res[0] = lastKnownLocation.getLatitude() + "";
                    res[1] = lastKnownLocation.getLongitude() + "";
                }
            }
        } catch (Exception e) {

        }
        return res;
    }

    public static final String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs the getprop command for one property and joins every output line without
            // separators; an IOException returns empty.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuffer sb = new StringBuffer();
            while ((line = input.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }

    public static boolean isAdbEnabled(Context context) {
        boolean adbEnabled = false;
        try {
            // Reads the ADB setting with 0 as default, so a missing setting or an exception both
            // give false.
            adbEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
        }
        return adbEnabled;
    }


    /**
     * 判断手机设备是否root
     */
    public static boolean isRooted() {
        // A cached -1 answers false and a cached 1 answers true, so the file checks run once per
        // process.
        if (rootState != 0) {
            return rootState == -1 ? false : true;
        }

        boolean isRooted = false;
        try {

            // Looks for a su binary in /system/bin, then /system/xbin; finding either marks the
            // device as rooted.
            File file = new File("/system/bin/su");
            if (file.exists()) {
                isRooted = true;
            } else {
                file = new File("/system/xbin/su");
                if (file.exists()) {
                    isRooted = true;
                }
            }
        } catch (Exception e) {
            // An exception while checking caches the not-rooted state and returns false.
            rootState = -1;
            return false;
        }

        if (isRooted) {
            rootState = 1;
        } else {
            rootState = -1;
        }

        return isRooted;
    }


    /**
     * Builds a smaller object than getDeviceInfo with the same null and failure rules, leaving out
     * app credentials, location, most telephony details, CPU, MAC, signature and notification
     * state.
     */
    public static String getDeviceInfoLite(Context context) {
        if (context == null) {
            return "{}";
        }
        try {
            Context callerContext = context;
            context = context.getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oaId", SdkPrefs.getInstance().getOaid(context));
            jsonObject.put("versionCode", DeviceHelper.getVersionCode(context));
            jsonObject.put("versionName", DeviceHelper.getVersionName(context));
            jsonObject.put("hostVersionCode", DeviceHelper2.getVersionCode(context));
            jsonObject.put("hostVersionName", DeviceHelper2.getVersionName(context));
            jsonObject.put("cacheOaid", SdkPrefs.getInstance().getCacheOaId(context));

            // Shares the static identifier caches with getDeviceInfo, so whichever method runs
            // first decides the cached values.
            jsonObject.put("imei1", getImei1(context));
            jsonObject.put("imei2", getImei2(context));
            jsonObject.put("imei", getImei(context));
            jsonObject.put("androidId", getAndroidId(context));
            jsonObject.put("sysApiVersion", "" + Build.VERSION.SDK_INT);
            jsonObject.put("deviceBrand", Build.BRAND);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("netType", DeviceHelper.getNetType(context) + "");
            boolean adbEnabled = isAdbEnabled(context);
            jsonObject.put("developModeFlag", adbEnabled ? 1 : 0);
            jsonObject.put("simOperatorName", getSimOperatorName2(context, telephonyManager));
            jsonObject.put("simState", DeviceHelper.getSimState(context, telephonyManager));
            jsonObject.put("deviceHost", Build.HOST + "");
            jsonObject.put("width", DeviceHelper.getScreenSize(context)[0]);
            jsonObject.put("height", DeviceHelper.getScreenSize(context)[1]);

            boolean rooted = isRooted();
            jsonObject.put("rootFlag", rooted ? 1 : 0);
            jsonObject.put("drmId", "" + getDrmId());

            // Uses the same inverted flag as getDeviceInfo: 0 when isSimulator returns true.
            boolean isSimulator = isSimulator();
            jsonObject.put("simulatorFlag", isSimulator ? 0 : 1);

            jsonObject.put("mzqId", DeviceHelper2.getDeviceId(callerContext));

            String appPackageName = context.getPackageName();
            jsonObject.put("appPackageName", "" + appPackageName);
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return "{}";
    }

}
