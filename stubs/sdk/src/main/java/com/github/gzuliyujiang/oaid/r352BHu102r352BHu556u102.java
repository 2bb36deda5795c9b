// Stand-in for the OAID library's device id helper: the device's OAID provider. A phone has one OAID; here it is
// made the first time it is asked for (a random id in the provider's UUID form) and kept with the device's data
// (the "oaid_provider" preferences), so every later ask on this device answers the same id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class r352BHu102r352BHu556u102 {

    public static synchronized String JLBjXĉJLBjXիĉ(Context context) {
        if (context == null) {
            return "";
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        SharedPreferences provider = app.getSharedPreferences("oaid_provider", Context.MODE_PRIVATE);
        String oaid = provider.getString("oaid", "");
        if (oaid.isEmpty()) {
            oaid = UUID.randomUUID().toString();
            provider.edit().putString("oaid", oaid).commit();
        }
        return oaid;
    }
}
