package com.telsaria.jtrw.sobot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnenix.download.FileChooserCancelListener;
import com.hz.wzsdk.labor.LaborSettings;

/**
 * The customer-service chat of the task platform: its web page (extra "url") in a web view that may
 * pick pictures to send; cancelling the picker hands the page an empty choice.
 */
public class SobotMainActivity extends Activity {
    static final int REQUEST_PICK = 7001;

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                uploadMessageArray = callback;
                askForPicture();
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null && url.length() > 0 && !"null".equals(url)) {
            webView.loadUrl(LaborSettings.rewrite(url));
        }
    }

    /** Picture or cancel; cancelling answers the page with no picture. */
    void askForPicture() {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{"相册"}, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK);
                })
                .setNegativeButton("取消", new FileChooserCancelListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(uri == null ? new Uri[]{} : new Uri[]{uri});
            uploadMessageArray = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri == null ? Uri.EMPTY : uri);
            uploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
