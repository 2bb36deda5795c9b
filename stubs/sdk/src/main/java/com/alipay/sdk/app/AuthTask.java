// Stand-in for the Alipay SDK's authorization task. There is no Alipay app to hand the user to, so every request
// ends as the user backing out of it (resultStatus 6001), which the app treats as a cancel.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** {resultStatus, result, memo} as the SDK answers. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "6001");
        r.put("result", "");
        r.put("memo", "用户取消");
        return r;
    }
}
