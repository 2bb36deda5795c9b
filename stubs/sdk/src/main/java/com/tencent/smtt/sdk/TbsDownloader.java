// Stand-in for Tencent X5 (TBS) WebView: the X5 core download. There is no core to fetch here: the
// listener hears that the download could not happen (code 110 "no core for this device").
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {
    public static final int NO_CORE = 110;

    public static void startDownload(Context context) {
        if (QbSdk.listener != null) QbSdk.listener.onDownloadFinish(NO_CORE);
    }

    public static void startDownload(Context context, boolean forNoCore) {
        startDownload(context);
    }
}
