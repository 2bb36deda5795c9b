package com.telsaria.jtrw.impl;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * What the page host hears from the web view's chrome: load progress, file choosers and JS dialogs.
 */
public interface ChromeClientCallback {
    void onProgressChanged(int progress);

    void openFileChooser(ValueCallback<Uri> callback);

    boolean showFileChooser(ValueCallback<Uri[]> callback, Intent intent);

    boolean onJsAlert(String url, String message);

    boolean onJsConfirm(String url, String message);
}
