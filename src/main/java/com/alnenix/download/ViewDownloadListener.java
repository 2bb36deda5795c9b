package com.alnenix.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A file link tapped in a task page (system web view): handed to the browser or download manager of
 * the device.
 */
public class ViewDownloadListener implements android.webkit.DownloadListener {
    private final Context context;

    public ViewDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        openExternally(context, url);
    }

    static void openExternally(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DeviceHelper.showShortToast(context, "无法打开下载链接");
        }
    }
}
