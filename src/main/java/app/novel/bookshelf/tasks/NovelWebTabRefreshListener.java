/*
 * Supplies the web scroll listener with the tab's current page URL, read from the web view
 * wrapper's proxy; returns null while the wrapper has no proxy.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import novelkit.base.common.runtime.webkit.WebScrollListener;
import app.webview.wrapper.SailorWebViewProxy;

public class NovelWebTabRefreshListener extends WebScrollListener {
    public final NovelWebTab tab;

    public NovelWebTabRefreshListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public String getCurrentUrl() {
        SailorWebViewProxy proxy = tab.mWebViewWarpper.getProxy();
        return proxy != null ? proxy.getUrl() : null;
    }
}
