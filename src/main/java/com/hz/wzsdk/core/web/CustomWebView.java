/*
 * A web view that applies one fixed set of browser settings from each of its constructors and
 * lazily holds a single JsInvoker for calling page scripts. The settings turn on JavaScript, DOM
 * storage, databases, caching and geolocation. They allow file access but stop pages loaded from
 * file URLs from reaching other files or origins. Remote debugging follows whether the app is a
 * debug build.
 */
package com.hz.wzsdk.core.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.hz.lib.xutil.app.AppUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView{

    /**
     * Assigned after initSettings runs, so initSettings cannot use this field.
     */
    private Context context;

    public CustomWebView(Context context) {
        super(context);
        initSettings();
        this.context = context;
    }
    private JsInvoker jsInvoker;

    /** The invoker of this view (made on first use). */
    public JsInvoker getJsInvoker() {
        if (jsInvoker == null) {
            jsInvoker = createJsInvoker();
        }
        return jsInvoker;
    }

    /**
     * Public and overridable, so a subclass can supply its own invoker. getJsInvoker calls it only
     * once.
     */
    public JsInvoker createJsInvoker() {
        return new JsInvoker(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        WebSettings webSettings = this.getSettings();
        // These two keep file-URL pages from reading other files or cross-origin content, while
        // setAllowFileAccess below still lets file URLs load.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);//支持js脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);/* 运行HTML布局算法 */
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(false); //设置是否出现缩放工具
        webSettings.setUseWideViewPort(true);//扩大比例的缩放
        webSettings.setSupportMultipleWindows(true);//多窗口
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setAppCacheEnabled(true);//设置支持离线缓存
        webSettings.setDatabaseEnabled(true);//设置支持数据库
        webSettings.setDomStorageEnabled(true);//设置支持本地存储
        webSettings.setGeolocationEnabled(true);//设置启用地理定位
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认加载模式
        webSettings.setLoadWithOverviewMode(true);//设置网页按比例完全加载
        webSettings.setDisplayZoomControls(false);  //隐藏webview缩放按钮
        webSettings.setDefaultTextEncodingName("UTF-8");  //设置编码格式
        webSettings.setSaveFormData(true);//保存表单数据

        // setWebContentsDebuggingEnabled exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static setting, so it applies to every web view in the process, not only
            // this one.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }
    }

    public CustomWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
        this.context = context;
    }

    public CustomWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initSettings();
        this.context = context;
    }
}
