/*
 * checkRisk hands the work to the task executor, where requestRisk posts the device id and this
 * app's package name to the risk endpoint. The response handler counts an empty body, a nonzero or
 * missing err field, or a parse error as a failure, and retries with the same id. A clean answer
 * records the cheat type in the key-value store and calls updateSmRiskConfig.
 */
package app.risk.device;

import app.riskcontrol.client.api.request.endpoint.RiskDdiRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton that asks the risk endpoint about one device id and reports to RiskConfigManager,
 * either as riskCheckPassed or as checkRiskFinish once retries run out.
 */
public class DeviceRiskManager {
    private static final String logTag = "<" + DeviceRiskManager.class.getSimpleName() + ">, ";
    private static DeviceRiskManager instance;

    /**
     * The flag is cleared in finally right after the request is posted, so it only rejects a call
     * that arrives while another call is still inside requestRisk's try block.
     */
    private boolean requesting = false;
    /**
     * The singleton has one counter, so failures for different ids add to the same count.
     */
    private int retryCount = 0;

    public static DeviceRiskManager getInstance() {
        synchronized (DeviceRiskManager.class) {
            if (instance == null) {
                synchronized (DeviceRiskManager.class) {
                    instance = new DeviceRiskManager();
                }
            }
            return instance;
        }
    }

    public void checkRisk(String did) {
        TaskExecutor.getInstance().execute(() -> requestRisk(did));
    }

    private void requestRisk(String did) {
        try {
            SdkLogger.info2("risk_sdk", "isAppForeground：" + AppLauncher.isForeground(XUtil.getContext()));
            if (requesting) return;
            requesting = true;
            // The endpoint receives exactly two fields: the caller's device id and this app's
            // package name.
            Map<String, Object> params = new HashMap<>();
            params.put("did", did);
            params.put("pkg", AppLauncher.getPackageName(XUtil.getContext()));

            RiskDdiRequest request = new RiskDdiRequest(params);
            request.postWithSkType("YOUR_APP_ID", response -> {
                onResponse(did, response);
            });
        } catch (Throwable t) {
            SdkLogger.errorThrowable(logTag + "<SmRiskRequest> request fail", t);
            scheduleRetry(did);
        } finally {
            requesting = false;
        }
    }

    private void onResponse(String did, String response) throws Throwable {
        try {
            SdkLogger.info2("risk_sdk", "SmRiskRequest response：" + response);
            if (TextUtils.isEmpty(response)) {
                scheduleRetry(did);
                return;
            }
            JSONObject jsonObject = JsonUtil.toJSONObject(response);
            // err defaults to -2, so an answer without err counts as an error and is retried.
            int error = jsonObject.optInt("err", -2);
            if (error != 0) {
                scheduleRetry(did);
                return;
            }
            // Only an answer without error resets the count, so repeated errors still run out of
            // retries and report checkRiskFinish.
            retryCount = 0;
            int deviceType = jsonObject.optInt("deviceType", 0);
            // deviceType 1 stores cheatName, or an empty string when cheatName is absent; any
            // other value writes an empty string and overwrites a type stored by an earlier check.
            if (deviceType == 1) {
                String cheatName = jsonObject.optString("cheatName", "");
                KeyValueStore.getInstance().putString("device_cheat_type", cheatName);
            } else {
                KeyValueStore.getInstance().putString("device_cheat_type", "");
            }
            RiskConfigManager.getInstance().updateSmRiskConfig();
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry(did);
        }
    }

    /**
     * Trace: the first two failures post delayedCheck with the same id after 5 seconds; the third
     * resets the count to 0 and calls onCheckFinished, so the risk check still reports completion.
     */
    private void scheduleRetry(String did) {
        retryCount ++;
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> delayedCheck(did), 5000);
            return;
        }
        retryCount = 0;
        SdkLogger.info2("risk_sdk", "SmRiskManager requestFail checkRiskFinish");
        RiskConfigManager.getInstance().onCheckFinished();
    }

    /**
     * The retry goes through checkRisk, so it runs on the task executor rather than on the main
     * looper that delivered it.
     */
    private void delayedCheck(String did) {
        checkRisk(did);
    }
}
