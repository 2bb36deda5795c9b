// Stand-in for the Moku ("疯狂赚") task SDK: startSdk opens the Moku task wall, the Moku server's page
// (the labor settings point its host at the backend) with the options as query parameters; without
// userId, appId or appSecret it refuses to start.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.ui.MokuWallActivity;

import java.util.Map;

public final class MokuHelper {
    public static final String HOST = "https://api.mokuplanet.example";

    private MokuHelper() {
    }

    public static void startSdk(Context context, MokuOptions options) {
        for (String required : new String[]{"userId", "appId", "appSecret"}) {
            if (options.getString(required).isEmpty()) {
                throw new IllegalArgumentException("MokuOptions." + required + " is required");
            }
        }
        StringBuilder url = new StringBuilder(HOST).append("/wall?");
        for (Map.Entry<String, Object> e : options.all().entrySet()) {
            if ("appSecret".equals(e.getKey())) {
                continue;
            }
            url.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(String.valueOf(e.getValue()))).append('&');
        }
        Intent intent = new Intent(context, MokuWallActivity.class);
        intent.putExtra(MokuWallActivity.EXTRA_URL, url.toString());
        intent.putExtra(MokuWallActivity.EXTRA_TITLE, options.getString("titleText"));
        intent.putExtra(MokuWallActivity.EXTRA_TITLE_COLOR, options.getString("titleColor"));
        intent.putExtra(MokuWallActivity.EXTRA_TITLE_TEXT_COLOR, options.getString("titleTextColor"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
