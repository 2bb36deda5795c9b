package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.graphics.Bitmap;

import com.telsaria.jtrw.impl.ClientCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 web view client of the task page: page starts and ends, errors and navigation go to the page
 * host's callback.
 */
public class MzqX5WebViewClient extends WebViewClient {
    private final ClientCallback callback;

    public MzqX5WebViewClient(ClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (callback != null) {
            callback.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (callback != null) {
            callback.onReceivedError(description, errorCode, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (callback != null && request != null && request.isForMainFrame()) {
            callback.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (callback != null && request != null && request.isForMainFrame()) {
            callback.onReceivedHttpError(String.valueOf(request.getUrl()), response.getReasonPhrase(), response.getStatusCode());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return callback != null && callback.shouldOverrideUrlLoading(url);
    }
}
