/*
 * Static web-view helpers. They replace scrollbar thumb drawables through reflection on View
 * internals, return the base context of a MutableContextWrapper, and switch third-party cookies on
 * or off. applyScrollbarStyle passes this module's scrollbar drawables to setScrollbarDrawables,
 * but only on API levels up to O. Several methods have empty bodies, and useFallback always
 * returns false.
 */
package app.novel.ad.webview.impl.utils;

import app.sdk.core.web.bridge.FeatureFlags;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.example.novelaarmerge.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class WebViewUtils {
    public static final boolean DEBUG = FeatureFlags.DEBUG;

    // 通过反射替换 View 内部滚动条的竖向与横向滑块图片
    public static void setScrollbarDrawables(View view, int verticalDrawableRes, int horizontalDrawableRes) {
        if (view == null) {
            return;
        }
        try {
            // Reads the View's internal scroll cache and its scrollBar object. If the view has no
            // scroll cache yet, scrollCache is null and getClass throws. That exception, like any
            // missing field or method, lands in the catch and leaves the scrollbars unchanged.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(view);
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            Method verticalMethod = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            verticalMethod.setAccessible(true);
            // Context.getDrawable exists from API 21. Older devices load the drawable through
            // Resources instead.
            verticalMethod.invoke(scrollBar, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? view.getContext().getDrawable(verticalDrawableRes) : view.getContext().getResources().getDrawable(verticalDrawableRes));
            Method horizontalMethod = scrollBar.getClass().getDeclaredMethod("setHorizontalThumbDrawable", Drawable.class);
            horizontalMethod.setAccessible(true);
            horizontalMethod.invoke(scrollBar, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? view.getContext().getDrawable(horizontalDrawableRes) : view.getContext().getResources().getDrawable(horizontalDrawableRes));
        } catch (Throwable throwable) {
            if (DEBUG) {
                throwable.printStackTrace();
            }
        }
    }

    public static void applyScrollbarStyle(BdSailorWebView webView) {
        // Skips styling above O, so it runs only on API 26 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return;
        }
        setScrollbarDrawables(webView, R.drawable.common_scrollbar_vertical,
                R.drawable.common_scrollbar_horizontal);
    }

    /**
     * For a view built by NgWebViewCacheManager whose wrapper holds an Activity, this returns that
     * Activity. Any other context comes back unchanged.
     */
    public static Context unwrapContext(BdSailorWebView webView) {
        boolean isInstance =
                webView.getContext() instanceof MutableContextWrapper;
        Context context = webView.getContext();
        return isInstance ? ((MutableContextWrapper) context).getBaseContext() : context;
    }

    public static boolean useFallback() {
        return false;
    }

    public static void setAcceptThirdPartyCookies2(WebView webView, boolean accept) {
        if (webView == null) {
            return;
        }
        // CookieManager.setAcceptThirdPartyCookies exists from API 21. Below that the call is
        // skipped and nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
        }
    }

    public static void noop() {
    }

    public static void applyDefaultSettings() {
    }

    public static void flushCookies() {
    }
}
