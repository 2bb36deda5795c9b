/*
 * Process-wide singleton that keeps a pool of ready-made web views and the remote H5 cache
 * configuration. preloadWebViews fills a static stack with views once the calling thread's message
 * queue is idle. obtainWebView pops one, or builds one when the stack is empty, and points its
 * MutableContextWrapper at the caller's context; recycleWebView clears a view and points it back
 * at the application context. fetchConfig requests the configuration on a task executor, then on
 * the main thread replaces h5Urls and cacheApiPaths. After a failed request it retries after ten
 * seconds, up to six times, until a success resets the count. urlMap is filled through putUrl and
 * read through getUrl.
 */
package com.hz.wzsdk.core.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.WebCacheCfgBean;
import com.tencent.smtt.sdk.WebSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class WebViewPreloader {


    private static final String TAG = "PreloadWebView";
    /**
     * Static and LIFO, so the most recently preloaded view is handed out first. Only
     * preloadWebViews adds to it.
     */
    private static final Stack<CustomWebView> pool = new Stack<>();
    private static final int POOL_SIZE = 5;
    private HashMap<String, String> urlMap = new HashMap<>();
    private List<String> h5Urls = new ArrayList<>();
    /**
     * Each configured API path maps to false when loaded. Callers get the live map through
     * getCacheApiPaths and may change its values.
     */
    private HashMap<String, Boolean> cacheApiPaths = new HashMap<>();

    private CustomWebView createWebView() {
        // Wrapping the application context lets a view be built before any activity exists and
        // rebound later. obtainWebView and recycleWebView both rely on this cast.
        CustomWebView webView = new CustomWebView(new MutableContextWrapper(XUtil.getContext().getApplicationContext()));
        // 初始化WebView设置
        webView.setInitialScale(220);
        WebSettings settings = webView.getSettings();
        // These settings override some from CustomWebView.initSettings: wide viewport, zoom,
        // multiple windows and overview mode are switched off for pooled views.
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(false);
        settings.setBlockNetworkImage(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        return webView;
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call. The JVM's
         * class-initialization rules make that lazy and thread-safe.
         */
        private static final WebViewPreloader INSTANCE = new WebViewPreloader();
    }

    public static WebViewPreloader getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Counts retries since the last successful response. scheduleRetry stops once it reaches 6.
     */
    private int retryCount;

    private void scheduleRetry() {
        if (retryCount >= 6) {
            return;
        }
        // Fires once after ten seconds. The counter goes up before fetching, so a failure of that
        // fetch sees the new count.
        RxTimerUtils.get().timer(10 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long l) {
                retryCount++;
                fetchConfig();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 重置 WebView 状态并释放其占用的资源
     */
    public void recycleWebView(CustomWebView view) {
        // A null view is ignored.
        if (view == null) return;
        // Detaches this view from its parent, leaving other children in place.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Removes child views the web view itself holds, after it has been detached from its own
        // parent.
        view.removeAllViews();
        // 清除资源占用
        view.setWebViewClient(null);
        view.setWebChromeClient(null);
        // Loading a blank page drops the old page's content before the history is cleared.
        view.loadUrl("about:blank");
        view.clearHistory();
        ((MutableContextWrapper) view.getContext())
                .setBaseContext(view.getContext().getApplicationContext()); // 重置基础上下文
    }

    public CustomWebView obtainWebView(Context context) {
        if (pool != null && !pool.isEmpty()) {
            // Popped views were rebound only to the application context when built, so they are
            // pointed at the caller here just like new ones.
            CustomWebView webView = pool.pop();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context); // 重置基础上下文
            return webView;
        } else {
            CustomWebView webView = createWebView();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context); // 重置基础上下文
            return webView;
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by callers are seen by every user of the
     * singleton.
     */
    public HashMap<String, Boolean> getCacheApiPaths() {
        return cacheApiPaths;
    }

    public void putUrl(String path, String url) {
        urlMap.put(path, url);
    }

    public void fetchConfig() {
        // 交由任务执行器请求缓存配置
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request runs on the io scheduler and results are delivered on the main
                // thread, so h5Urls and cacheApiPaths are written only from there.
                HttpClient.INSTANCE.getService(ApiServices.WzApi.class)
                        .fetchWebViewConfig(HttpParams.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // An error response changes nothing and schedules no retry; only
                                // onFail retries.
                                if (!resultBean.getError()) {
                                    retryCount = 0;
                                    WebCacheCfgBean webCacheCfgBean = resultBean.getJavaBean(WebCacheCfgBean.class);
                                    // A missing or empty configuration keeps the previous lists
                                    // instead of clearing them.
                                    if (webCacheCfgBean != null && webCacheCfgBean.getH5Config() != null && !webCacheCfgBean.getH5Config().isEmpty()) {
                                        // Example: items {h5Url "a", paths [p1, p2]} and {h5Url
                                        // "", paths [p1]} give h5Urls [a] and cacheApiPaths
                                        // {p1=false, p2=false}. Empty URLs are skipped, and a
                                        // duplicate path keeps one entry.
                                        h5Urls.clear();
                                        cacheApiPaths.clear();
                                        for (WebCacheCfgBean.ItemCacheCfgBean itemCacheCfgBean : webCacheCfgBean.getH5Config()) {
                                            if (!TextUtils.isEmpty(itemCacheCfgBean.getH5Url()))
                                                h5Urls.add(itemCacheCfgBean.getH5Url());
                                            if (itemCacheCfgBean.getCacheApiPath() != null && !itemCacheCfgBean.getCacheApiPath().isEmpty()) {
                                                for (String api : itemCacheCfgBean.getCacheApiPath()) {
                                                    cacheApiPaths.put(api, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String failMsg) {
                                super.onFail(failMsg);
                                // Each failure schedules at most one further attempt. That attempt
                                // decides on the next retry itself.
                                scheduleRetry();
                            }
                        });
            }
        });
    }


    public String getUrl(String path) {
        return urlMap.get(path);
    }

    /**
     * 预加载 WebView 对象到池中
     */
    public void preloadWebViews() {
        // Uses the calling thread's queue, so that thread must have a Looper. The views are then
        // created on that same thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // 在线程空闲时预创建 WebView 对象
                for (int i = 0; i < POOL_SIZE; i++) {
                    // Each run pushes POOL_SIZE new views whatever the stack already holds, so
                    // every call to preloadWebViews adds five more.
                    pool.push(createWebView());
                }
                return false; // 返回 false 使得 IdleHandler 只执行一次
            }
        });
    }

    /**
     * Returns the live list that fetchConfig clears and refills on the main thread.
     */
    public List<String> getH5Urls() {
        return h5Urls;
    }

    private WebViewPreloader() {
    }
}
