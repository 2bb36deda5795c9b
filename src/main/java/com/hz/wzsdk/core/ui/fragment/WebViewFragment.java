package com.hz.wzsdk.core.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * An H5 page opened on top of the main page (QuickManager's toH5), with the app's JS bridge as
 * "android". params holds page options as a query string ("hasSpace=1" keeps the status bar
 * space).
 */
public class WebViewFragment extends BaseCoreFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_OPTIONS = "options";

    private CustomWebView mWebView;
    private CustomToolBar mToolBar;

    public static WebViewFragment newInstance(String url, String params) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_OPTIONS, params);
        WebViewFragment fragment = new WebViewFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView() {
        mToolBar = findViewById(R.id.tool_bar);
        mWebView = findViewById(R.id.web_view);
        String options = getSupportArguments().getString(KEY_OPTIONS);
        boolean hasSpace = !TextUtils.isEmpty(options)
                && "1".equals(Uri.parse("?" + options).getQueryParameter("hasSpace"));
        findViewById(R.id.status_bar_space).setVisibility(hasSpace ? View.VISIBLE : View.GONE);
        mWebView.addJavascriptInterface(new WebJsBridge(mWebView, this), "android");
        mWebView.setWebChromeClient(new CustomWebChromeClient(getContext()));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mToolBar.setTitle(view.getTitle());
            }
        });
        mToolBar.setOnBackClickListener(v -> onBackPressedSupport());
    }

    @Override
    protected void initData() {
        String url = getSupportArguments().getString(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            pop();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
