/*
 * Holds the app's dynamic configuration and keeps refreshing it from the server. init loads the
 * last cached JSON, or a bundled asset file when nothing is cached, if no config is held yet, then
 * starts fetchConfig with retryCallback. fetchConfig sends the request from an AppExecutor task.
 * On a non-error response it caches the decrypted payload, replaces config and reports success;
 * otherwise it reports failure. retryCallback restarts the inner ad timer on success and, in every
 * case, schedules the next fetch, so polling repeats after each result. The getters read the
 * shared config field and fall back to fixed values.
 */
package com.hz.wzsdk.core.bll.dynamicconfig;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdController;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class DynamicConfigManager {


    /**
     * Receives the outcome of one fetch: true only when the response had no error and parsed into
     * a config.
     */
    public interface ConfigCallback {
        void onResult(boolean success);
    }

    private static String LOG_TAG = "NCJhUl\u0100NCJhUl\u0739\u0100";
    /**
     * Bundled default JSON, read only when no fetched config has been cached yet.
     */
    private static final String ASSET_CONFIG_FILE = "wz_dynamic_config.json";
    /**
     * SPUtils key under which the decrypted JSON of each non-error response is stored, so the next
     * start can load it.
     */
    private static final String CONFIG_CACHE_KEY = "new_dynamic_config";


    private boolean initialized;
    private NewDynamicConfig config;
    private RxTimerUtils timer;

    /**
     * Falls back to 5 when there is no config, no appIn section, or a non-positive value; for
     * example, a configured 0 still yields 5.
     */
    public int getItemIntervalNum() {
        if (config != null && config.getAppIn()!=null && config.getAppIn().getItemIntervalNum() > 0) {
            return config.getAppIn().getItemIntervalNum();
        }
        return 5;
    }

    /**
     * The instance is built when getInstance first touches SingletonHolder, and class
     * initialization makes that creation thread-safe.
     */
    public static DynamicConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DynamicConfigManager() {
    }

    private static class SingletonHolder {
        private static final DynamicConfigManager INSTANCE = new DynamicConfigManager();
    }

    /**
     * 初始化动态配置
     */
    public synchronized void init() {
        initialized = true;
        // Keeps a config that is already held, so only the first call reads the local cache.
        if (config == null)
            loadLocalConfig();
        SdkLogger.error2(LOG_TAG, "动态配置===>初始化");
        // Starts the polling chain: every completed fetch calls retryCallback, which schedules the
        // next one.
        fetchConfig(retryCallback);
    }

    /**
     * 加载本地缓存配置，没有缓存时加载默认配置
     */
    public void loadLocalConfig() {
        String cachedConfig = SPUtils.getString(CONFIG_CACHE_KEY, "");
        // When nothing has been cached, the bundled asset file is parsed instead.
        String configJsonStr = TextUtils.isEmpty(cachedConfig) ? ResourceUtils.getFileFromAssets(ASSET_CONFIG_FILE) : cachedConfig;
        config = JsonUtil.fromJson(configJsonStr, NewDynamicConfig.class);
    }

    public NewDynamicConfig getConfig() {
        return config;
    }

    /**
     * Returns null when config or its appIn section is absent, so callers must check for null.
     */
    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf2() {
        if (config != null && config.getAppIn()!=null){
            return config.getAppIn().getMistakeTouchConf();
        }
        return null;
    }

    /**
     * Drives the refresh loop; it runs after every fetch started by init.
     */
    private ConfigCallback retryCallback = new ConfigCallback() {
        @Override
        public void onResult(boolean success) {
            if (success) {
                InnerAdController.getInstance().restartTimer();
            }
            // The delay is 60000 unless base intervalTime is positive; for example, intervalTime
            // 30000 makes the next fetch start after a 30000 delay.
            long delay = 60000;
            if (config != null && config.getBase() != null && config.getBase().getIntervalTime() > 0) {
                delay = config.getBase().getIntervalTime();
            }
            // The timer is set on both success and failure, so a failed fetch is simply tried
            // again after the same delay.
            RxTimerUtils.get().timer(delay, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long l) {
                    // Passing retryCallback again keeps the loop going.
                    fetchConfig(retryCallback);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    /**
     * 拉取动态配置
     */
    public void fetchConfig(final ConfigCallback callback) {
        SdkLogger.error2(LOG_TAG, "动态配置===>拉取动态配置 ----  " + DynamicConfigManager.this);
        // The start time is used only for the elapsed-time log on success.
        final long start = System.currentTimeMillis();
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // An error bean, or a bean whose data does not parse into a config, falls through
                // to onResult(false).
                if (!bean.getError()) {
                    // The payload is cached before the parse result is checked, so a payload that
                    // fails to parse still replaces the stored cache.
                    SPUtils.put(CONFIG_CACHE_KEY, bean.getDecryptData()); //缓存配置
                    NewDynamicConfig config = bean.getJavaBean(NewDynamicConfig.class);
                    if (config != null) {
                        SdkLogger.error2(LOG_TAG, "动态配置===>拉取成功-" + (System.currentTimeMillis() - start) + "ms");
                        // The qualified this is needed because the local variable config shadows
                        // the field.
                        DynamicConfigManager.this.config = config;
                        EventBus.getDefault().rQErlěrQErlઙě(DynamicConfigManager.this.config);
                        // The return skips the failure report below.
                        callback.onResult(true);
                        return;
                    }
                }
                callback.onResult(false);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                callback.onResult(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        // The request is sent from an AppExecutor task, so fetchConfig returns at once and the
        // callback fires later from the observer.
        AppExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... args) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).fetchAppV3Config(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    /**
     * Whether the guide was completed: the main page stores its "guide" flag once it was reached.
     */
    public boolean isGuideFinished() {
        // Any non-empty value stored under the key "guide" in the preferences named by
        // getSp_guide_pages counts as finished.
        return !TextUtils.isEmpty(SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "guide", ""));
    }

    public boolean isPageCloseEnabled() {
        // True only when cplvideo's isPageclose equals exactly 1; a missing config, appIn or
        // cplvideo section gives false.
        return config != null && config.getAppIn() != null && config.getAppIn().getCplvideo() != null && config.getAppIn().getCplvideo().getIsPageclose() == 1;
    }

}
