package com.velnevia.sdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hz.wzsdk.labor.LaborSettings;
import com.velnevia.sdk.MiniAppSdk;
import com.velnevia.sdk.R;
import com.velnevia.sdk.util.UrlConfig;
import com.velnevia.sdk.web.WebAppInterface;

/**
 * The mini-app earn page: the SDK's web page (UrlConfig base URL) in a web view with the SDK's JS
 * interface ("android"), which hands the page the user configured through MiniAppSdk.setConfig.
 */
public class MiniAppEarnFragment extends Fragment {
    /** Name the page reaches the SDK's interface under. */
    public static final String JS_NAME = "android";

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.miniapp_earn_webview, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new WebAppInterface(requireActivity()), JS_NAME);
        webView.loadUrl(pageUrl());
    }

    /** The page address: the base URL (pointed at the backend by the settings) with the app id. */
    static String pageUrl() {
        String base = LaborSettings.rewrite(UrlConfig.getBaseUrl()) + UrlConfig.getUrlSuffix();
        String appId = MiniAppSdk.appId == null ? "" : MiniAppSdk.appId;
        return base + (base.contains("?") ? "&" : "?") + "wzUserId=" + android.net.Uri.encode(appId);
    }

    /** Back inside the page first; false when the page has nothing to go back to. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
