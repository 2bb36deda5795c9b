package com.baidu.searchbox.ng.browser;

import android.webkit.WebView;
import android.content.Context;
import android.util.AttributeSet;

public class NgWebView extends WebView {

    public NgWebView(Context context) {
        super(context);
    }

    public NgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
