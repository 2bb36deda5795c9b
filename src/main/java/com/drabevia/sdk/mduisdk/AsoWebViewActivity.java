package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.jsbridge.WebJsInterface;
import com.drabevia.sdk.mduisdk.model.MonitorEvent;
import com.drabevia.sdk.mduisdk.outsidetask.CommonTaskFragment;
import com.drabevia.sdk.mduisdk.outsidetask.OutsideTaskFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The SDK's page. Started with a page type (extra "pageType") it shows the task hall of that type (with
 * its news reading over it when "isNewsTask" is set); with an outside task ("OutsideLinkInfo") it runs
 * that task; otherwise it shows the web page of the url extra with the SDK's JS bridge ("midong").
 */
public class AsoWebViewActivity extends FragmentActivity {
    protected TitleBar titleBar;
    protected WebView webView;
    protected ProgressBar progressBar;
    private CommonTaskFragment hallFragment;
    private OutsideTaskFragment outsideFragment;

    /** Opens url under the given title (title may be ""). */
    public static void start(Activity activity, String url, String title) {
        activity.startActivity(intent(activity, url, title));
    }

    static Intent intent(Context context, String url, String title) {
        Intent intent = new Intent(context, AsoWebViewActivity.class);
        intent.putExtra(ExtraKeys.KEY_URL, url);
        intent.putExtra(ExtraKeys.KEY_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_aso_web);
        titleBar = findViewById(R.id.titlebar);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar1);
        Intent intent = getIntent();
        titleBar.setTitle(firstNonEmpty(intent.getStringExtra(ExtraKeys.KEY_TITLE), intent.getStringExtra(ExtraKeys.EXTRA_LINK_TITLE)));
        titleBar.setBackClickListener(v -> onBackPressed());
        titleBar.setCloseClickListener(v -> finish());
        ActiveViewTracker.onPageOpened();

        MonitorEvent outsideTask = (MonitorEvent) intent.getSerializableExtra("OutsideLinkInfo");
        int pageType = intent.getIntExtra(ExtraKeys.EXTRA_PAGE_TYPE, -1);
        boolean newsTask = intent.getBooleanExtra(ExtraKeys.EXTRA_NEWS_TASK, false);
        if (outsideTask != null) {
            if (TextUtils.isEmpty(outsideTask.url)) {
                outsideTask.url = intent.getStringExtra(ExtraKeys.EXTRA_LINK_URL);
            }
            webView.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            outsideFragment = OutsideTaskFragment.newInstance(outsideTask, false);
            outsideFragment.setNewsTaskListener(new OutsideTaskFragment.NewsTaskListener() {
                @Override
                public void onFinish() {
                    finish();
                }

                @Override
                public void onPageLoaded(String url) {
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, outsideFragment).commit();
        } else if (pageType >= 0 || newsTask) {
            webView.setVisibility(View.GONE);
            hallFragment = CommonTaskFragment.newInstance(Math.max(pageType, 0), newsTask);
            hallFragment.setTaskCallback(new TaskCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    finish();
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, hallFragment).commit();
        } else {
            showPage(firstNonEmpty(intent.getStringExtra(ExtraKeys.KEY_URL), intent.getStringExtra(ExtraKeys.EXTRA_LINK_URL)));
        }
    }

    /** Shows a web page with the SDK bridge; closing the outside task from the page closes this page. */
    protected void showPage(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        webView.addJavascriptInterface(new WebJsInterface(this, webView, titleBar, new WebJsInterface.TaskCallback() {
            @Override
            public void onOutsideTaskClose() {
                runOnUiThread(AsoWebViewActivity.this::finish);
            }

            @Override
            public void onTaskLoaded(MonitorEvent monitorEvent) {
                Intent next = new Intent(AsoWebViewActivity.this, AsoWebViewActivity.class);
                next.putExtra("OutsideLinkInfo", monitorEvent);
                startActivity(next);
            }

            @Override
            public void onAntiNewsPageClose() {
                runOnUiThread(AsoWebViewActivity.this::finish);
            }
        }), "midong");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (outsideFragment != null) {
            if (!outsideFragment.handleBackPressed()) {
                finish();
            }
            return;
        }
        if (hallFragment != null) {
            hallFragment.handleBack();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (--ActiveViewTracker.activeCount <= 0) {
            ActiveViewTracker.activeCount = 0;
            ActiveViewTracker.isActive = false;
        }
        if (hallFragment == null && outsideFragment == null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    static String firstNonEmpty(String a, String b) {
        return TextUtils.isEmpty(a) ? (b == null ? "" : b) : a;
    }
}
