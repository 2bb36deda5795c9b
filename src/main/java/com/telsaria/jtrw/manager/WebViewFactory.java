/*
 * Builds the IWebView that shows web content, preferring a Tencent X5 WebView inside a
 * reflectively loaded adapter and otherwise a full-size system WebView inside WebViewWrapper.
 * create tries createX5WebView first and keeps that result only when the adapter's isX5 check
 * passes. It falls back to the system view both when that check fails and on any exception.
 */
package com.telsaria.jtrw.manager;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telsaria.jtrw.impl.IWebView;
import com.alnenix.download.WebViewWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class WebViewFactory {

    /**
     * Read on every create call; false makes createX5WebView return null, so only the system
     * WebView is built.
     */
    public static boolean x5Enabled = true;

    public static IWebView create(Context context) {
        try {
            //1、尝试使用腾讯X5内核
            View webView = createX5WebView(context);
            if (null != webView) {
                // The adapter is found by a constructor taking the X5 view's own class, and when
                // isX5 is false that X5 view is discarded.
                IWebView iWebView = (IWebView) Class.forName("com.mzq.jtrw.tbsadapter.r352BH\u0102r352BH\u0556\u0102.NCJhUl\u0100NCJhUl\u0739\u0100").
                        getConstructor(new Class[]{webView.getClass()}).newInstance(new Object[]{webView});
                if (null != iWebView && iWebView.isX5(context)) {
                    return iWebView;
                }
            }
            //2、使用系统内核
            WebView mWebView = new WebView(context);
            mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return new WebViewWrapper(context, mWebView);

        } catch (Exception e) {
            String message = "X5Helper-3-" + e.getMessage();
            e.printStackTrace();

            //3、强制使用系统内核
            WebView webView = new WebView(context);
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return new WebViewWrapper(context, webView);
        }
    }

    /**
     * 创建X5 WebView对象
     */
    private static View createX5WebView(Context context) {
        if (!x5Enabled) return null;
        try {
            //使用反射获取X5 WebView
            Class<?> clazz = Class.forName("com.tencent.smtt.sdk.WebView");
            Constructor constructor = clazz.getConstructor(new Class[]{Context.class});
            Object object = constructor.newInstance(new Object[]{context});
            return (View) object;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            return null;
        }
    }

}
