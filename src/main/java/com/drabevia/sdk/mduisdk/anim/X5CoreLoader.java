package com.drabevia.sdk.mduisdk.anim;

import android.content.Context;

import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Sets up the X5 web core for the task pages: initialises the environment, records whether the core
 * came up (SdkConfig2.x5Success, sent with every request) and, when it did not, asks for the core
 * download again (BackgroundColorUpdater.reload).
 */
public final class X5CoreLoader {
    private X5CoreLoader() {
    }

    public static void load(final Context context) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtil.info("X5CoreLoader", "core init finished");
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                SdkConfig2.x5Success = isX5Core;
                LogUtil.info("X5CoreLoader", "x5 core: " + isX5Core);
                if (!isX5Core) {
                    BackgroundColorUpdater.reload(context);
                }
            }
        });
    }
}
