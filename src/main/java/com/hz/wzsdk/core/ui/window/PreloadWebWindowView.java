/*
 * Shows a floating window that hosts a pooled WebView, loads a URL into it when shown, and removes
 * itself 20 seconds after the page reports full progress. initView takes a WebView from
 * WebViewPreloader and registers a WebJsBridge under the name "android". It also adds a
 * WebViewClient that answers .png, .jpeg, .jpg and .gif requests with bytes from
 * WebResourceLoader. A chrome client arms the removal timer. show() reads mWebView, so initView
 * must have run before it is called.
 */
package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.hz.wzsdk.core.web.WebResourceLoader;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;

public class PreloadWebWindowView extends BaseWindow {
    private static final String TAG = "";
    private CustomWebView mWebView;
    private FrameLayout mRoot;
    private String mUrl;
    private int h5Type;
    private RxTimerUtils timer;

    /**
     * The type is passed unchanged to the WebJsBridge in initView. The timer is fetched here so
     * the progress callback can reuse one instance across repeated 100% reports.
     */
    public PreloadWebWindowView(Activity context, String url, int type) {
        super(context);
        this.mUrl = url;
        this.h5Type = type;
        timer = RxTimerUtils.get();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_window_preload_web;
    }

    @Override
    protected void initView() {
        mRoot = mFloatView.findViewById(R.id.root);
        // The WebView comes from the preloader's pool instead of being built here. It is handed
        // back through recycleWebView when the removal timer fires.
        mWebView = WebViewPreloader.getInstance().obtainWebView(mActivity.get());
        mWebView.addJavascriptInterface(new WebJsBridge(mWebView, mActivity.get(), h5Type), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                Log.e(TAG, "onLoadResource---" + s);
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.e(TAG, "onPageFinished---" + s);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Log.e(TAG, "onPageStarted---" + s);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String path) {
                Log.e(TAG, "shouldInterceptRequest--->" + path);
                if (!TextUtils.isEmpty(path)) {
                    if (path.endsWith(".png") || path.endsWith(".jpeg") || path.endsWith(".jpg")) {
                        byte[] source = WebResourceLoader.loadBytes(webView.getContext(), path, "");
                        if (source != null) {
                            return new WebResourceResponse("image/*", "utf-8", new ByteArrayInputStream(source));
                        }
                    } else if (path.endsWith(".gif")) {
                        byte[] sources = WebResourceLoader.loadBytes(webView.getContext(), path, "");
                        if (sources != null) {
                            return new WebResourceResponse("image/*", "utf-8", new ByteArrayInputStream(sources));
                        }
                    }
                }
                return super.shouldInterceptRequest(webView, path);
            }

        });
        mWebView.setWebChromeClient(new CustomWebChromeClient(mActivity.get()) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                Log.e(TAG, "onProgressChanged---" + i);
                super.onProgressChanged(webView, i);
                if (i == 100) {
                    // Cancelling before arming means a second 100% report restarts the 20-second
                    // countdown instead of leaving an earlier one pending.
                    if (timer != null) {
                        timer.cancel();
                        // 20*1000L is 20000 ms. When it fires, the WebView is returned to the pool
                        // first and the window is removed afterwards.
                        timer.timer(20*1000L, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                Log.e(TAG, "倒计时结束移除window");
                                WebViewPreloader.getInstance().recycleWebView(mWebView);
                                remove();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }

            }
        });
        // The WebView is attached to the layout root only after its bridge and both clients are
        // set.
        mRoot.addView(mWebView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void layout(WindowManager.LayoutParams layoutParams) {

    }

    @Override
    public void onDestroy() {
        remove();
    }

    @Override
    public synchronized void show() {
        // The URL is loaded before the base show(), so the page starts fetching as the window
        // appears.
        mWebView.loadUrl(mUrl);
        super.show();
    }

}
