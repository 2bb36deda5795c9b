/*
 * Adapts an Android WebView to the IWebView interface, forwarding navigation, cache clearing,
 * JavaScript and lifecycle calls to the view and to a WebJsBridge. initView must run first: it
 * enables JavaScript and storage and creates the bridge, and each lifecycle forward is skipped
 * while the bridge is null. setWebChromeClient and setWebViewClient wrap the caller's callbacks in
 * platform clients and turn progress, error and page events into plain values. A file upload spans
 * two calls: the chrome client stores the page's ValueCallback and starts a chooser with request
 * code 100, and onActivityResult delivers the parsed result and clears it.
 */
package com.alnenix.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnKeyListener;
import com.telsaria.jtrw.mzqjtrw.gallery.WebJsBridge;

public class WebViewWrapper implements IWebView {

    /**
     * Null after destroyWebView; most methods check for null first and then do nothing or return
     * false.
     */
    public WebView webView;
    public Context context;
    /**
     * Created by initView and null until then, so bridge forwards before initView do nothing.
     */
    public WebJsBridge jsBridge;
    /**
     * Pending upload callback from the file chooser, at most one at a time; it is cleared once a
     * result is delivered or the chooser fails to start.
     */
    public ValueCallback<Uri[]> fileCallback;
    public WebViewWrapper(Context context, WebView webView){
        this.webView = webView;
        this.context = context;
    }

    @Override
    public void androidCallJs(@NonNull String method) {
    }

    @Override
    public boolean canGoBack() {
        if (webView == null){
            return false;
        }

        return webView.canGoBack();
    }

    @Override
    public void clearWebCache() {
        if (context == null){
            return;
        }
        // CookieSyncManager must be created before its getInstance is used; sync then writes the
        // cookie removal to storage.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // A throwaway WebView with no clients and no JavaScript calls clearCache(true), which
        // clears the app-wide WebView cache including disk files, and is then destroyed.
        WebView temp = new WebView(context);
        temp.setWebChromeClient(null);
        temp.setWebViewClient(null);
        temp.getSettings().setJavaScriptEnabled(false);
        temp.clearCache(true);
        temp.destroy();
        // Also deletes the WebView database files by name from the app's storage.
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webview.db");
    }

    @Override
    public void destroyWebView() {
        // The bridge is notified before the view is destroyed; the bridge reference itself is
        // kept.
        if (jsBridge != null){
            jsBridge.onPageDestroy();
        }
        if (webView != null){
            webView.clearFormData();
            webView.destroy();
            // Nulling the view turns later navigation and script calls into no-ops.
            webView = null;
        }
    }

    @Override
    public void evaluateJavascript(String js) {
        if (webView != null){
            // A null result callback means the script's return value is discarded.
            webView.evaluateJavascript(js,null);
        }
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void goBack() {
        if (webView == null){
            return;
        }
        webView.goBack();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(Context context) {
        if (webView == null){
            return;
        }
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // The bridge is built here with this wrapper, which is why lifecycle forwards only take
        // effect after initView.
        jsBridge = new WebJsBridge(context,this);
        // Page scripts reach the bridge through the global name actionlistner, so the page side
        // must use exactly that name.
        webView.addJavascriptInterface(jsBridge,"actionlistner");
        // Downloads started by the page are handed to a ViewDownloadListener built from the given
        // context.
        webView.setDownloadListener(new ViewDownloadListener(context));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Mixed-content mode exists from Lollipop on; this setting blocks http resources on https
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Text zoom is fixed at 100 percent, so the system font size does not scale page text.
        webView.getSettings().setTextZoom(100);
    }

    @Override
    public boolean isX5(Context context) {
        // Returns false for any context.
        return false;
    }

    @Override
    public void loadUrl(String url) {
        if (webView == null){
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void lowCreate(String activityName) {
        if (jsBridge != null){
            jsBridge.onCreate(activityName);
        }
    }

    @Override
    public void lowOnPause() {
        if (jsBridge != null){
            jsBridge.onPagePause();
        }
    }

    @Override
    public void lowOnResume() {
        if (jsBridge != null){
            jsBridge.onPageResume();
        }
    }

    @Override
    public void lowOnStop() {
        if (jsBridge != null){
            jsBridge.onPageStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The bridge sees every result first, including the file chooser's.
        if (jsBridge != null){
            jsBridge.onActivityResult(requestCode,resultCode,data);
        }

        // On Lollipop and later only request code 100 is handled; parseResult turns resultCode and
        // data into a Uri array, or null when the user cancels, and the callback is cleared so the
        // next chooser can start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                // With no pending callback the result is dropped.
                if (fileCallback == null) {
                    return;
                }
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileCallback = null;
            }
        }else {
            // Below Lollipop, code 2 is ignored, code 100 is delivered as above with exceptions
            // only logged, and any other code shows an upload failure toast.
            if (requestCode == 2) {
                return;
            }
            if (requestCode == 100) {
                try {
                    if (fileCallback == null) {
                        return;
                    }
                    fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    fileCallback = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                if (context != null){
                    DeviceHelper.showToast(context, "Failed to Upload Image", Toast.LENGTH_LONG);
                }

            }
        }


    }

    @Override
    public boolean onBackPressed() {
        // Without a bridge the back press is reported as not handled.
        if (jsBridge == null){
            return false;
        }

        return jsBridge.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView == null){
            return false;
        }
        // Back is consumed only when the view has history; returning false lets the caller handle
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(String activityName) {
        if (jsBridge != null){
            jsBridge.onPageFinished(activityName);
        }
    }

    @Override
    public void onPageStarted(String activityName) {
        if (jsBridge != null){
            jsBridge.onPageStarted(activityName);
        }
    }

    @Override
    public void pauseWebView() {

    }

    @Override
    public void reload() {
        if (webView == null){
            return;
        }
        webView.reload();
    }

    @Override
    public void resumeWebview() {

    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if (webView != null){

        }
    }

    @Override
    public void setVisibility(int visibility) {
    }

    @Override
    public void setWebChromeClient(Context context, ChromeClientCallback callback) {
        if (webView == null){
            return;
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // This callback parameter is the geolocation one, which shadows the caller's
                // callback; the default handling is kept.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Progress, from 0 to 100, is passed on unchanged.
                if (callback != null){
                    callback.onProgressChanged(newProgress);
                }
            }


            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Intent i = fileChooserParams.createIntent();

                // The chooser opens only when a caller callback exists; returning false tells
                // WebView the request was not handled.
                if (callback != null) {
                    // Any pending callback is cancelled with null before the new one replaces it,
                    // so no earlier request is left waiting.
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                    fileCallback = filePathCallback;
                    // Request code 100 is the code onActivityResult matches; the context must be
                    // an Activity for this call.
                    try {
                        ((Activity) context).startActivityForResult(i, 100);
                    } catch (ActivityNotFoundException e) {
                        // If no chooser app exists, the callback is cleared and false is returned,
                        // so nothing stays stored for a chooser that never opened.
                        fileCallback = null;
                        DeviceHelper.showToast(context, "Cannot Open File Chooser", Toast.LENGTH_LONG);
                        return false;
                    }
                    // The caller also receives the callback and intent, after the chooser has been
                    // started.
                    callback.showFileChooser(filePathCallback,i);
                    return true;
                }
                return false;
            }

        });
    }

    @Override
    public void setWebViewClient(ClientCallback clientCallback) {
        if (webView == null){
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            // The legacy overload is empty; only the request-based overload reports errors.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (clientCallback != null){
                    // Defaults are an empty description and url and code 0 when the error or
                    // request is missing.
                    String description = "";
                    int errorCode = 0;
                    if (error != null){
                        description = String.valueOf(error.getDescription());
                        errorCode = error.getErrorCode();
                    }
                    String url = "";
                    if (request != null && request.getUrl() != null){
                        url = request.getUrl().toString();
                    }

                    clientCallback.onReceivedError(description,errorCode,url);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (clientCallback != null){
                    String url = "";
                    if (request != null && request.getUrl() != null){
                        url = request.getUrl().toString();
                    }
                    // A missing response gives code -1 and an empty message; a 404 reports 404
                    // with its reason phrase.
                    int errorCode = -1;
                    String msg = "";
                    if (errorResponse != null){
                        msg = errorResponse.getReasonPhrase();
                        errorCode = errorResponse.getStatusCode();
                    }
                    clientCallback.onReceivedHttpError(url,msg,errorCode);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                if (clientCallback != null){
                    clientCallback.onPageStarted(url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (clientCallback != null){
                    // The caller's answer decides; true stops this view from loading the URL
                    // itself.
                    return  clientCallback.shouldOverrideUrlLoading(url);
                }else{
                    // Without a caller callback the default handling is used and the WebView loads
                    // the URL.
                    return super.shouldOverrideUrlLoading(view, url);
                }


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (clientCallback != null){
                    clientCallback.onPageFinished(url);
                }
            }


        });
    }

    @Override
    public void shouldOverrideUrlLoading(String url) {
        // This only notifies the bridge and is separate from the WebViewClient override above.
        if (jsBridge != null){
            jsBridge.onShouldOverrideUrlLoading(url);
        }
    }

    @Override
    public void unBindService() {
        if (jsBridge == null){
            return;
        }

        // Asks the bridge to unbind its monitor service; before initView this does nothing.
        jsBridge.unbindMonitorService();
    }
}
