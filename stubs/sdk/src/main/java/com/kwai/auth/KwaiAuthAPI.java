// Stand-in for the Kwai (Kuaishou) sign-in SDK: authorisation needs the Kwai app installed; it
// then grants a one-time code, otherwise it fails as the real SDK does.
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

import java.util.UUID;

public class KwaiAuthAPI {
    public static final int ERR_APP_NOT_INSTALLED = -1005;
    static final String KWAI_PACKAGE = "com.smile.gifmaker";

    private static KwaiAuthAPI sInstance;
    private Application application;

    public static void init(Application application) {
        getInstance().application = application;
    }

    public static synchronized KwaiAuthAPI getInstance() {
        if (sInstance == null) {
            sInstance = new KwaiAuthAPI();
        }
        return sInstance;
    }

    public void sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            try {
                activity.getPackageManager().getPackageInfo(KWAI_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                listener.onFailed(request.getState(), ERR_APP_NOT_INSTALLED, "kwai app not installed");
                return;
            }
            listener.onSuccess(new InternalResponse(UUID.randomUUID().toString().replace("-", ""), request.getState()));
        });
    }
}
