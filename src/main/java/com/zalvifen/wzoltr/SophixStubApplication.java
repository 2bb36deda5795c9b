/*
 * Stub application that starts Sophix hot-fix patching before the real MainApplication, which the
 * SophixEntry annotation names. attachBaseContext installs MultiDex first, then configures and
 * initializes Sophix. It skips Sophix in processes whose UID falls in Android's isolated-process
 * range.
 */
package com.zalvifen.wzoltr;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String logTag = "SophixStubApplication";

    // 此处SophixEntry应指定真正的Application，并且保证RealApplicationStub类名不被混淆。
    @Keep
    @SophixEntry(MainApplication.class)
    static class RealApplicationStub {

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // 创建独立进程实例的，无需执行热修复初始化。
        int myUid = android.os.Process.myUid();
        if (myUid >= 99000 && myUid <= 99999) {
            return;
        }
        initSophix();
    }

    /**
     * If the version lookup fails, the exception is swallowed and the version stays "0.0.0".
     * Patches are then matched against that value.
     */
    private void initSophix() {
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // Every setter in this chain must come before initialize(), which starts patch loading
        // with the settings given so far.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_SOPHIX_APP_KEY", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_SECRET")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            Log.i(logTag, "sophix load patch success!");
                        } else if (code == 12) {
                            Log.i(logTag, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

}
