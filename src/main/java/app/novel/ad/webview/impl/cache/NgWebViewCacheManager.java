/*
 * A process-wide singleton that hands out NgWebView instances, each built on a
 * MutableContextWrapper so it can later be pointed at a different Activity. prepareWebView
 * pre-builds views on the application context. obtainWebView finds the caller's Activity, then
 * pops a pre-built view and rebinds its base context to that Activity, or builds a new view when
 * the stack is empty. The recycled stack is only consulted when acquireWebViewInternal is called
 * directly with isRecycled set to true. Calling prepareWebView ahead of time is what lets later
 * calls reuse a view instead of building one.
 */
package app.novel.ad.webview.impl.cache;

import app.sdk.core.web.bridge.FeatureFlags;
import app.novel.ad.webview.impl.placeholder.BrowserContextProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.util.Log;

import com.baidu.searchbox.ng.browser.NgWebView;

import java.util.Stack;

public final class NgWebViewCacheManager {

    public static final boolean DEBUG = FeatureFlags.DEBUG;

    /**
     * 预先创建的 NgWebView 实例，获取时优先从这里取出复用
     */
    public Stack<NgWebView> cachedWebViews = new Stack<>();

    /**
     * Checked before cachedWebViews, but only when isRecycled is true; this class itself never
     * pushes to it.
     */
    public Stack<NgWebView> recycledWebViews = new Stack<>();
    /**
     * Held only while building a replacement for a null entry popped from cachedWebViews.
     */
    public final Object lock = new Object();

    public static volatile NgWebViewCacheManager instance = null;

    /**
     * 获取单例实例，使用双重检查锁定
     */
    public static NgWebViewCacheManager getInstance() {
        if (instance == null) {
            synchronized (NgWebViewCacheManager.class) {
                if (instance == null) {
                    instance = new NgWebViewCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes false, so recycled views are never used from here. A context with no Activity in its
     * wrapper chain, such as the application context, becomes null and raises the
     * IllegalStateException below.
     */
    public NgWebView obtainWebView(Context context) {
        return acquireWebViewInternal(findActivity(context), false);
    }

    public final NgWebView acquireWebViewInternal(Context context, boolean isRecycled) {
        if (context == null) {
            throw new IllegalStateException(
                    " your context can not be null or applicationContext.");
        }
        if (DEBUG) {
            Log.d("NgWebViewCacheManager", "start obtainNgWebView context name : "
                    + context.getClass().getSimpleName());
        }
        Stack<NgWebView> recycledStack;
        // The assignment inside the condition only null-checks the field. A null entry popped here
        // falls through to the cached stack rather than being returned.
        if (isRecycled && (recycledStack = recycledWebViews) != null && !recycledStack.isEmpty()) {
            NgWebView recycled = recycledWebViews.pop();
            if (recycled != null) {
                if (DEBUG) {
                    Log.d("NgWebViewCacheManager", "acquireWebViewInternal obtain recycled ngWebView");
                }
                return rebindContext(context, recycled);
            }
        }
        Stack<NgWebView> cachedStack = cachedWebViews;
        if (cachedStack != null && !cachedStack.isEmpty()) {
            NgWebView cached = cachedWebViews.pop();
            // A null entry popped from the stack is replaced by a freshly built view on the
            // requested context, not returned as null.
            if (cached == null) {
                synchronized (lock) {
                    System.currentTimeMillis();
                    return new NgWebView(new MutableContextWrapper(context));
                }
            }
            if (DEBUG) {
                Log.d("NgWebViewCacheManager", "acquireWebViewInternal obtain cache ngWebView");
            }
            return rebindContext(context, cached);
        }
        if (DEBUG) {
            Log.d("NgWebViewCacheManager", "acquireWebViewInternal create new ngWebView");
        }
        System.currentTimeMillis();
        return new NgWebView(new MutableContextWrapper(context));
    }

    /**
     * 沿 ContextWrapper 链查找 Activity，找不到时返回 null
     */
    public static Activity findActivity(Context context) {
        // Unwraps recursively. For example, a ContextThemeWrapper around an Activity returns that
        // Activity on the second call. An Application ends at its non-wrapper base context and
        // yields null.
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return findActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    public void prepareWebView() {
        if (DEBUG) {
            Log.d("NgWebViewCacheManager", "prepare a NewNgWebView");
        }
        // 如果当前全局实例未满2个，就创建一个全局新的NgWebView实例
        if (cachedWebViews.size() < 2) {
            // Each call adds at most one view. For example, three calls on an empty stack leave
            // its size at 2.
            cachedWebViews.push(new NgWebView(new MutableContextWrapper(BrowserContextProvider.getContext())));
        }
        if (DEBUG) {
            Log.d("NgWebViewCacheManager", "mCachedNgWebViewStack size: " + cachedWebViews.size());
        }
    }

    /**
     * 将NgWebView中context置为当前新的context
     */
    public final NgWebView rebindContext(Context context, NgWebView ngWebView) {
        // If the context or the view is null, the view is returned unchanged. Otherwise the view's
        // context is cast to MutableContextWrapper, which holds for every view this class builds,
        // and its base is swapped to the new context.
        if (context != null && ngWebView != null) {
            if (DEBUG) {
                Context currentContext = (ngWebView.getContext() instanceof MutableContextWrapper) ?
                        (((MutableContextWrapper) ngWebView.getContext()).getBaseContext())
                        : ngWebView.getContext();
                Log.d("NgWebViewCacheManager", " pop a NgWebView , the context is    : "
                        + currentContext.getClass().getSimpleName());
                Log.d("NgWebViewCacheManager",
                        " then the mCachedNgWebViewStack size   : " + cachedWebViews.size());
            }
            ((MutableContextWrapper) ngWebView.getContext()).setBaseContext(context);
            return ngWebView;
        }
        return ngWebView;
    }
}
