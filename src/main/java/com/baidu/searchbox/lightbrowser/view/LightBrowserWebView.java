package com.baidu.searchbox.lightbrowser.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.content.Context;
import android.util.AttributeSet;

public class LightBrowserWebView extends FrameLayout {

    public LightBrowserWebView(Context context) {
        super(context);
    }

    public LightBrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static /*?*/Object JLBjXĉJLBjXիĉ() { // GEN
        return null;
    }
    public static /*?*/Object epucVŔepucV༨Ŕ(LightBrowserWebView a0) { // GEN
        return null;
    }
    public /*?*/Object gUfEĐgUfEͨĐ() { // GEN
        return null;
    }
    public static Activity pwmPGŘpwmPGқŘ(LightBrowserWebView a0) { // GEN
        return null;
    }
    public static /*?*/Object t5CWNŌt5CWNؚŌ(LightBrowserWebView a0) { // GEN
        return null;
    }
    public /*?*/Object SSUw2xŐSSUw2xӼŐ(pageToolba[...]vity" a0) { // GEN
        return null;
    }
    public void gnNnŕgnNnɋŕ(closeCallb[...] true a0) { // GEN
        
    }
}
