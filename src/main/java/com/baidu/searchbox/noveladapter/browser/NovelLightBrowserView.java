package com.baidu.searchbox.noveladapter.browser;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import android.view.View;
import android.widget.FrameLayout;
import android.content.Context;
import android.util.AttributeSet;

public class NovelLightBrowserView extends FrameLayout {

    public NovelLightBrowserView(Context context) {
        super(context);
    }

    public NovelLightBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public /*?*/Object getWebViewWrapper() { // GEN
        return null;
    }
    public /*?*/Object getPlaceholderView() { // GEN
        return null;
    }
    public void setNetworkErrorView(NovelNetworkErrorView a0) { // GEN
        
    }
    public void setWebViewClient(NovelWebTab.NovelWebClient a0) { // GEN
        
    }
    public void showState(int a0) { // GEN
        
    }
    public void showContent() { // GEN
        
    }
    public void loadUrl(String a0) { // GEN
        
    }
    public void destroy() { // GEN
        
    }
    public NovelLightBrowserWebViewWarpper getBrowserWrapper() { // GEN
        return null;
    }
    public /*?*/Object getBrowser() { // GEN
        return null;
    }
    public /*?*/Object getWrapper() { // GEN
        return null;
    }
    public void setErrorView(NovelNetworkErrorView a0) { // GEN
        
    }
    public void setLoadingView(View a0) { // GEN
        
    }
    public void setBrowserClient(UrlWebViewClient a0) { // GEN
        
    }
}
