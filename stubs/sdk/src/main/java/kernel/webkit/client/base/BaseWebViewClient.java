// Stand-in for the browser kernel's base web view client: the platform WebViewClient (through the Sailor
// client stand-in), with the kernel's history, resource and request callbacks handed on in the forms that
// take the kernel's web view (BdSailorWebView).
package kernel.webkit.client.base;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

public class BaseWebViewClient extends sailor.core.client.AsyncTasks.ReaderTtsHolder {

    public void doUpdateVisitedHistory(BdSailorWebView view, String url, boolean isReload) {
    }

    public void onLoadResource(BdSailorWebView view, String url) {
    }

    public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url) {
        return null;
    }

    private static BdSailorWebView kernel(WebView view) {
        return view instanceof BdSailorWebView ? (BdSailorWebView) view : null;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        doUpdateVisitedHistory(kernel(view), url, isReload);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        onLoadResource(kernel(view), url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(kernel(view), request.getUrl().toString());
    }
}
