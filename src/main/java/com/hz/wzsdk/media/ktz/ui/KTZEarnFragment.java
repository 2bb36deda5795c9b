package com.hz.wzsdk.media.ktz.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.hz.wzsdk.wzactivities.R;

/**
 * 快推赚: the short-video push-ad earn page, an H5 page on a preloaded web view with the app's JS
 * bridge (Douyin/Kuaishou publishing and auth go through it). A route parameter, when given, is
 * the page to open instead of the configured one.
 */
public class KTZEarnFragment extends BaseCoreFragment {

    private CustomWebView mWebView;

    public static KTZEarnFragment newInstance() {
        KTZEarnFragment fragment = new KTZEarnFragment();
        fragment.addSupportArguments(new Bundle());
        return fragment;
    }

    /**
     * The h5Type the bridge reports to the page.
     */
    protected int getH5Type() {
        return 1;
    }

    protected String getDefaultUrl() {
        return ContentConfig.mBaseFinalBean.getWebUrlConstants().getKtz_earn();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_web;
    }

    @Override
    protected void initView() {
        FrameLayout container = findViewById(R.id.web_container);
        mWebView = WebViewPreloader.getInstance().obtainWebView(_mActivity);
        container.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.addJavascriptInterface(new WebJsBridge(mWebView, this, getH5Type()), "android");
    }

    @Override
    protected void initData() {
        Bundle args = getSupportArguments();
        String url = args != null ? args.getString("params") : null;
        mWebView.loadUrl(TextUtils.isEmpty(url) ? getDefaultUrl() : url);
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        // The view goes back to a blank, context-free state for the next page.
        WebViewPreloader.getInstance().recycleWebView(mWebView);
        super.onDestroyView();
    }
}
