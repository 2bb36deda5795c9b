package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import app.novel.utils.NovelActivityUtils;

/**
 * The novel pay pages (buy chapters, recharge beans, VIP): a web page opened from "bdsb_light_start_url".
 * Payment itself is the pay stand-in's page, which answers unpaid.
 */
public class NovelPayActivity extends FragmentActivity {
    public static final String EXTRA_URL = "bdsb_light_start_url";

    public WebView webView;

    /** Opens the bean recharge page (the pay entry of the reader's ad-free offer). */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NovelPayActivity.class);
        intent.putExtra(EXTRA_URL, NovelActivityUtils.getPayBaseUrl() + "&type=beanproduct&caller=native");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_pay_activity);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = (WebView) findViewById(R.id.novel_pay_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
