/*
 * Wraps the WebView of a LightBrowserView in a new NovelLightBrowserWebViewWarpper on each
 * request.
 */
package app.novel.ui.browser.adapter;

import app.novel.ad.ThemeSupport;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

public class NovelWebViewProvider implements ThemeSupport {

    public LightBrowserView browserView;

    public NovelWebViewProvider(LightBrowserView browserView) {
        this.browserView = browserView;
    }

    public NovelLightBrowserWebViewWarpper getWebView() {
        // Returns null when the view or its web view is missing, and otherwise a fresh wrapper on
        // each call.
        return browserView != null && browserView.getBrowserWebView() != null ?
                new NovelLightBrowserWebViewWarpper(browserView.getBrowserWebView()) : null;
    }

}
