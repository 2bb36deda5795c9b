package com.hz.wzsdk.ad.webhook;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * Drops quick-app redirect scripts, plus any navigation that is not http(s) or that ends in .apk.
 */
public class AdRequestParams extends WebViewClient {
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        try {
            String uris = request.getUrl().toString();
            // Blocks scripts that redirect into quick apps
            if (uris.contains("routerinline.min.js") || uris.contains("router.fastapp.js") ||
                    uris.contains("thefatherofsalmon") || uris.contains("fastappjump") || uris.contains("hapjs.org")
            ) {
                // An empty response with no MIME type, encoding or body stands in for the script,
                // so it never runs. Errors fall through to default loading.
                return new WebResourceResponse(null, null, null);
            }
        } catch (Exception e) {
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning true cancels the load, so intent:, market: and other schemes are dropped.
        if (!s.startsWith("http") && !s.startsWith("https")) {
            return true;
        }
        // The match is case-sensitive and only checks the URL's end, so "a.apk?x=1" still loads.
        if (s.endsWith(".apk")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, s);
    }
}
