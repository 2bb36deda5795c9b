package com.hz.wzsdk.common.utils;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.api.ApiService;
import com.hz.wzsdk.common.http.BaseResultBean;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports failed requests to the backend ("/app/api/wz/interfaceError/report"). Failures are kept
 * until a request gets through again (reportError), since the report needs a working network.
 */
public final class UrlReportUtils {
    private static final List<Map<String, Object>> PENDING = new ArrayList<>();

    private UrlReportUtils() {
    }

    /**
     * A request that failed on the network: type 1 HTTP error, 2 no connection or unknown host,
     * 3 timeout.
     */
    public static void reportUrlError(String url, String msg, int type) {
        Map<String, Object> error = new HashMap<>();
        error.put("url", url);
        error.put("msg", msg);
        error.put("type", type);
        synchronized (PENDING) {
            PENDING.add(error);
        }
    }

    /**
     * A request the backend answered with an error (or nothing).
     */
    public static void reportBizError(String url, String code, String msg, String param, String extra) {
        Map<String, Object> error = new HashMap<>();
        error.put("url", url);
        error.put("errCode", code);
        error.put("msg", msg);
        error.put("param", param);
        error.put("extra", extra);
        error.put("type", 4);
        synchronized (PENDING) {
            PENDING.add(error);
        }
    }

    /**
     * Sends the kept failures.
     */
    public static void reportError() {
        final List<Map<String, Object>> batch;
        synchronized (PENDING) {
            if (PENDING.isEmpty()) return;
            batch = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("errors", batch);
            HttpClient.INSTANCE.getService(ApiService.class)
                    .reportInterfaceError(HttpParams.buildEncryptedParams(map))
                    .subscribe(new Observer<BaseResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResultBean bean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });
    }
}
