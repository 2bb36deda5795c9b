// Stand-in for Tencent X5 (TBS) WebView: the X5 core switch. This stand-in has no X5 core; the
// pages run in android.webkit.WebView, so the core counts as not loaded (version 0) and init
// reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    static TbsListener listener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static int getTbsSdkVersion() {
        return 0;
    }

    public static void setTbsListener(TbsListener l) {
        listener = l;
    }
}
