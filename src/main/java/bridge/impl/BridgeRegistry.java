package bridge.impl;

import java.util.Map;
import java.util.WeakHashMap;

import app.bus.runtime.main.handler.LocalEvent;
import app.novel.util.NovelUtils;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import novelsdk.browser.sailor.webkit.listener.SailorViewHandlePageListener;

/**
 * Gives a novel web page the host's JS bridge ("Bdbox_android_utils") and remembers who is told
 * when the page finished loading.
 */
public class BridgeRegistry {

    public final Map<BdSailorWebView, SailorViewHandlePageListener> pageListeners = new WeakHashMap<>();

    public void registerBridge(NovelLightBrowserWebViewWarpper webView, SailorViewHandlePageListener pageListener,
            LocalEvent localEvent) {
        BdSailorWebView view = webView.getWebView();
        if (view == null) {
            return;
        }
        NovelUtils.getSharedInstance().createClient(view.getContext(), view, null, localEvent);
        if (pageListener != null) {
            pageListeners.put(view, pageListener);
        }
    }

    public SailorViewHandlePageListener getPageListener(BdSailorWebView view) {
        return pageListeners.get(view);
    }
}
