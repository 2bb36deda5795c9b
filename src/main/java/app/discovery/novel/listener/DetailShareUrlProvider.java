/*
 * Supplies the share URL for the detail page as the URL currently loaded in its web view proxy.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.ad.AdHolder;
import app.webview.wrapper.SailorWebViewProxy;

public class DetailShareUrlProvider extends AdHolder.ShareUrlProvider {
    public final DiscoveryNovelDetailActivity activity;

    public DetailShareUrlProvider(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getShareUrl() {
        // Null comes back when either the web controller or its proxy is missing, so callers must
        // handle a null URL.
        if (DiscoveryNovelDetailActivity.getWebController(activity) == null) {
            return null;
        }
        SailorWebViewProxy webViewProxy = DiscoveryNovelDetailActivity.getWebController(activity).getWebProxy();
        if (webViewProxy != null) {
            return webViewProxy.getUrl();
        }
        return null;
    }


}
