package novelsdk.browser.sailor.webkit.listener;

import app.webview.wrapper.SailorWebViewProxy;

/**
 * Told when a page of a registered web view finished loading.
 */
public class SailorViewHandlePageListener {

    public void onPageFinished(SailorWebViewProxy proxy, String url) {
    }
}
