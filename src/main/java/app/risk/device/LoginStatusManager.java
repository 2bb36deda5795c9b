/*
 * Runs a background check of how many accounts share this device and how many devices share this
 * account, then reports the outcome to RiskConfigManager. startRiskCheck hands requestLoginStatus
 * to a task executor, which posts a LoginNumRequest whose reply string goes to handleLoginStatus.
 * A reply with both counts zero, or a third failure in a row, ends the check through
 * onCheckFinished. Nonzero counts are stored in KeyValueStore and trigger
 * updateBehaviorRiskConfig. Earlier failures are retried after five seconds through a main-looper
 * Handler, whose callback calls startRiskCheck, so the request itself still runs on the executor.
 */
package app.risk.device;

import app.riskcontrol.client.api.request.endpoint.LoginNumRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;

import org.json.JSONObject;

public class LoginStatusManager {
    private static LoginStatusManager instance;
    private static final String logTag = "<" + LoginStatusManager.class.getSimpleName() + ">, ";
    private boolean requesting = false;

    /**
     * Counts failed attempts since the last reply that parsed; it is set back to 0 on such a reply
     * and when the retry budget is used up.
     */
    private int retryCount = 0;

    private void retryCheck() {
        startRiskCheck();
    }

    /**
     * Example: the first failure makes retryCount 1 and schedules a retry in 5000 ms, and the
     * second makes it 2 and does the same. The third reaches 3, resets the count to 0 and finishes
     * the check, so one round makes at most three attempts.
     */
    private void onRequestFail() {
        retryCount = retryCount + 1;
        if (retryCount < 3) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryCheck(), 5000);
        } else {
            retryCount = 0;
            SdkLogger.info("risk_sdk", "LoginStatusManager requestFail checkRiskFinish");
            RiskConfigManager.getInstance().onCheckFinished();
        }
    }


    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static LoginStatusManager getInstance() {
        synchronized (LoginStatusManager.class) {
            if (instance == null) {
                instance = new LoginStatusManager();
            }
            return instance;
        }
    }

    private void requestLoginStatus() {
        try {
            SdkLogger.info("risk_sdk","isAppForeground："+ AppLauncher.isAppForeground(XUtil.getContext()));
            // While the flag is set, a second call does not post again. The finally block clears
            // the flag once this method returns, whether the post returned normally or threw.
            if(!requesting) {
                requesting = true;
                LoginNumRequest request = new LoginNumRequest();
                // Any Throwable raised while building or posting the request is caught below and
                // counted as a failed attempt.
                request.postWithSkType("YOUR_APP_KEY", json -> handleLoginStatus(json));
            }
        } catch (Throwable e) {
            SdkLogger.errorThrowable(logTag + "<AccountLoginStatus> request fail", e);
            e.printStackTrace();
            onRequestFail();
        } finally {
            requesting = false;
        }
    }

    private void handleLoginStatus(String json) throws Throwable {
        try {
            // A null or empty reply counts as a failed attempt and goes through the same retry
            // path.
            if (TextUtils.isEmpty(json)) {
                onRequestFail();
                return;
            }
            JSONObject jsonObj = JsonUtil.toJSONObject(json);
            int deviceLoginAccount = jsonObj.getInt("deviceLoginMultipleAccounts");//设备多账号登陆
            int accountLoginDevice = jsonObj.getInt("accountLoginMultipleDevices");//账号多设备登陆
            // Only a reply that parses resets the retry budget; a parse failure counts as a failed
            // attempt.
            retryCount = 0;
            // Both counts at zero end the check with no config change. Any nonzero value, for
            // example 0 and 2, stores both counts and asks RiskConfigManager to refresh its
            // behavior risk config instead.
            if (deviceLoginAccount == 0 && accountLoginDevice == 0) {
                SdkLogger.info("risk_sdk", "LoginStatusManager response double 0 checkRiskFinish");
                RiskConfigManager.getInstance().onCheckFinished();
            } else {
                KeyValueStore.getInstance().putInt("deviceLoginAccount", deviceLoginAccount);
                KeyValueStore.getInstance().putInt("accountLoginDevice", accountLoginDevice);
                SdkLogger.error("risk_sdk", "LoginStatusManager updateBehaviorRiskConfig");
                RiskConfigManager.getInstance().updateBehaviorRiskConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onRequestFail();
        }
    }


    /**
     * Returns at once, because the request runs on the shared task executor rather than on the
     * caller's thread.
     */
    public void startRiskCheck() {
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            requestLoginStatus();
        });
    }
}
