package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 chrome client of the task page: progress, file choosers and JS dialogs go to the page host's
 * callback (a dialog the host does not take is shown as usual).
 */
public class MzqX5ChromeClient extends WebChromeClient {
    private final Context context;
    private final ChromeClientCallback callback;

    public MzqX5ChromeClient(Context context, ChromeClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callback.onProgressChanged(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return callback.showFileChooser(filePathCallback::onReceiveValue, Intent.createChooser(intent, "选择图片"));
    }

    @Override
    public void openFileChooser(final ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        callback.openFileChooser(uploadFile::onReceiveValue);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return callback.onJsAlert(url, message) || super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return callback.onJsConfirm(url, message) || super.onJsConfirm(view, url, message, result);
    }

    public Context getContext() {
        return context;
    }
}
