/*
 * Supplies PageUrlProvider with the URL of the page loaded in the second novel screen's web view.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import sdk.novel.common.lib.menu.PageUrlProvider;

/**
 * PayMenuPopup - Provides current page URL
 */
public class PayMenuPopup extends PageUrlProvider {
    
    public final DiscoveryNovelSecondActivity activity;
    
    public PayMenuPopup(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 获取当前页面URL
     */
    public String getCurrentUrl() {
        android.webkit.WebView webView = 
            DiscoveryNovelSecondActivity.getWebViewContainer(activity).getWebView();
        // Null comes back when the container holds no WebView, so callers must cope with a missing
        // URL.
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }


}
