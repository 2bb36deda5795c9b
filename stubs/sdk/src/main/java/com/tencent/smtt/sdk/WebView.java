// Stand-in for Tencent X5 (TBS) WebView: a FrameLayout holding an android.webkit.WebView that does
// the work; the X5 clients and settings are passed on to it through small adapters.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {

    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = 0;
        public static final int SRC_ANCHOR_TYPE = 7;
        public static final int IMAGE_TYPE = 5;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;
        public static final int IMAGE_ANCHOR_TYPE = 6;

        final int type;
        final String extra;

        HitTestResult(android.webkit.WebView.HitTestResult r) {
            type = r == null ? UNKNOWN_TYPE : r.getType();
            extra = r == null ? null : r.getExtra();
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** Hands a new window's view back to the page that opened it. */
    public class WebViewTransport {
        WebView webView;

        public synchronized void setWebView(WebView webView) {
            this.webView = webView;
        }

        public synchronized WebView getWebView() {
            return webView;
        }
    }

    public final android.webkit.WebView view;
    WebSettings settings;
    WebViewClient client;
    WebChromeClient chromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public android.webkit.WebView getView() {
        return view;
    }

    public WebSettings getSettings() {
        if (settings == null) settings = new WebSettings(view.getSettings());
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        view.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public String getUrl() {
        return view.getUrl();
    }

    public String getOriginalUrl() {
        return view.getOriginalUrl();
    }

    public String getTitle() {
        return view.getTitle();
    }

    public void reload() {
        view.reload();
    }

    public void stopLoading() {
        view.stopLoading();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public void clearHistory() {
        view.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        view.clearFormData();
    }

    public void setInitialScale(int scale) {
        view.setInitialScale(scale);
    }

    public void onResume() {
        view.onResume();
    }

    public void onPause() {
        view.onPause();
    }

    public void destroy() {
        removeView(view);
        view.destroy();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        view.removeJavascriptInterface(name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback);
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult(view.getHitTestResult());
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        view.setOnLongClickListener(l);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        view.setOnTouchListener(l);
    }

    public void setDownloadListener(final DownloadListener listener) {
        view.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void setWebViewClient(final WebViewClient c) {
        client = c;
        view.setWebViewClient(c == null ? new android.webkit.WebViewClient() : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest r) {
                return c.shouldOverrideUrlLoading(WebView.this, request(r));
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                c.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                c.onPageFinished(WebView.this, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView v, String url) {
                c.onLoadResource(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, final android.webkit.WebResourceRequest r, final android.webkit.WebResourceError e) {
                c.onReceivedError(WebView.this, request(r), new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return e.getErrorCode();
                    }

                    @Override
                    public CharSequence getDescription() {
                        return e.getDescription();
                    }
                });
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView v, android.webkit.WebResourceRequest r, android.webkit.WebResourceResponse resp) {
                WebResourceResponse x5 = new WebResourceResponse(resp.getMimeType(), resp.getEncoding(), resp.getData());
                x5.statusCode = resp.getStatusCode();
                x5.reasonPhrase = resp.getReasonPhrase();
                c.onReceivedHttpError(WebView.this, request(r), x5);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView v, final android.webkit.SslErrorHandler h, final android.net.http.SslError e) {
                c.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        h.proceed();
                    }

                    @Override
                    public void cancel() {
                        h.cancel();
                    }
                }, new SslError() {
                    @Override
                    public int getPrimaryError() {
                        return e.getPrimaryError();
                    }

                    @Override
                    public String getUrl() {
                        return e.getUrl();
                    }
                });
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, android.webkit.WebResourceRequest r) {
                WebResourceResponse resp = c.shouldInterceptRequest(WebView.this, request(r));
                return resp == null ? null : resp.toWebkit();
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient c) {
        chromeClient = c;
        view.setWebChromeClient(c == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                c.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                c.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onReceivedIcon(android.webkit.WebView v, Bitmap icon) {
                c.onReceivedIcon(WebView.this, icon);
            }

            @Override
            public boolean onCreateWindow(android.webkit.WebView v, boolean isDialog, boolean isUserGesture, final android.os.Message resultMsg) {
                // The page answers on an X5 message; its view is handed on to the android one.
                android.os.Handler relay = new android.os.Handler(android.os.Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message m) {
                        WebView target = ((WebViewTransport) m.obj).getWebView();
                        ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(target == null ? null : target.view);
                        resultMsg.sendToTarget();
                    }
                };
                android.os.Message x5 = android.os.Message.obtain(relay);
                x5.obj = new WebViewTransport();
                return c.onCreateWindow(WebView.this, isDialog, isUserGesture, x5);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, final android.webkit.ValueCallback<Uri[]> callback,
                                             final android.webkit.WebChromeClient.FileChooserParams p) {
                return c.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        callback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams() {
                    @Override
                    public int getMode() {
                        return p.getMode();
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return p.getAcceptTypes();
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return p.isCaptureEnabled();
                    }

                    @Override
                    public android.content.Intent createIntent() {
                        return p.createIntent();
                    }
                });
            }

            @Override
            public boolean onConsoleMessage(final android.webkit.ConsoleMessage m) {
                return c.onConsoleMessage(new ConsoleMessage() {
                    @Override
                    public String message() {
                        return m.message();
                    }

                    @Override
                    public String sourceId() {
                        return m.sourceId();
                    }

                    @Override
                    public int lineNumber() {
                        return m.lineNumber();
                    }
                });
            }

            @Override
            public void onShowCustomView(android.view.View view, final android.webkit.WebChromeClient.CustomViewCallback cb) {
                c.onShowCustomView(view, cb == null ? null : cb::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                c.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView v, String url, String message, android.webkit.JsResult r) {
                return c.onJsAlert(WebView.this, url, message, result(r));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView v, String url, String message, android.webkit.JsResult r) {
                return c.onJsConfirm(WebView.this, url, message, result(r));
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final android.webkit.GeolocationPermissions.Callback cb) {
                c.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                    @Override
                    public void invoke(String o, boolean allow, boolean retain) {
                        cb.invoke(o, allow, retain);
                    }
                });
            }
        });
    }

    static JsResult result(final android.webkit.JsResult r) {
        return new JsResult() {
            @Override
            public void confirm() {
                r.confirm();
            }

            @Override
            public void cancel() {
                r.cancel();
            }
        };
    }

    static WebResourceRequest request(final android.webkit.WebResourceRequest r) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return r.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return r.isForMainFrame();
            }

            @Override
            public boolean hasGesture() {
                return r.hasGesture();
            }

            @Override
            public String getMethod() {
                return r.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return r.getRequestHeaders();
            }
        };
    }
}
