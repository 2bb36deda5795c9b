/*
 * A singleton that fetches customer-service entries from the server by integer type, caches each
 * one in a map, and opens an entry's URL through WeChat. preloadContactService warms the cache for
 * type 6 in the background and retries every 30 seconds when the request fails.
 * fetchContactService returns a cached entry at once, or requests it, caches it and reports
 * through ContactServiceCallback. requestContactService chains that fetch with openContactUrl and
 * shows a toast on any failure.
 */
package com.hz.wzsdk.core.bll;

import android.content.Intent;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.umeng.UmengInit;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ContactServiceManager {
    private static String logTag = "cWBZkS\u0108cWBZkS\u044a\u0108";
    /**
     * Cache keyed by type. An entry is stored only after a successful reply with a non-null bean,
     * and nothing here removes entries. A later fetch of the same type overwrites the earlier
     * entry.
     */
    HashMap<Integer, ContactServiceBean> contactServices = new HashMap<>();

    private ContactServiceManager() {

    }

    public static ContactServiceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the single instance when the holder class is first
     * initialised, which happens on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ContactServiceManager instance = new ContactServiceManager();
    }

    /**
     * Returns null until a fetch for that type has stored an entry. It never starts a request
     * itself.
     */
    public ContactServiceBean getContactService(int type) {
        return contactServices.get(type);
    }

    /**
     * The lock covers only handing the task to the executor, not the request itself. Calling this
     * twice therefore still sends two requests.
     */
    public synchronized void preloadContactService() {
        loadContactService(6);
    }

    /**
     * Background fetch with no cache check and no callback. A reply flagged as an error, or one
     * with no bean, is dropped silently and does not retry.
     */
    private void loadContactService(final int type) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkLogger.error2(getLogTag(), "拉取客服配置 ---- " + " " + type);
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("type", type);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchNewCustomerConfig(HttpParams.buildEncryptedParams(requestMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            ContactServiceBean customerService = data.getJavaBean(ContactServiceBean.class);
                            if (customerService != null) {
                                contactServices.put(type, customerService);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Only a failed request reaches this path. The retries continue until some
                        // reply arrives, even one flagged as an error.
                        scheduleRetry(type);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
            }
        });
    }

    final void scheduleRetry(int type) {
        // 30 * 1000 = 30000 ms. doNext reloads the type, and if that load fails it schedules a
        // fresh timer, so retries form a chain.
        RxTimerUtils.get().timer(30 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                loadContactService(type);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    static String getLogTag() {
        return logTag;
    }

    public void openContactUrl(String url) {
        // The WeChat app ID comes from the Umeng configuration, and a new IWXAPI is created on
        // each call.
        String appID = UmengInit.getUmengConfig().wechat.appId;

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(XUtil.getContext(), appID);
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        // the installed WeChat must be recent enough to open the link
        if (wxSdkVersion >= 671090490) {
            try {
                // URI_INTENT_SCHEME parses the URL as an intent URI. A malformed URL or a missing
                // target activity throws, and the catch shows the retry message to the user.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // The BROWSABLE category and the cleared component mean the system resolves the
                // intent by its action and data. Any explicit component named in the URL is
                // dropped.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                // If there is no top activity, the exception lands in the catch below and shows
                // the retry toast.
                ActivityStack.getInstance().getTopActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toast("目前咨询人数过多，请稍候重试");
            }
        } else {
            // When the WeChat API level is too old, a package check decides between the "update
            // WeChat" and "install WeChat" toasts.
            if (AppUtils.isInstallApp("com.tencent.mm")) {
                ToastUtils.toast("当前微信版本过低，请更新微信版本!");
            } else {
                ToastUtils.toast("请安装微信!");
            }
        }
    }

    /**
     * Uses type 6, the same type that preloadContactService caches. A finished preload therefore
     * lets this open the URL without a new request.
     */
    public void requestContactService() {
        fetchContactService(6, new ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean service) {
                // A missing entry or an empty URL shows the same busy message as a request
                // failure.
                if (service == null || TextUtils.isEmpty(service.getUrl())) {
                    ToastUtils.toast("目前咨询人数过多，请稍候重试");
                    return;
                }

                openContactUrl(service.getUrl());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.toast("目前咨询人数过多，请稍候重试");
            }
        });
    }

    public void fetchContactService(final int type, ContactServiceCallback callback) {
        // Cache hit: the callback runs synchronously on the caller's thread, and any Throwable it
        // throws is printed and swallowed.
        if (contactServices.get(type) != null) {
            if (callback != null) {
                try {
                    callback.onSuccess3(contactServices.get(type));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return;
        }
        // Cache miss: the request runs through the task executor, and this path never retries.
        // Calls made for one type before the first reply each send their own request.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkLogger.error2(getLogTag(), "拉取客服配置 ---- " + " " + type);
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("type", type);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchNewCustomerConfig(HttpParams.buildEncryptedParams(requestMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            ContactServiceBean customerService = data.getJavaBean(ContactServiceBean.class);
                            if (customerService != null) {
                                // The entry is stored before the callback runs, so any fetch made
                                // after this point hits the cache.
                                contactServices.put(type, customerService);
                                if (callback != null) {
                                    try {
                                        callback.onSuccess3(customerService);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A successful reply with no bean is reported through onFail with
                                // the server message.
                                if (callback != null) {
                                    callback.onFail(data.getMsg());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A transport failure passes its message straight to the callback.
                        super.onFail(msg);
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
            }
        });
    }

    /** The customer-service entry of a type, through the callback (the names callers use). */
    public void requestContactService(int type, ContactServiceCallback callback) {
        fetchContactService(type, callback);
    }

    /**
     * Like every overload around it, this only forwards to fetchContactService and behaves the
     * same way, including the synchronous callback on a cache hit.
     */
    public void getContactService(int type, ContactServiceCallback callback) {
        fetchContactService(type, callback);
    }

    public void getContactServiceAsync(int type, ContactServiceCallback callback) {
        fetchContactService(type, callback);
    }

    public void loadContactService(int type, ContactServiceCallback callback) {
        fetchContactService(type, callback);
    }

    public void queryContactService(int type, ContactServiceCallback callback) {
        fetchContactService(type, callback);
    }

    public void queryContacts(int type, ContactServiceCallback callback) {
        fetchContactService(type, callback);
    }

    /**
     * fetchContactService passes only non-null beans to onSuccess3. Every failure case goes to
     * onFail with a message.
     */
    public interface ContactServiceCallback {
        void onSuccess3(ContactServiceBean service);

        void onFail(String msg);
    }
}
