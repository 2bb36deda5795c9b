/*
 * Periodically gets a device token from SecurityDevice and posts it to the server, at most once
 * per 30-minute window. startDeviceMonitor initializes SecurityDevice with the given key and
 * starts a Timer that checks the last stored request time. When that time is old enough and the
 * token is non-empty, the Timer calls tryRequest. tryRequest marks a request in flight and runs
 * requestRiskConfig on TaskExecutor. Its callback, handleResponse, stores a non-empty string-list
 * response, refreshes the common config through RiskConfigManager and stamps the time. Failures go
 * to scheduleRetry.
 */
package app.risk.device;

import app.riskcontrol.client.api.request.endpoint.DeviceTokenRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

public class DeviceInfo2 {
    private static final String LOG_PREFIX = "<" + DeviceInfo2.class.getSimpleName() + ">, ";
    private static DeviceInfo2 instance;
    private int retryCount = 0;
    private boolean requesting = false;

    /**
     * Set once by startDeviceMonitor and never cleared, so the monitor can start only once per
     * instance.
     */
    private TimerTask pollTask = null;

    private void requestRiskConfig(Map<String,Object> organicParams) {
        try {
            DeviceTokenRequest requestParams = new DeviceTokenRequest(organicParams);
            requestParams.postWithSkType("00000000-0000-0000-0000-000000000000com.fxsz.hsbya.quick", (response) -> {
                handleResponse(organicParams, response);
            });
        } catch (Throwable e) {
            Logger.errorThrowable(LOG_PREFIX + "<AdPlace> request fail", e);
            scheduleRetry(organicParams);
        } finally {
            // Runs once the post call returns or throws, which lets a later timer tick issue
            // another request.
            requesting = false;
        }
    }

    private void handleResponse(Map<String,Object> organicParams, String response) throws Throwable {
        Logger.debug2("risk_sdk","response：" + response);
        if (TextUtils.isEmpty(response)) {
            scheduleRetry(organicParams);
            return;
        }
        // The response must parse as a JSON array of strings; only a non-empty list is stored and
        // triggers the common config refresh.
        ArrayList<String> list = JsonUtil.fromJson(response, new TypeToken<ArrayList<String>>() {}.getType());
        if (list != null && list.size() > 0){
            KeyValueStore.getInstance().putString("riskAliyunParam",response);
            Logger.error2("risk_sdk","AliTokenManager updateCommonRiskConfig");
            RiskConfigManager.getInstance().updateCommonRiskConfig();
        }
        // Written for any non-empty response, even an empty list, so the timer makes no further
        // requests for the next 30 minutes.
        KeyValueStore.getInstance().putLong("AliyunDeviceTime",System.currentTimeMillis());
        retryCount = 0;
    }

    private void retryFetch(Map<String,Object> organicParams){
        tryRequest(organicParams);
    }

    private void scheduleRetry(Map<String,Object> organicParams) {
        // Failures 1 and 2 retry after 20 s; the third resets the count. The stored time is not
        // updated on failure, so timer ticks can also call tryRequest meanwhile.
        if (++ retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                retryFetch(organicParams);
            }, 20 * 1000L);
        } else {
            retryCount = 0;
        }
    }

    private void tryRequest(Map<String,Object> organicParams) {
        // With no network the call is dropped and no retry is counted; the next timer tick tries
        // again.
        if (requesting || !AppLauncher.isNetworkAvailable(XUtil.getContext())) {
            return;
        }
        // Set on the calling thread before the handoff, so ticks that arrive before the executor
        // runs the request are skipped.
        requesting = true;
        TaskExecutor.getInstance().execute(() -> {
            requestRiskConfig(organicParams);
        });
    }

    public static synchronized DeviceInfo2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo2.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }

    public void startDeviceMonitor(final String key) {
        // Refuses to start while a retry cycle or request is in progress, or once the timer
        // exists.
        if (retryCount != 0 || requesting || (pollTask != null)) {
            return;
        }
        Logger.debug2("risk_sdk","getAliParam");
        SecurityDevice.getInstance().init(HzSdk.context, key, null);
        pollTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    long lastParamsTime = KeyValueStore.getInstance().getLong("AliyunDeviceTime", 0);
                    Logger.debug2("risk_sdk","timerTask");
                    // 30 * 60 * 1000 = 1,800,000 ms. When no time is stored, the default 0 makes
                    // the difference the current time, so the first tick requests.
                    if ((System.currentTimeMillis() - lastParamsTime) > 30 * 60 * 1000) {

                        SecurityToken deviceToken = SecurityDevice.getInstance().getDeviceToken();
                        if (!TextUtils.isEmpty(deviceToken.token)) {
                            Logger.debug2("risk_sdk","aliyun token：" + deviceToken.token);
                            Map<String,Object> organicParams = new HashMap<>();
                            organicParams.put("deviceToken", deviceToken.token);
                            tryRequest(organicParams);
                        }
                    }

                } catch (Exception e) {
                    // A failure while fetching the token is only printed; the next tick tries
                    // again.
                    e.printStackTrace();
                }
            }
        };
        // First tick after 2 s, then every 10 s, on the Timer's own thread, which is the thread
        // that calls tryRequest.
        new Timer().schedule(pollTask, 2000, 10000);

    }
}
