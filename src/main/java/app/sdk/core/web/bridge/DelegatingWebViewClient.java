/*
 * Passes platform WebView callbacks to a ReaderTtsHolder listener, and also reports visited
 * history URLs to the NgWebView it was built with. Each callback reads listener when it is called,
 * so assigning or clearing the field takes effect on the next callback.
 */
package app.sdk.core.web.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import lib.core.web.client.ReaderTtsHolder;

/**
 * Forwards each WebViewClient callback to listener when one is set. With no listener, callbacks do
 * nothing, except the SSL error callback, which takes the default, and decision methods return the
 * default. Every forwarded view is cast to
 * BdSailorWebView, so any other WebView type throws ClassCastException.
 */
public class DelegatingWebViewClient extends WebViewClient {
    /**
     * Null until assigned; while null, every callback falls back to the behaviour described above.
     */
    public ReaderTtsHolder listener;
    /**
     * Read only in doUpdateVisitedHistory.
     */
    public NgWebView webView;

    public DelegatingWebViewClient(NgWebView webView) {
        this.webView = webView;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The listener is notified before the null checks, so it still hears about the update when
        // url or view is null.
        if (listener != null) {
            listener.doUpdateVisitedHistory((BdSailorWebView) view, url, isReload);
        }
        // Forwarding needs a non-null view, url and stored webView; view is checked even though
        // only url is passed on.
        if (view == null || url == null || webView == null) {
            return;
        }
        // Passes the visited URL to the owning web view, whether or not a listener is set.
        webView.gUfEĐgUfEͨĐ(url);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (listener != null) {
            listener.onFormResubmission((BdSailorWebView) view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (listener != null) {
            listener.onLoadResource((BdSailorWebView) view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (listener != null) {
            listener.onPageCommitVisible((BdSailorWebView) view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished((BdSailorWebView) view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStarted((BdSailorWebView) view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (listener != null) {
            listener.onReceivedError((BdSailorWebView) view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (listener != null) {
            listener.onReceivedError((BdSailorWebView) view, request, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (listener != null) {
            listener.onReceivedHttpAuthRequest((BdSailorWebView) view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (listener != null) {
            listener.onReceivedHttpError((BdSailorWebView) view, request, errorResponse);
        }
    }

    /**
     * This parameter shadows the webView field, so the cast and the call use the callback's view,
     * not the stored one.
     */
    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String
            args) {
        if (listener != null) {
            listener.onReceivedLoginRequest((BdSailorWebView) webView, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With a listener, it alone must decide the load by calling proceed or cancel on the
        // handler; without one, the platform default cancels the load.
        if (listener != null) {
            listener.onReceivedSslError((BdSailorWebView) view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (listener != null) {
            listener.onScaleChanged((BdSailorWebView) view, oldScale, newScale);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (listener != null) {
            listener.onUnhandledKeyEvent((BdSailorWebView) view, event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (listener != null) {
            return listener.shouldInterceptRequest((BdSailorWebView) view, url);
        } else {
            // Null lets the WebView load the resource itself.
            return null;
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (listener != null) {
            return listener.shouldOverrideKeyEvent((BdSailorWebView) view, event);
        }
        // False lets the WebView handle the key event.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            return listener.shouldOverrideUrlLoading((BdSailorWebView) view, url);
        } else {
            // False lets the WebView load the URL itself.
            return false;
        }
    }
}
