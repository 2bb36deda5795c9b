/*
 * Wraps a TBS SDK WebView behind the IWebView interface so callers drive navigation, script calls,
 * cache clearing and page lifecycle without touching the SDK directly. initView must run first: it
 * stores the context, turns on JavaScript and storage settings, and creates the WebJsBridge that
 * lifecycle and page events are forwarded to. setWebChromeClient installs a chrome client whose
 * multi-file chooser parks its callback in uploadMessageAboveL and starts an activity with request
 * code 100. onActivityResult later delivers the picked files to that callback and clears it. Most
 * methods return early when the wrapped view or bridge is null.
 */
package com.telsaria.jtrw.tbsadapter.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnKeyListener;
import com.telsaria.jtrw.mzqjtrw.gallery.WebJsBridge;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.MzqX5DownloadListener;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.MzqX5ChromeClient;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.MzqX5WebViewClient;
import com.telsaria.jtrw.toast.ToastUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class TbsWebViewAdapter implements IWebView {

    /**
     * Null unless passed to the constructor, and reset to null by destroyWebView, after which
     * every view-based call returns without doing anything.
     */
    private WebView webView;
    private String TAG = "MZQTASK"; //LOGTAG
    /**
     * Created only by initView, so every forwarding method checks it for null first.
     */
    private WebJsBridge jsBridge;
    /**
     * Set only by initView; clearWebCache and the upload-failure toast depend on it.
     */
    private Context context;
    /**
     * Request code for the single-Uri chooser path, handled by onActivityResult only below
     * Lollipop.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 2;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds at most one pending multi-file chooser callback; it is set in showFileChooser and
     * cleared as soon as a result is delivered to it.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;

    public TbsWebViewAdapter() {
    }

    public TbsWebViewAdapter(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void setVisibility(int code) {

    }

    @Override
    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    @Override
    public void clearWebCache() {
        // createInstance has to run before getInstance so the sync manager exists when sync is
        // called.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // A throwaway WebView is built only to call clearCache(true), which also removes disk
        // files; it is destroyed right away and the adapter's own webView is left untouched. A
        // null context here means initView has not run.
        WebView webView = new WebView(context);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webview.db");
    }

    @Override
    public void destroyWebView() {
        // The bridge is told first, while the view it may still reference is alive.
        if (jsBridge != null) {
            jsBridge.onPageDestroy();
        }
        if (webView != null) {
            webView.clearFormData();
            webView.destroy();
            // Nulling the field turns later calls such as loadUrl or goBack into no-ops.
            webView = null;
        }
    }

    @Override
    public void evaluateJavascript(String js) {
        if (webView != null) {
            webView.evaluateJavascript(js, null);
        }
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void goBack() {
        if (webView == null) {
            return;
        }
        webView.goBack();
    }

    @Override
    public void initView(Context context) {
        // Without a view, the method returns before storing the context, so context and jsBridge
        // both stay null.
        if (webView == null) {
            return;
        }
        this.context = context;
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //设置js监听器
        jsBridge = new WebJsBridge(context, this);
        // Page scripts reach the bridge through the global name actionlistner.
        webView.addJavascriptInterface(jsBridge, "actionlistner");
        //设置监听下载
        webView.setDownloadListener(new MzqX5DownloadListener(context));
        webView.getSettings().setCacheMode(-1); //LOAD_DEFAULT 根据cache-control决定是否从网络上取数据
        webView.getSettings().setDomStorageEnabled(true);   //开启本地DOM存储**
        webView.getSettings().setAppCacheEnabled(true);     //开启Application Cache功能
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式: 阻止不安全的脚本等主动混合内容
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置文字缩放比例
        webView.getSettings().setTextZoom(100);
        Log.d(TAG, "x5intview");
    }

    @Override
    public boolean isX5(Context context) {
        boolean result = false;
        try {
            // Any exception from the SDK check is reported as the core not being ready.
            result = QbSdk.isTbsCoreInited();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void lowCreate(String url) {
        if (jsBridge != null) {
            jsBridge.onCreate(url);
        }
    }

    @Override
    public void lowOnPause() {
        if (jsBridge != null) {
            jsBridge.onPagePause();
        }
    }

    @Override
    public void lowOnResume() {
        if (jsBridge != null) {
            jsBridge.onPageResume();
        }
    }

    @Override
    public void lowOnStop() {
        if (jsBridge != null) {
            jsBridge.onPageStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The bridge sees every result first, whatever its request code.
        if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }
        // On Lollipop and later only request code 100 is handled; parseResult turns the result
        // code and returned intent into the Uri array, and the callback is cleared so it is
        // answered exactly once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                if (null == uploadMessageAboveL)
                    return;
                Intent intentLollipop = resultIntent(data);
                uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intentLollipop));
                uploadMessageAboveL = null;
                return;
            }
        } else {
            // Below Lollipop a single Uri is passed only for RESULT_OK with data; a cancel passes
            // null so the page's chooser still completes.
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == uploadMessage)
                    return;
                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK)
                    result = data.getData();
                Uri passUri = null;
                passUri = passUri(result);
                uploadMessage.onReceiveValue(passUri);
                uploadMessage = null;
                return;
            } else if (requestCode == 100) {
                try {
                    if (null == uploadMessageAboveL)
                        return;
                    Intent intentLollipop = resultIntent(data);
                    uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intentLollipop));
                    uploadMessageAboveL = null;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (uploadMessage != null || uploadMessageAboveL != null) {
                if (context != null) {
                    ToastUtils.show(context, "Failed to Upload Image", 1);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (jsBridge == null) {
            return false;
        }
        // The bridge alone decides whether back is consumed; the page's own history is not
        // consulted here.
        return jsBridge.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (webView == null) {
            return false;
        }
        // A back key with history goes back inside the page and consumes the event; otherwise
        // false lets the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {

            return false;
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (jsBridge != null) {
            jsBridge.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(String url) {
        if (jsBridge != null) {
            jsBridge.onPageStarted(url);
        }
    }

    @Override
    public void reload() {
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    @Override
    public void androidCallJs(String script) {

    }

    @Override
    public void resumeWebview() {
        if (webView == null) {
            return;
        }
    }

    @Override
    public void pauseWebView() {

    }

    @Override
    public void setOnKeyListener(OnKeyListener keyListener) {
        if (webView == null) {
            return;
        }
    }

    @Override
    public void setWebChromeClient(Context context, final ChromeClientCallback clientCallback) {
        if (webView == null) {
            return;
        }

        // The caller's callback receives only progress and single-file chooser requests; alerts
        // and confirms return false, and the multi-file chooser is handled by the adapter itself.
        webView.setWebChromeClient(new MzqX5ChromeClient(context, new ChromeClientCallback() {
            @Override
            public boolean onJsAlert(String s, String s1) {
                return false;
            }

            @Override
            public boolean onJsConfirm(String s, String s1) {
                return false;
            }

            @Override
            public void onProgressChanged(int p) {
                if (clientCallback != null) {
                    clientCallback.onProgressChanged(p);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {

                if (clientCallback != null) {
                    clientCallback.openFileChooser(filePathCallback);
                }
            }

            @Override
            public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, Intent i) {
                // An older pending callback is answered with null first so the earlier page
                // request is not left waiting.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                uploadMessageAboveL = filePathCallback;
                // The context parameter is cast to Activity, and 100 is the code that
                // onActivityResult matches to deliver the files.
                try {
                    ((Activity) context).startActivityForResult(i, 100);
                } catch (ActivityNotFoundException ex) {
                    // When no activity can pick files, the callback is dropped and false is
                    // returned.
                    uploadMessageAboveL = null;
                    ToastUtils.show(context, "Cannot Open File Chooser", 1);
                    return false;
                }
                return true;
            }
        }));
    }

    @Override
    public void setWebViewClient(final ClientCallback clientCallback) {
        if (webView == null) {
            return;
        }
        // A new client wrapping clientCallback replaces any earlier one each time this is called.
        webView.setWebViewClient(new MzqX5WebViewClient(clientCallback));
    }

    /**
     * Returns the intent unchanged, so parseResult receives exactly what the chooser activity sent
     * back.
     */
    private Intent resultIntent(Intent data) {
        return data;

    }

    /**
     * Returns the Uri unchanged, so null stays null.
     */
    private Uri passUri(Uri result) {
        return result;

    }

    @Override
    public void shouldOverrideUrlLoading(String url) {
        if (jsBridge != null) {
            jsBridge.onShouldOverrideUrlLoading(url);
        }
    }

    /**
     * Skipped when initView never ran, since no bridge exists then.
     */
    @Override
    public void unBindService() {
        if (jsBridge == null) {
            return;
        }
        jsBridge.unbindMonitorService();
    }
}
