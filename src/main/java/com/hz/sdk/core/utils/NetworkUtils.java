/*
 * Classifies the current connection as ethernet, Wi-Fi, a mobile generation, unknown or none, and
 * maps that to a short label; it also keeps the serving cell's area code and cell id in a shared
 * static key. fetchCellLocation fills the key from the legacy cell location and then calls
 * requestCellInfoUpdate, which on newer platform versions asks for fresh cell info asynchronously
 * and, on the main thread, overwrites the key with the registered cell for the default data slot.
 * getCellKey reuses the cached key unless it is empty or contains "-1", in which case it refetches
 * first.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 需要访问网络状态权限
 * <p>
 * {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />}
 */

public class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Ethernet, unknown and no connection all map to an empty string, so an empty result alone
     * does not tell these cases apart.
     */
    public static String getNetworkTypeName(Context context) {
        String networkTypeName = "";
        NetworkType networkType = getNetworkType(context);
        switch (networkType) {
            case NETWORK_UNKNOWN:
                break;
            case NETWORK_WIFI:
                networkTypeName = "WIFI";
                break;
            case NETWORK_ETHERNET:
                break;
            case NETWORK_2G:
                networkTypeName = "2G";
                break;
            case NETWORK_3G:
                networkTypeName = "3G";
                break;
            case NETWORK_4G:
                networkTypeName = "4G";
                break;
            case NETWORK_NO:
                break;
            case NETWORK_5G:
                networkTypeName = "5G";
                break;
            default:
                break;
        }
        return networkTypeName;
    }

    /**
     * Ethernet counts as present while connecting as well as when connected; a missing service,
     * network info or state gives false.
     */
    private static boolean isEthernetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo ethNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethNetInfo == null) {
            return false;
        }
        NetworkInfo.State state = ethNetInfo.getState();
        if (state == null) {
            return false;
        }
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * 基站key（lac&cid），有可能包含-1
     */
    private static String cellKey = "";

    /**
     * A valid cached key is returned without any system call; a refetch sets the key synchronously
     * from the legacy location when permission is granted, but from Q the asynchronous callback
     * may replace it after this returns, so two calls can give different keys.
     */
    public static String getCellKey(Context context) {
        if (TextUtils.isEmpty(cellKey) || cellKey.contains("-1")) {
            fetchCellLocation(context);
        }
        return cellKey;
    }


    /**
     * 得到连接的网络类型
     */
    public static NetworkType getNetworkType(Context context) {

        // Checked before the active network, so a connected or connecting ethernet wins even when
        // another network is the active one.
        if (isEthernetConnected(context)) {
            return NetworkType.NETWORK_ETHERNET;
        }

        NetworkInfo networkInfo = getActiveNetworkInfo2(context);

        // No active network, or one that reports itself unavailable, counts as no connection.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {

                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case 16:
                    return NetworkType.NETWORK_2G;

                case 17: // TelephonyManager.NETWORK_TYPE_TIME_SCDMA (not public in the SDK)
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetworkType.NETWORK_3G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                case 18:
                    return NetworkType.NETWORK_4G;
                case 20:
                    return NetworkType.NETWORK_5G;

                // Subtypes not listed fall back to the subtype name; only the three names below
                // count as 3G, and any other mobile subtype or network type ends as unknown.
                default:
                    String subtypeName = networkInfo.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return NetworkType.NETWORK_3G;
                    }
                    break;
            }
        }
        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * Values returned by getNetworkType; getNetworkTypeName gives labels to five of them.
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * Null when the connectivity service is unavailable; callers treat null as no connection.
     */
    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return null;
        }
        //noinspection deprecation
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns a map with "cid" and "lac", empty when location permission is missing or anything
     * throws. As a side effect it sets cellKey as "lac&cid", so lac 4660 and cid 22136 give
     * "4660&22136", then asks for the newer cell info.
     */
    public static Map<String, Integer> fetchCellLocation(Context context) {
        Map<String, Integer> celllocations = new HashMap<String, Integer>();
        try {
            TelephonyManager mTelNet = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 0 means granted; without fine location permission nothing is read and cellKey keeps
            // its previous value.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                return celllocations;
            }
            CellLocation location = mTelNet.getCellLocation();

            // Phone type 2 takes the CDMA branch and any other type is cast to a GSM location; a
            // null location or a failed cast lands in the catch before anything is stored, leaving
            // an empty map.
            if (mTelNet.getPhoneType() == 2) {
                CdmaCellLocation cdmacell = (CdmaCellLocation) location;
                //此处使用cdma的基站id
                int cellId = cdmacell.getBaseStationId();
                //获取cdma网络id作为lac
                int lac = cdmacell.getNetworkId();
                celllocations.put("cid", cellId);
                celllocations.put("lac", lac);
                cellKey = lac + "&" + cellId;
            } else {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
                int lac = gsmCellLocation.getLac();//取出当前使用的基站区域码
                int cellId = gsmCellLocation.getCid();//取出当前使用的基站id号
                celllocations.put("cid", cellId);
                celllocations.put("lac", lac);
                cellKey = lac + "&" + cellId;
            }
            // Reached only after a successful legacy read; its result may overwrite the key just
            // set.
            requestCellInfoUpdate(context);
        } catch (Throwable e) {
        }
        return celllocations;
    }

    /**
     * 根据默认数据卡所在卡槽的已注册基站信息更新cellKey
     */
    @SuppressLint("MissingPermission")
    private static void updateCellKeyFromInfo(SubscriptionManager subscriptionManager, List<CellInfo> cellInfos) {
        // The subscription lookups below need this level; older versions keep whatever key the
        // legacy read produced.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        try {
            int subscriptionId;
            int slotId = 0;
            // From N the default data subscription is used; below that the default SMS
            // subscription is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                subscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
            } else {
                subscriptionId = SmsManager.getDefaultSmsSubscriptionId();
            }
            //根据sub id获取slot id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (subscriptionManager != null && subscriptionManager.getAccessibleSubscriptionInfoList() != null && !subscriptionManager.getAccessibleSubscriptionInfoList().isEmpty()) {
                    for (SubscriptionInfo subscriptionInfo : subscriptionManager.getAccessibleSubscriptionInfoList()) {
                        if (subscriptionId == subscriptionInfo.getSubscriptionId()) {
                            slotId = subscriptionInfo.getSimSlotIndex();
                            break;
                        }
                    }
                }
            }
            // Unregistered cells are removed from the passed list in place, and the position in
            // what remains is taken as the slot index: with slot 1 and registered cells [A, B], B
            // is used.
            Iterator<CellInfo> it = cellInfos.iterator();
            while (it.hasNext()) {
                CellInfo cellInfo = it.next();
                if (!cellInfo.isRegistered()) {
                    it.remove();
                }
            }
            // Fewer registered cells than slot + 1 leaves the key unchanged, for example one
            // registered cell with slot 1.
            if (cellInfos.size() <= slotId) { // 通过index来获取可能有异常。
                return;
            }
            CellInfo cellInfo = cellInfos.get(slotId);//使用对应卡槽的数据
            if (cellInfo == null) {
                return;
            }
            // Each technology writes its area code and cell id in the same "area&cell" form; a
            // cell type not listed, or NR below Q, leaves the key unchanged.
            if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                cellKey = cellInfoGsm.getCellIdentity().getLac() + "&" + cellInfoGsm.getCellIdentity().getCid();
            } else if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma cellInfoGsm = (CellInfoCdma) cellInfo;
                cellKey = cellInfoGsm.getCellIdentity().getNetworkId() + "&" + cellInfoGsm.getCellIdentity().getBasestationId();
            } else if (cellInfo instanceof CellInfoLte) {
                CellInfoLte cellInfoGsm = (CellInfoLte) cellInfo;
                cellKey = cellInfoGsm.getCellIdentity().getTac() + "&" + cellInfoGsm.getCellIdentity().getCi();
            } else if (cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma cellInfoGsm = (CellInfoWcdma) cellInfo;
                cellKey = cellInfoGsm.getCellIdentity().getLac() + "&" + cellInfoGsm.getCellIdentity().getCid();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoNr) {
                CellInfoNr temp = (CellInfoNr) cellInfo;
                CellIdentityNr cellIdentityNr = (CellIdentityNr) temp.getCellIdentity();
                cellKey = cellIdentityNr.getTac() + "&" + cellIdentityNr.getNci();
            }
        } catch (Exception e) {
            // Any failure leaves cellKey at its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Matches the no-connection test in getNetworkType but ignores ethernet and returns false on
     * any exception.
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isAvailable();
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Does nothing below LOLLIPOP_MR1. From Q it needs fine location permission and requests fresh
     * cell info asynchronously; below Q it reads the current cell list synchronously.
     */
    public static void requestCellInfoUpdate(Context context) {
        final TelephonyManager mTelNet = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        final SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                return;
            }
            mTelNet.requestCellInfoUpdate(new Executor() {
                @Override
                public void execute(Runnable runnable) {
                    // Each callback is posted to the main looper, so updateCellKeyFromInfo runs on
                    // the main thread and writes cellKey there.
                    new Handler(context.getMainLooper()).post(runnable);
                }
            }, new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(@NonNull List<CellInfo> cellInfos) {
                    updateCellKeyFromInfo(subscriptionManager, cellInfos);
                }
            });
        } else {
            // The list from getAllCellInfo is passed directly, and updateCellKeyFromInfo removes
            // unregistered entries from it.
            updateCellKeyFromInfo(subscriptionManager, mTelNet.getAllCellInfo());
        }
    }

}
