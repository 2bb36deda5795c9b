// Stand-in for the Shuzilm device-fingerprint SDK: there is no fingerprint service here, so a query answers with an
// empty id (which the app treats as "no risk id").
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    private static String channel;

    public static void init(Context context, String ch) {
        channel = ch;
    }

    public static void getQueryID(Context context, String key, String extra, int mode, Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }
}
