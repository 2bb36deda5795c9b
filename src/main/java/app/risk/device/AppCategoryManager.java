/*
 * Two request paths share the cached category and differ in what follows. The load path posts a
 * request guarded by the requesting flag and, on a non-empty answer, only parses it into the
 * cache. The fetch path posts without that guard, stores the parsed answer and passes it to
 * RiskConfigManager. On that path, an empty answer, a parse error or a thrown request error calls
 * scheduleRetry. After the third consecutive failure, scheduleRetry tells RiskConfigManager that
 * the check is finished and stops retrying.
 */
package app.risk.device;

import app.riskcontrol.client.api.request.endpoint.PackageTypeRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.SdkLogger;
import com.hzapp.risk.sdk.entity.AppCategoryBean;

/**
 * Singleton caching the app category. loadCategory only fills the cache, with no retry and no
 * notice; fetchCategory hands the cached value to RiskConfigManager, or requests it when empty.
 */
public class AppCategoryManager {
    private static final String logTag = "<" + AppCategoryManager.class.getSimpleName() + ">, ";
    private static AppCategoryManager instance;

    /**
     * Both paths write this field; a failed parse leaves the previous value in place.
     */
    private AppCategoryBean category;
    /**
     * Only requestCategory checks this flag; startRequest ignores it, so concurrent fetchCategory
     * calls each post their own request.
     */
    private boolean requesting = false;
    /**
     * Counts consecutive failures of the fetch path only; the load path never touches it.
     */
    private int retryCount = 0;

    public static AppCategoryManager getInstance() {
        synchronized (AppCategoryManager.class) {
            if (instance == null) {
                synchronized (AppCategoryManager.class) {
                    instance = new AppCategoryManager();
                }
            }
            return instance;
        }
    }

    /**
     * 加载应用分类
     */
    public void loadCategory() {
        TaskExecutor.getInstance().execute(this::requestCategory);
    }

    /**
     * 请求应用分类，失败时不重试
     */
    private void requestCategory() {
        try {
            SdkLogger.info2("risk_sdk", "isAppForeground：" + AppLauncher.isForeground(XUtil.getContext()));
            if (requesting) return;
            requesting = true;

            PackageTypeRequest request = new PackageTypeRequest();
            request.postWithSkType("YOUR_APP_ID", response -> {
                parseCategory(response);
            });
        } catch (Throwable e) {
            SdkLogger.errorThrowable(logTag + "<AppCategoryRequest> request fail", e);
        } finally {
            requesting = false;
        }
    }

    /**
     * 解析应用分类
     */
    private void parseCategory(String response) throws Throwable {
        try {
            SdkLogger.info2("risk_sdk", "AppCategoryRequest response：" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            category = JsonUtil.fromJson(response, AppCategoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已有分类时直接通知，否则重新请求
     */
    public void fetchCategory() {
        // A cached category is reported at once, with no network request.
        if (category != null) {
            RiskConfigManager.getInstance().updateTaskDeviceRisk(category);
        } else {
            TaskExecutor.getInstance().execute(this::startRequest);
        }
    }
    /**
     * Unlike requestCategory, this path retries on failure and always ends by notifying
     * RiskConfigManager, either with a category or with onCheckFinished.
     */
    private void startRequest() {
        try {
            SdkLogger.info2("risk_sdk", "isAppForeground：" + AppLauncher.isForeground(XUtil.getContext()));
            PackageTypeRequest request = new PackageTypeRequest();
            request.postWithSkType("YOUR_APP_ID", this::onCategoryResponse);
        } catch (Throwable e) {
            SdkLogger.errorThrowable(logTag + "<AppCategoryRequest> request fail", e);
            scheduleRetry();
        }
    }

    /**
     * Trace: failures one and two post retryLoad after 5 seconds; the third resets the count to 0
     * and calls onCheckFinished, so RiskConfigManager is notified even when no category was
     * obtained.
     */
    private void scheduleRetry() {
        retryCount ++;
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::retryLoad, 5000);
            return;
        }
        retryCount = 0;
        SdkLogger.info2("risk_sdk", "AppCategoryManager requestFail checkRiskFinish");
        RiskConfigManager.getInstance().onCheckFinished();
    }

    /**
     * The retry goes back through fetchCategory, so if loadCategory filled the cache during the
     * delay, the cached value is reported and no request is sent.
     */
    private void retryLoad() {
        fetchCategory();
    }

    private void onCategoryResponse(String response) throws Throwable {
        try {
            SdkLogger.info2("risk_sdk", "AppCategoryRequest response：" + response);
            if (TextUtils.isEmpty(response)) {
                scheduleRetry();
                return;
            }
            // The count is reset before parsing, so a parse error in a non-empty answer starts
            // counting again from one.
            retryCount = 0;
            category = JsonUtil.fromJson(response, AppCategoryBean.class);
            // This line is not reached when fromJson throws; the catch schedules a retry instead.
            RiskConfigManager.getInstance().updateTaskDeviceRisk(category);
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }
}
