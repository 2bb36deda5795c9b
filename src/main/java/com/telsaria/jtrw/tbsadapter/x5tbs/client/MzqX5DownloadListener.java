package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * A file link tapped in a task page (X5 web view): handed to the browser or download manager of the
 * device.
 */
public class MzqX5DownloadListener implements DownloadListener {
    private final Context context;

    public MzqX5DownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
