// Stand-in for the JPush push SDK: there is no push service; init gives the device a registration id (kept in the
// app's preferences so it stays the same across restarts) and setAlias records the alias for it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String SP = "jpush_standin";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences sp = sp(context);
        if (!sp.contains("registration_id")) {
            sp.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /**
     * The registration id, or "" before init.
     */
    public static String getRegistrationID(Context context) {
        return sp(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sp(context).edit().putString("alias", alias).putInt("alias_sequence", sequence).apply();
    }
}
