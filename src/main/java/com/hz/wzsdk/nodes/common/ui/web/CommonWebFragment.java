package com.hz.wzsdk.nodes.common.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.hz.wzsdk.nodes.common.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5 page of a node (OPEN_PROGRAM_H5 type 0, OPEN_APP_H5 type 1): loads the url with the app's JS
 * bridge, which gets the type as its h5Type.
 */
public class CommonWebFragment extends BaseCoreFragment {

    private static final String KEY_TYPE = "h5Type";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    private CustomWebView mWebView;
    private ImageView mIvBack;
    private TextView mTvTitle;

    public static CommonWebFragment newInstance(int h5Type, String url, String title) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, h5Type);
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_web;
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);
        Bundle args = getSupportArguments();
        int h5Type = args != null ? args.getInt(KEY_TYPE, 0) : 0;
        mWebView.addJavascriptInterface(new WebJsBridge(mWebView, this, h5Type), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page's own title is shown when the route gave none.
                if (args == null || TextUtils.isEmpty(args.getString(KEY_TITLE))) {
                    mTvTitle.setText(view.getTitle());
                }
            }
        });
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(v -> onBackPressedSupport());
        Bundle args = getSupportArguments();
        if (args == null) {
            return;
        }
        mTvTitle.setText(args.getString(KEY_TITLE));
        String url = args.getString(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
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
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
