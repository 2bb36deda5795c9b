package com.baidu.searchbox.discovery.novel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.browser.sailor.BdSailorWebView;

import app.discovery.novel.listener.NovelSecondClickListener;
import app.novel.detail.js.NovelCoreJsInterface;
import app.webview.wrapper.SailorWebViewProxy;

/**
 * A novel sub page (a book list the novel pages open with pagetype 0): the page named by the
 * intent's key_request_url under its key_novel_title; its JS reaches the app through
 * "Bdbox_android_novel" as on the detail page. A tap on the title loads the page again.
 */
public class DiscoveryNovelSecondActivity extends FragmentActivity {

    public DiscoveryNovelDetailActivity.WebHolder webHolder;
    public TextView titleView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setOnClickListener(new NovelSecondClickListener(this));
        root.addView(titleView);
        BdSailorWebView webView = new BdSailorWebView(this);
        webView.setWebViewClient(new WebViewClient());
        SailorWebViewProxy proxy = new SailorWebViewProxy(webView);
        webHolder = new DiscoveryNovelDetailActivity.WebHolder(proxy);
        webView.addJavascriptInterface(new NovelCoreJsInterface(this, proxy),
                DiscoveryNovelDetailActivity.JS_INTERFACE_NAME);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        processIntent(this, getIntent());
    }

    @Override
    public void onBackPressed() {
        if (webHolder.getWebProxy().canGoBack()) {
            webHolder.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Shows the intent's title and loads its page: a POST of the request data, or a plain GET. */
    public static void processIntent(DiscoveryNovelSecondActivity activity, Intent intent) {
        if (intent == null || activity.webHolder == null) {
            return;
        }
        activity.titleView.setText(intent.getStringExtra("key_novel_title"));
        String url = intent.getStringExtra("key_request_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String postData = intent.getStringExtra("key_request_postdata");
        WebView webView = activity.webHolder.getWebView();
        if ("post".equalsIgnoreCase(intent.getStringExtra("key_request_method")) && postData != null) {
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    public static DiscoveryNovelDetailActivity.WebHolder getWebController(DiscoveryNovelSecondActivity activity) {
        return activity.webHolder;
    }

    public static DiscoveryNovelDetailActivity.WebHolder getWebViewContainer(DiscoveryNovelSecondActivity activity) {
        return activity.webHolder;
    }
}
