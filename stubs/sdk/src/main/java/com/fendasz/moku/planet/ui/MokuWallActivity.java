// Stand-in for the Moku ("疯狂赚") task SDK: its task wall, a title bar in the host's colours over the Moku server's
// page in a web view.
package com.fendasz.moku.planet.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.wzsdk.labor.LaborSettings;

public class MokuWallActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TITLE_COLOR = "titleColor";
    public static final String EXTRA_TITLE_TEXT_COLOR = "titleTextColor";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(color(EXTRA_TITLE_COLOR, Color.DKGRAY));
        title.setTextColor(color(EXTRA_TITLE_TEXT_COLOR, Color.WHITE));
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(LaborSettings.rewrite(getIntent().getStringExtra(EXTRA_URL)));
    }

    /** The colour the host gave ("#RRGGBB"), else the default. */
    private int color(String extra, int fallback) {
        try {
            return Color.parseColor(getIntent().getStringExtra(extra));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
