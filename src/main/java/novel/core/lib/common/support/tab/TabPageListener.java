package novel.core.lib.common.support.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import app.webview.wrapper.SailorWebViewProxy;
import novelsdk.browser.sailor.webkit.listener.SailorViewHandlePageListener;

/**
 * Once a web tab's page loaded, the page is told it is shown (when the tab is the selected one).
 */
public class TabPageListener extends SailorViewHandlePageListener {
    public final NovelWebTab tab;

    public TabPageListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageFinished(SailorWebViewProxy proxy, String url) {
        if (tab.isSelected) {
            tab.showWhenLoaded();
        }
    }
}
