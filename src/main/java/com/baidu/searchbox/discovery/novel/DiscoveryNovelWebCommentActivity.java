package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import app.discovery.novel.listener.CommentSendClickListener;

/**
 * The comment pages served as web pages (a book's or a chapter's comment list, from
 * "bdsb_light_start_url"). The send button closes the page once the keyboard is down.
 */
public class DiscoveryNovelWebCommentActivity extends FragmentActivity {
    public static final String EXTRA_URL = "bdsb_light_start_url";
    /** Time the keyboard takes to go down before the page closes. */
    public static final long HIDE_DELAY_MS = 300L;

    public WebView webView;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_web_comment_activity);
        url = getIntent().getStringExtra(EXTRA_URL);
        webView = (WebView) findViewById(R.id.novel_web_comment_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.novel_web_comment_send).setOnClickListener(new CommentSendClickListener(this));
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    public static long getHideDelay(DiscoveryNovelWebCommentActivity activity) {
        return HIDE_DELAY_MS;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
