package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import sdk.novel.common.lib.menu.PageUrlProvider;
import sdk.novel.common.lib.web.view.proxy.WebViewWrapper;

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
    @Override
    public String getCurrentUrl() {
        // Returns null when the container has no web view yet.
        WebViewWrapper webView = 
            DiscoveryNovelSecondActivity.getWebViewContainer(activity).getWebView();
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }


}
