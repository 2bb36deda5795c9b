package com.baidu.searchbox.lightbrowser.view;

import app.browser.container.presenter.webclient.BannerAdContainerView;
import android.widget.FrameLayout;
import android.content.Context;
import android.util.AttributeSet;

public class LightBrowserView extends FrameLayout {

    public LightBrowserView(Context context) {
        super(context);
    }

    public LightBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void epucVŔepucV༨Ŕ() { // GEN
        
    }
    public LightBrowserWebView FokVAĭFokVAࡉĭ() { // GEN
        return null;
    }
    public void PS4QlMĆPS4QlMީĆ() { // GEN
        
    }
    public void gUfEĐgUfEͨĐ(int a0, String[] a1, int[] a2) { // GEN
        
    }
    public void r352BHĂr352BHՖĂ() { // GEN
        
    }
    public void SSUw2xŐSSUw2xӼŐ(BannerAdContainerView a0) { // GEN
        
    }
    public /*?*/Object SY1LxŊSY1LxڤŊ(boolean a0) { // GEN
        return null;
    }
    public void FH2wŉFH2w̚ŉ(String a0) { // GEN
        
    }
    public void Uc50RyāUc50Ryбā() { // GEN
        
    }
    public /*?*/Object yaM26ĬyaM26ЄĬ() { // GEN
        return null;
    }
}
