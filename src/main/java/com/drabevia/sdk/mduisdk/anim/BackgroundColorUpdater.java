/*
 * Starts the TBS kernel download and registers a listener that restarts it each time a download
 * finishes with code 110, up to seven retries. The static counter is shared by every call: reload
 * zeroes it, and each retry increments it.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.content.Context;
import android.util.Log;

import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

public class BackgroundColorUpdater {

    public static int reloadCount;

    public static void reload(Context context) {
        LogUtil.info("hyw", "reload x5");
        reloadCount = 0;
        TbsDownloader.startDownload(context);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.info("hyw", " onDownloadFinish:" + i);
                LogUtil.info("hyw", "reload num:" + reloadCount);
                // Restart the download on result code 110, at most 7 times
                if (110 == i && reloadCount < 7) {
                    reloadCount++;
                    TbsDownloader.startDownload(context);
                }
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.info("hyw", " onInstallFinish:" + i);
                // Setting the counter to its cap means any later finish with code 110 no longer
                // restarts the download.
                reloadCount = 7;
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.e("hyw", " onDownloadProgress:" + i);
            }

        });
    }
}
