package com.alipay.sdk.r352BHu102r352BHu556u102;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Trade id helper: keeps one id (with its key and issue time) in private preferences. The
 * string getters return the id, the key, or a device stand-in id; the record getters load the
 * stored record, creating one when asked; the boolean call drops the stored record and reports
 * whether one existed; the void call clears it.
 */
public class Uc50Ryu101Uc50Ryu431u101 {
    private static final String PREFS = "alipay_tid";

    protected Uc50Ryu101Uc50Ryu431u101() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static NCJhUlu100NCJhUlu739u100 load(Context context) {
        SharedPreferences sp = prefs(context);
        String tid = sp.getString("tid", null);
        if (tid == null) {
            return null;
        }
        return new NCJhUlu100NCJhUlu739u100(tid, sp.getString("key", ""), sp.getLong("time", 0L));
    }

    private static synchronized NCJhUlu100NCJhUlu739u100 loadOrCreate(Context context) {
        NCJhUlu100NCJhUlu739u100 info = load(context);
        if (info == null) {
            String tid = UUID.randomUUID().toString().replace("-", "");
            String key = Long.toHexString(Double.doubleToLongBits(Math.random()));
            long now = System.currentTimeMillis();
            prefs(context).edit().putString("tid", tid).putString("key", key).putLong("time", now).apply();
            info = new NCJhUlu100NCJhUlu739u100(tid, key, now);
        }
        return info;
    }

    /** The stored id, or "" when none. */
    public static String KFAizďKFAizಃď(Context context) {
        NCJhUlu100NCJhUlu739u100 info = load(context);
        return info == null ? "" : info.NCJhUlĀNCJhUlܹĀ();
    }

    /** The stored key, or "" when none. */
    public static String cWBZkSĈcWBZkSъĈ(Context context) {
        NCJhUlu100NCJhUlu739u100 info = load(context);
        return info == null ? "" : info.Uc50RyāUc50Ryбā();
    }

    /** Device stand-in id (no IMEI access): the Android id. */
    public static String JLBjXĉJLBjXիĉ(Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Subscriber stand-in id: the Android id reversed. */
    public static String fWxdXčfWxdXݩč(Context context) {
        return new StringBuilder(JLBjXĉJLBjXիĉ(context)).reverse().toString();
    }

    /** Drops the stored record; true when one was there. */
    public static boolean I1vFiĖI1vFiӛĖ(Context context) throws Exception {
        boolean had = load(context) != null;
        prefs(context).edit().clear().apply();
        return had;
    }

    /** Stored record, created when missing. */
    public static NCJhUlu100NCJhUlu739u100 gUfEĐgUfEͨĐ(Context context) {
        return loadOrCreate(context);
    }

    /** Stored record or null. */
    public static NCJhUlu100NCJhUlu739u100 XNQzoĕXNQzo୭ĕ(Context context) {
        return load(context);
    }

    /** A fresh record replacing the stored one. */
    public static NCJhUlu100NCJhUlu739u100 fwhEGĒfwhEGࠇĒ(Context context) {
        prefs(context).edit().clear().apply();
        return loadOrCreate(context);
    }

    /** Stored id, created when missing. */
    public static synchronized String U2rgVČU2rgVڂČ(Context context) {
        return loadOrCreate(context).NCJhUlĀNCJhUlܹĀ();
    }

    public static void PS4QlMĆPS4QlMީĆ(Context context) {
        prefs(context).edit().clear().apply();
    }
}
