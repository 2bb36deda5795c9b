/*
 * Picks a reachable API domain for the SDK's Retrofit client and moves to another one when the
 * current domain stops answering. Domains come from two places: the comma-separated local config
 * value and a backend pool fetched over HTTP. Each candidate is probed with a blocking GET in
 * isDomainAvailable before it is chosen, and the choice is applied through setBaseUrl. The same
 * pool response also sets the two H5 domains in the shared config. A separate two-step chain
 * fetches a key and then decrypts two extra URLs with it, caching them for initFromCache. All
 * network work runs on AppExecutor tasks or RxJava io threads, which all read and write the same
 * instance fields.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.security.EncryptUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.SdkConstants;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.api.ApiService;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DomainPoolManager {

    private static final String LOG_TAG = "[域名池]";

    private DomainPoolManager() {
    }

    /**
     * Holder idiom: the nested class is initialized on the first getInstance call, and JVM class
     * initialization creates the single instance exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final DomainPoolManager instance = new DomainPoolManager();
    }

    public static DomainPoolManager getInstance() {
        return DomainPoolManager.InstanceHolder.instance;
    }

    /**
     * Entries of the last backend pool with use type 4, with blank names removed; stored even when
     * none of them was reachable.
     */
    private List<DomainPoolBean.DomainNameBean> domainNameList;

    /**
     * Split from the local api_domain config value; entries are not trimmed, so spaces around
     * commas stay part of a domain.
     */
    private List<String> localDomainList;

    private DomainPoolBean.DomainNameBean currentDomainBean;

    private String currentLocalDomain;

    /**
     * 1 means the current domain came from the local list and 2 means it came from the backend
     * pool; it stays 0 until the first choice, and 0 sends switchDomain into the backend branch.
     */
    private int domainSource;

    private String currentBaseUrl;

    /**
     * Budget for the delayed backend refetch in switchDomain. Each timer attempt uses one, and it
     * is reset to 3 only when fetchDomainPool finds a reachable sdk domain.
     */
    private int retryCount = 3;

    /**
     * Both are persisted under "requestUrl2" and "requestUrl3" by fetchEncryptedUrls and reloaded
     * by initFromCache.
     */
    private String keyRequestUrl;
    private String viUrl;

    /**
     * Held only in memory: fetchRsaKey sets it and fetchEncryptedUrls uses it to decrypt, so the
     * second step depends on the first having succeeded in the same process.
     */
    private String rsaKey;

    public String getViUrl() {
        return viUrl;
    }

    /**
     * Runs on the executor because every probe is a blocking HTTP call. It keeps the current
     * domain if it still answers; otherwise it rotates through the list it came from, and at the
     * end of the chain it falls back to the other source.
     */
    public void switchDomain() {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (domainSource == 1) {//来自本地域名
                    if (TextUtils.isEmpty(currentLocalDomain) || localDomainList == null || localDomainList.isEmpty()) {
                        loadLocalDomains();
                        return;
                    }

                    // Position of the current domain in the list, used as the starting point for
                    // the rotation below.
                    int currentIndex = localDomainList.indexOf(currentLocalDomain);

                    if (isDomainAvailable(localDomainList.get(currentIndex % localDomainList.size()))) {
                        SdkLogger.error2(LOG_TAG, "当前域名可用");
                        return;
                    }
                    //从下标轮询后续域名
                    boolean findNewDomain = false;

                    // Makes size-1 steps so each other entry is probed once and the failed current
                    // one is skipped. Example: with 3 domains and currentIndex 1, the loop probes
                    // index 2 and then index 0.
                    for (int i = 0; i < localDomainList.size() - 1; i++) {

                        currentIndex = (currentIndex + 1) % localDomainList.size();
                        if (isDomainAvailable(localDomainList.get(currentIndex))) {
                            currentLocalDomain = localDomainList.get(currentIndex);
                            domainSource = 1;

                            findNewDomain = true;

                            setBaseUrl(currentLocalDomain);

                            break;
                        }

                    }

                    if (!findNewDomain) {
                        // 本地域名全部不可用，切换到后台域名池
                        SdkLogger.error2(LOG_TAG, "本地没有可用域名，从后台请求域名池");
                        // When no local domain answers, the backend pool is refetched after a 3
                        // second delay. The refetch happens only while retryCount is positive, so
                        // repeated failures stop after the budget runs out.
                        RxTimerUtils.get().timer(3000L, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                if (retryCount > 0) {
                                    fetchDomainPool();

                                    retryCount--;
                                    Log.e(LOG_TAG, "剩余重试次数：" + retryCount);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                } else {//来自后台域名池
                    // With no chosen backend domain or no stored pool there is nothing to rotate,
                    // so the local list is reloaded instead.
                    if (currentDomainBean == null || domainNameList == null || domainNameList.isEmpty()) {
                        SdkLogger.error2(LOG_TAG, "后台域名全部不可用，使用本地域名");
                        loadLocalDomains();
                        return;
                    }

                    // currentDomainBean is always taken from the same list that was stored in
                    // domainNameList, so the lookup starts from its real position.
                    int currentIndex = domainNameList.indexOf(currentDomainBean);

                    if (isDomainAvailable(currentDomainBean.getDomainName())) {
                        SdkLogger.error2(LOG_TAG, "当前域名可用");
                        return;
                    }
                    //从下标轮询后续域名
                    boolean findNewDomain = false;
                    // Same rotation as the local branch. Example: 4 entries, current at index 3:
                    // probes indices 0, 1 and 2.
                    for (int i = 0; i < domainNameList.size() - 1; i++) {

                        currentIndex = (currentIndex + 1) % domainNameList.size();

                        if (isDomainAvailable(domainNameList.get(currentIndex).getDomainName())) {
                            currentDomainBean = domainNameList.get(currentIndex);
                            domainSource = 2;

                            findNewDomain = true;

                            setBaseUrl(currentDomainBean.getDomainName());

                            break;
                        }
                    }

                    // Every other pool entry failed its probe, so control goes back to the local
                    // domains.
                    if (!findNewDomain) {
                        SdkLogger.error2(LOG_TAG, "后台没有可用域名，使用本地域名");
                        loadLocalDomains();
                    }
                }
            }
        });
    }

    public String getCurrentUrl() {
        return currentBaseUrl;
    }

    /**
     * 从缓存初始化获取地址
     */
    public void initFromCache() {
        // Both cached URLs must be non-empty; if either is missing, the whole key-then-URLs chain
        // is started again.
        keyRequestUrl = TodaySpUtils.getString("requestUrl2", "");
        viUrl = TodaySpUtils.getString("requestUrl3", "");

        if (TextUtils.isEmpty(keyRequestUrl) || TextUtils.isEmpty(viUrl)) {
            fetchRsaKey();
        }
    }

    public String getKeyRequestUrl() {
        return keyRequestUrl;
    }

    /**
     * Both calls only queue executor tasks, so their results arrive in no fixed order; the base
     * URL ends up as whichever choice reaches setBaseUrl last.
     */
    public void init() {
        SdkLogger.error2(LOG_TAG,  "初始化");
        loadLocalDomains();
        //拉去后台域名池配置
        fetchDomainPool();
    }

    public void fetchDomainPool() {
        SdkLogger.error2(LOG_TAG, "拉取配置");
        // Callbacks run on an io thread. A failed request only logs, leaving the current domain
        // and lists unchanged.
        CommonObserver commonObserver = new CommonObserver<BaseResultBean>() {
            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                SdkLogger.error2(LOG_TAG, "拉取配置出错---" + errMsg);
            }

            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                super.onSuccess(baseResultBean);

                // A response flagged as an error changes nothing, not even the local fallback.
                if (!baseResultBean.getError()) {
                    try {
                        List<DomainPoolBean> domainPoolBeanList = baseResultBean.getJavaBean(new TypeToken<List<DomainPoolBean>>() {
                        });
                        if (domainPoolBeanList == null || domainPoolBeanList.isEmpty()) {
                            SdkLogger.error2(LOG_TAG, "后台域名池配置为空，使用本地域名");
                            loadLocalDomains();
                            return;
                        }
                        SdkLogger.error2(LOG_TAG, "后台域名池配置列表---" + GsonUtils.toJson(domainPoolBeanList));

                        for (DomainPoolBean domainPoolBean : domainPoolBeanList) {
                            // Use types 2 and 3 only update the shared H5 URL config; only type 4
                            // changes the API base URL and this manager's state. Any other type is
                            // ignored.
                            switch (domainPoolBean.getUseType()) {
                                case 2: //adminH5域名
                                    // Every reachable entry overwrites the previous one, so the
                                    // last reachable entry wins. Example: A up, B down, C up
                                    // leaves C as the admin H5 domain.
                                    if (domainPoolBean.getDomainNameList() != null && !domainPoolBean.getDomainNameList().isEmpty()) {
                                        for (DomainPoolBean.DomainNameBean domainNameBean : domainPoolBean.getDomainNameList()) {
                                            if (TextUtils.isEmpty(domainNameBean.getDomainName())) {
                                                continue;
                                            }

                                            if (isDomainAvailable(domainNameBean.getDomainName())) {
                                                ContentConfig.mBaseFinalBean.getUrlConstants().setAdmin_domain_h5(domainNameBean.getDomainName());
                                            }
                                        }
                                    }
                                    break;
                                // Same overwrite rule as type 2, applied to the activity H5
                                // domain.
                                case 3: //activityH5域名
                                    if (domainPoolBean.getDomainNameList() != null && !domainPoolBean.getDomainNameList().isEmpty()) {
                                        for (DomainPoolBean.DomainNameBean domainNameBean : domainPoolBean.getDomainNameList()) {
                                            if (TextUtils.isEmpty(domainNameBean.getDomainName())) {
                                                continue;
                                            }
                                            if (isDomainAvailable(domainNameBean.getDomainName())) {
                                                ContentConfig.mBaseFinalBean.getUrlConstants().setActivity_domain_h5(domainNameBean.getDomainName());
                                            }
                                        }
                                    }
                                    break;
                                case 4://sdk域名
                                    // The continue skips to the next pool entry in the outer loop,
                                    // so the shown message and local fallback happen without
                                    // touching domainNameList.
                                    if (domainPoolBean.getDomainNameList() == null || domainPoolBean.getDomainNameList().isEmpty()) {
                                        SdkLogger.error2(LOG_TAG, "后台域名全部不可用，使用本地域名");
                                        loadLocalDomains();
                                        continue;
                                    }

                                    boolean foundAvailable = false;
                                    // An explicit iterator is used so blank names can be removed
                                    // while walking the list. Probing stops at the first reachable
                                    // domain, so entries after it are neither probed nor cleaned.
                                    for (Iterator<DomainPoolBean.DomainNameBean> iterator = domainPoolBean.getDomainNameList().iterator(); iterator.hasNext(); ) {
                                        DomainPoolBean.DomainNameBean domainNameBean = iterator.next();

                                        String domainName = domainNameBean.getDomainName();
                                        if (TextUtils.isEmpty(domainName)) {
                                            SdkLogger.error2(LOG_TAG, "域名为空");
                                            // "安全地"从列表中删除元素
                                            iterator.remove();
                                            continue;
                                        }

                                        if (!isDomainAvailable(domainName)) {
                                            SdkLogger.error2(LOG_TAG, "域名: " + domainName + "不可用");
                                            continue;
                                        }

                                        SdkLogger.error2(LOG_TAG, "域名: " + domainName + "可用");
                                        currentDomainBean = domainNameBean;
                                        domainSource = 2;
                                        foundAvailable = true;

                                        //找到即停止遍历
                                        retryCount = 3;
                                        setBaseUrl(domainName);

                                        break;
                                    }

                                    // Stored even if nothing answered, so a later switchDomain can
                                    // use it once a backend domain is chosen. With
                                    // currentDomainBean cleared, that branch falls back to the
                                    // local list.
                                    domainNameList = domainPoolBean.getDomainNameList();
                                    if (!foundAvailable) {
                                        currentDomainBean = null;
                                        SdkLogger.error2(LOG_TAG, "后台域名全部不可用，使用本地域名");
                                        loadLocalDomains();
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        SdkLogger.error2(LOG_TAG, "拉取配置出错---" + e.getMessage());
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };

        // The request itself is started from an executor task; its response is handled by the
        // observer above on an io thread.
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... task) {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ApiService.class)
                                .fetchDomainName(HttpParams.buildEncryptedParams(null))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io()), commonObserver
                );
            }
        });
    }

    /**
     * 加载本地默认域名,检查域名可用性，切换域名
     */
    private void loadLocalDomains() {
        // Nothing happens when the config or its api_domain is missing. If no local entry answers,
        // the list is still replaced but currentLocalDomain and the base URL keep their old
        // values.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (ContentConfig.mBaseFinalBean == null
                        || ContentConfig.mBaseFinalBean.getUrlConstants() == null
                        || ContentConfig.mBaseFinalBean.getUrlConstants().api_domain == null) {
                    return;
                }

                String localDomain = ContentConfig.mBaseFinalBean.getUrlConstants().api_domain;

                if (!TextUtils.isEmpty(localDomain)) {
                    if (localDomain.contains(",")) {
                        // Example: "a,b" becomes two entries probed in that order. The fixed-size
                        // list from Arrays.asList is never added to or removed from afterwards.
                        localDomainList = Arrays.asList(localDomain.split(","));
                    } else {
                        localDomainList = new ArrayList<>();
                        localDomainList.add(localDomain);
                    }

                    for (String domain : localDomainList) {
                        // The first reachable entry wins, and later entries are not probed.
                        if (isDomainAvailable(domain)) {
                            currentLocalDomain = domain;
                            domainSource = 1;//本地域名

                            setBaseUrl(currentLocalDomain);

                            SdkLogger.error2(LOG_TAG, "本地域名：" + currentLocalDomain + "可用");
                            break;
                        }
                    }

                }
            }
        });
    }

    /**
     * 检查域名是否可用
     */
    private boolean isDomainAvailable(String domain) {
        // Blocking probe, so it must only be called off the main thread, as every caller here does
        // through the executor or io threads.
        if (TextUtils.isEmpty(domain)) {
            return false; // 域名为空，直接返回不可用
        }
        SdkLogger.info2(LOG_TAG, "检查域名" + domain);
        HttpURLConnection connection = null;
        try {
            // The path is appended directly, so the domain needs its scheme; without one, URL
            // throws and the domain counts as unavailable. A trailing slash would produce a double
            // slash.
            URL url = new URL(domain + "/app/api/wz/connect/cfg");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000); // 设置连接超时
            connection.setReadTimeout(3000);    // 设置读取超时
            connection.setRequestProperty("Connection", "keep-alive"); // 保持连接

            // For HTTP status 400 and above, HttpURLConnection throws here, so only responses that
            // can be read count as available. The body is read fully but only logged.
            InputStream in = connection.getInputStream();
            BufferedReader br;
            br = new BufferedReader(new InputStreamReader(in));
            String str;
            StringBuilder sb = new StringBuilder();
            try {
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
            } finally {
                br.close();
            }
            SdkLogger.info2(LOG_TAG, sb.toString());
            return true; // 域名可用
        } catch (Throwable e) {
            SdkLogger.info2(LOG_TAG, "检查域名报错" + e);
            e.printStackTrace();
            return false; // 域名不可用
        } finally {
            // Releases the connection on both the success and failure paths.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 根据给定的 URL 设置 BaseUrl，并重新初始化 Retrofit
     *
     * @param baseUrl 要设置的 BaseUrl
     */
    private void setBaseUrl(String baseUrl) {
        // Applied asynchronously on the executor. The global SdkConstants.baseUrl and
        // currentBaseUrl are set before Retrofit is rebuilt, so a rebuild failure leaves the new
        // values recorded while the exception is only printed.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkConstants.baseUrl = baseUrl; // 更新 BaseUrl
                    currentBaseUrl = baseUrl;
                    HttpClient.INSTANCE.reCreateRetrofit(baseUrl); // 重新初始化 Retrofit
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动请求密钥
     */
    private void fetchRsaKey() {
        // First step of the chain. Only a non-error response with non-empty decrypted data stores
        // the key and starts step two; a failure ends the chain with no retry until initFromCache
        // runs again.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(ApiService.class)
                        .fetchUserConfig(HttpParams.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<BaseResultBean>() {
                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                            }

                            @Override
                            public void onSuccess(BaseResultBean baseResultBean) {
                                super.onSuccess(baseResultBean);
                                if (!baseResultBean.getError()) {
                                    String decryptedKey = baseResultBean.getDecryptData();
                                    if (!TextUtils.isEmpty(decryptedKey)) {
                                        rsaKey = decryptedKey;
                                        fetchEncryptedUrls();
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * 启动请求获取加密链接
     */
    private void fetchEncryptedUrls() {
        // Second step: decrypts the returned values with rsaKey and both keeps them in memory and
        // persists them.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(ApiService.class)
                        .reportUserEvent(HttpParams.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<BaseResultBean>() {
                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                            }

                            @Override
                            public void onSuccess(BaseResultBean baseResultBean) {
                                super.onSuccess(baseResultBean);
                                if (!baseResultBean.getError()) {
                                    String encryptedUrls = baseResultBean.getDecryptData();
                                    if (!TextUtils.isEmpty(encryptedUrls)) {
                                        try {
                                            JSONObject urlJson = new JSONObject(encryptedUrls);

                                            // Each value is optional. If only one is present, the
                                            // other stays empty in the cache, so the next
                                            // initFromCache repeats both steps.
                                            if (urlJson.has("setyKy")) {
                                                String encryptedUrl2 = urlJson.getString("setyKy");
                                                keyRequestUrl = EncryptUtils.decryptRSA(encryptedUrl2, rsaKey);
                                                TodaySpUtils.putString("requestUrl2", keyRequestUrl);

                                            }
                                            if (urlJson.has("setyVi")) {
                                                String encryptedUrl3 = urlJson.getString("setyVi");
                                                viUrl = EncryptUtils.decryptRSA(encryptedUrl3, rsaKey);
                                                TodaySpUtils.putString("requestUrl3", viUrl);

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }
}
