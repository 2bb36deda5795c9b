package com.hz.wzsdk.core.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * An H5 page in its own activity (extras "url" and optional "title"), with the app's JS bridge as
 * "android".
 */
public class WebViewActivity extends BaseCoreActivity {

    private CustomWebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        mWebView = (CustomWebView) findViewById(R.id.web_view);
        final String title = getIntent().getStringExtra("title");
        toolBar.setTitle(title);
        toolBar.setOnBackClickListener(v -> onBackPressed());
        mWebView.addJavascriptInterface(new WebJsBridge(mWebView, this), "android");
        mWebView.setWebChromeClient(new CustomWebChromeClient(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(title)) {
                    toolBar.setTitle(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
