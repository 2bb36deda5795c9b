package com.valtebex.ibxmodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.labor.LaborSettings;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valtebex.ibxmodule.service.KeepAliveService;
import com.valtebex.ibxmodule.utils.AppUtils2;

import java.io.File;

/**
 * The reward module's task wall: its web page with the module's JS interface ("ibxsdk") through which
 * the page checks, downloads and opens apps, starts timing the app being played and reads the time played.
 */
public class IbxWebActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String JS_NAME = "ibxsdk";

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new Bridge(), JS_NAME);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(LaborSettings.rewrite(url));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.evaluateJavascript("window.onIbxResume && window.onIbxResume(" + KeepAliveService.elapsedMillis + ")", null);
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

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** What the task wall may ask of the app. */
    public class Bridge {
        @JavascriptInterface
        public boolean isInstalled(String packageName) {
            try {
                getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** Opens the app to play and starts timing it (from zero). */
        @JavascriptInterface
        public boolean openApp(String packageName) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch == null) {
                return false;
            }
            KeepAliveService.elapsedMillis = 0;
            KeepAliveService.startService(IbxWebActivity.this, packageName);
            startActivity(launch);
            return true;
        }

        /** ms the played app was seen in front since openApp. */
        @JavascriptInterface
        public long getPlayTime() {
            return KeepAliveService.elapsedMillis;
        }

        /** Downloads the app's package into the module's download folder and hands it to the installer. */
        @JavascriptInterface
        public void download(String url) {
            String name = Uri.parse(url).getLastPathSegment();
            File apk = new File(AppUtils2.getDownloadDir(IbxWebActivity.this), name == null ? "app.apk" : new File(name).getName());
            toast("开始下载，请稍候");
            FileDownloader.getImpl().create(LaborSettings.rewrite(url)).setPath(apk.getAbsolutePath())
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            toast("下载完成，请安装");
                            AppLauncher.installApk(task.getPath(), IbxWebActivity.this);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            toast("无法下载");
                        }
                    }).start();
        }

        @JavascriptInterface
        public void toast(String text) {
            runOnUiThread(() -> Toast.makeText(IbxWebActivity.this, text, Toast.LENGTH_SHORT).show());
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(IbxWebActivity.this::finish);
        }
    }
}
