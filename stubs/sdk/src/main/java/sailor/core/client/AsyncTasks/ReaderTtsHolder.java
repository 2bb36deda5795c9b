// Stand-in for the Sailor browser kernel's web view client: the platform WebViewClient, whose callbacks are
// handed on to the kernel's forms taking the kernel's web view (BdSailorWebView).
package sailor.core.client.AsyncTasks;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;

public class ReaderTtsHolder extends WebViewClient {

    public void onPageFinished(BdSailorWebView view, String url) {
    }

    public void onPageCommitVisible(BdSailorWebView view, String url) {
    }

    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
    }

    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }

    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    private static BdSailorWebView kernel(WebView view) {
        return view instanceof BdSailorWebView ? (BdSailorWebView) view : null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onPageFinished(kernel(view), url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        onPageCommitVisible(kernel(view), url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        onPageStarted(kernel(view), url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading(kernel(view), url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError(kernel(view), errorCode, description, failingUrl);
    }
}
