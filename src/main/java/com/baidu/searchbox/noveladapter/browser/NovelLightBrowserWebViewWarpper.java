package com.baidu.searchbox.noveladapter.browser;

import app.webview.wrapper.SailorWebViewProxy;
import app.novel.bookshelf.tasks.CommonWebTabRefreshListener;
public class NovelLightBrowserWebViewWarpper {

    public SailorWebViewProxy getProxy() { // GEN
        return null;
    }
    public void destroy() { // GEN
        
    }
    public void loadUrl(String a0) { // GEN
        
    }
    public /*?*/Object setPageVisibilityListener(CommonWebTabRefreshListener a0) { // GEN
        return null;
    }
    public /*?*/Object gUfEĐgUfEͨĐ() { // GEN
        return null;
    }
    public /*?*/Object getWebView() { // GEN
        return null;
    }
    public SailorWebViewProxy getWebViewProxy() { // GEN
        return null;
    }
}
