/*
 * Supplies hot-search keywords from a static in-memory copy that is backed by persisted JSON and a
 * last-pull timestamp. loadHotSearch returns at once after a successful server response in this
 * process. Otherwise it restores the stored JSON and contacts the server only if the last stored
 * pull is at least a minute old. The request is started through TaskExecutor, runs on the io
 * scheduler and delivers its result on the main thread. getHotSearchList and searchHotKeys only
 * read the cached bean and never trigger a load.
 */
package com.hz.wzsdk.ui.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotSearchManager {

    public interface SearchCallback {
        void onSuccess();
    }

    private static final String CACHE_KEY = "SP_PRODUCT_LIB_KEY";
    private static final String PULL_TIME_KEY = "SP_PRODUCT_LIB_PULL_TIME_KEY";
    private static final long PULL_INTERVAL_MS = 60 * 1000L;

    private static HotSearchBean cachedHotSearch;
    /**
     * Set only by a response without an error flag, so a failed or throttled load leaves it false
     * and the next call tries again.
     */
    private static boolean hotSearchLoaded;

    public static void loadHotSearch(SearchCallback callback) {
        if (hotSearchLoaded) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        String cachedJson = SPUtils.getString(CACHE_KEY, "");
        if (!TextUtils.isEmpty(cachedJson)) {
            cachedHotSearch = GsonUtils.fromJson(cachedJson, HotSearchBean.class);
        }
        // Example: last pull at 100000 ms and now at 130000 ms gives 30000, which is below 60000,
        // so the server is skipped. With no stored time, the default 0 makes the first run fetch.
        if (System.currentTimeMillis() - SPUtils.getLong(PULL_TIME_KEY, 0L) < PULL_INTERVAL_MS) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // A failed request still invokes the callback, so the cached keywords can be shown.
        fetchFromServer(callback);
    }

    public static List<HotSearchBean.HotBean> getHotSearchList() {
        List<HotSearchBean.HotBean> result = new ArrayList<>();
        // With no usable keywords, a one-item list holding a default keyword with hot value 0 is
        // returned instead of an empty list.
        if (cachedHotSearch == null || cachedHotSearch.getHotKeys() == null || cachedHotSearch.getHotKeys().size() == 0) {
            HotSearchBean.HotBean defaultHotBean = new HotSearchBean.HotBean();
            defaultHotBean.setHot(0);
            defaultHotBean.setName("玩赚");
            result.add(defaultHotBean);
        } else if (cachedHotSearch.getHotKeys().size() < 9) {
            // Returns the cached list itself, not a copy, so changes made by a caller also change
            // the cache.
            return cachedHotSearch.getHotKeys();
        } else {
            // Returns a subList view of the first nine keys: twelve cached keys yield indices 0 to
            // 8.
            return cachedHotSearch.getHotKeys().subList(0, 9);
        }
        return result;
    }

    public static List<HotSearchBean.HotBean> searchHotKeys(String keyword) {
        List<HotSearchBean.HotBean> result = new ArrayList<>();
        if (cachedHotSearch != null && cachedHotSearch.getHotKeys() != null) {
            for (HotSearchBean.HotBean item : cachedHotSearch.getHotKeys()) {
                // This is a case-sensitive substring match, and an empty keyword matches every
                // item.
                if (item.getName().contains(keyword)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private static void fetchFromServer(SearchCallback callback) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    HotSearchBean hotSearchBean = t.getJavaBean(HotSearchBean.class);
                    // The cache, the stored JSON and the pull time are replaced only when keys are
                    // present. The decrypted payload is saved so a later loadHotSearch can parse
                    // it as a HotSearchBean.
                    if (hotSearchBean != null && hotSearchBean.getHotKeys() != null) {
                        cachedHotSearch = hotSearchBean;
                        SPUtils.put(CACHE_KEY, t.getDecryptData());
                        SPUtils.put(PULL_TIME_KEY, Long.valueOf(System.currentTimeMillis()));
                    }
                    // Marked as loaded even when the body had no keys, which stops further fetches
                    // in this process.
                    hotSearchLoaded = true;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(String ex) {
                super.onFail(ex);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... arg) {
                // Observing on the main thread means the observer writes the static fields and
                // calls the callback on the UI thread.
                HttpClient.INSTANCE.getService(WzApi.class).getHotkeyConfigV2(HttpParams.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        });
    }
}
