package com.quadalio.searchlibrary.search;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bridge.FeedbackBridge;
import bridge.JsListener;
import webview.WebViewConfigurer;

/**
 * Report of a bad search result: the feedback page of the search service for the result's url,
 * keyword and trace; when the page reports it done, the result page is told (RESULT_OK).
 */
public class SearchFeedbackActivity extends Activity {
    public static final String FEEDBACK_URL = "https://cdn.searchhost.example/frontend/feedback/index.html";
    public WebView webView;

    /** The feedback page finished. */
    public interface FeedbackListener {
        void onFinishFeedback();
    }

    public class Listener implements JsListener, FeedbackListener {
        @Override
        public void finish2() {
            finish();
        }

        @Override
        public String getPayload() {
            return null;
        }

        @Override
        public void onResult(String script) {
            webView.evaluateJavascript(script, null);
        }

        @Override
        public void reload2() {
            webView.reload();
        }

        @Override
        public void onFinishFeedback() {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebViewConfigurer.configure(this, webView);
        webView.setWebViewClient(new WebViewClient());
        FeedbackBridge bridge = new FeedbackBridge(getApplicationContext());
        bridge.setListener(new Listener());
        webView.addJavascriptInterface(bridge, "aggregatesearch_api");
        Uri uri = Uri.parse(FEEDBACK_URL).buildUpon()
                .appendQueryParameter("url", String.valueOf(getIntent().getStringExtra("url")))
                .appendQueryParameter("keyword", String.valueOf(getIntent().getStringExtra("keyword")))
                .appendQueryParameter("trace_id", String.valueOf(getIntent().getStringExtra("trace_id")))
                .build();
        webView.loadUrl(uri.toString());
    }
}
