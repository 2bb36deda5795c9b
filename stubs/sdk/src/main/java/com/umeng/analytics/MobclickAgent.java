// Stand-in for the UMeng analytics SDK: the signed-in account is only logged; nothing is sent.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
        Log.i("MobclickAgent", "profile sign-in: " + userId);
    }
}
