package com.hz.lib.xutil.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.NetworkChangeReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state (needs ACCESS_NETWORK_STATE).
 */
public final class NetworkUtils {

    public enum NetState {
        NET_NO, NET_WIFI, NET_MOBILE, NET_UNKNOWN
    }

    private static final List<NetworkChangeReceiver.NetStateChangeObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static NetState getNetStateType() {
        NetworkInfo info = activeInfo(XUtil.getContext());
        if (info == null || !info.isConnected()) return NetState.NET_NO;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetState.NET_MOBILE;
            default:
                return NetState.NET_UNKNOWN;
        }
    }

    public static void addNetworkChangeObserver(NetworkChangeReceiver.NetStateChangeObserver observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void removeNetworkChangeObserver(NetworkChangeReceiver.NetStateChangeObserver observer) {
        OBSERVERS.remove(observer);
    }
}
