/*
 * Runnable that scrolls the common web tab's browser back to its top-left corner.
 */
package app.novel.bookshelf.tasks;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

public class WebViewScrollTopTask implements Runnable {
    public final NovelCommonWebTab webTab;

    public WebViewScrollTopTask(NovelCommonWebTab novelCommonWebTab) {
        this.webTab = novelCommonWebTab;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebView webView;
        NovelLightBrowserView novelLightBrowserView = this.webTab.mBrowserView;
        // The browser view or its inner WebView may be null, and then nothing scrolls.
        if (novelLightBrowserView != null && (webView = novelLightBrowserView.getBrowser()) != null) {
            // Resets both horizontal and vertical offsets to zero.
            webView.scrollTo(0, 0);
        }
    }
}
