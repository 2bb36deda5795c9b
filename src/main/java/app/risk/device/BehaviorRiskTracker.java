/*
 * Asks the server, off the main thread, for a tracking verdict and stores it under
 * "tracking_natural". ensureTracking starts a request only when no verdict is stored and no cycle
 * is running. request hands doRequest to TaskExecutor, and the response callback goes to
 * handleResponse. That method either stores the verdict and refreshes the behavior config through
 * RiskConfigManager, or calls scheduleRetry. The fields retryCount and requesting are read and
 * written from executor threads and from main-looper retry callbacks.
 */
package app.risk.device;

import app.riskcontrol.client.api.request.endpoint.NatureTrackingRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorRiskTracker {
    private static final String LOG_PREFIX = "<" + BehaviorRiskTracker.class.getSimpleName() + ">, ";
    private static BehaviorRiskTracker instance;



    /**
     * Counts failed attempts in the current cycle; a nonzero value also tells ensureTracking that
     * a cycle is underway.
     */
    private int retryCount = 0;
    private boolean requesting = false;

    private void retryRequest(){
        request();
    }

    private void doRequest() {
        try {
            if (requesting) {
                return;
            }
            // With no network the cycle ends without a retry, and the counter is reset so a later
            // ensureTracking can start afresh.
            if (!AppLauncher.isNetworkAvailable(XUtil.getContext())) {
                retryCount = 0;
                return;
            }
            requesting = true;
            NatureTrackingRequest requestParams = new NatureTrackingRequest();
            requestParams.postWithSkType("00000000-0000-0000-0000-000000000000com.fxsz.hsbya.quick", (String response) -> {
                handleResponse(response);
            });
        } catch (Throwable e) {
            Logger.errorThrowable(LOG_PREFIX + "<AdPlace> request fail", e);
            // A throw while building or posting counts as one failed attempt.
            scheduleRetry();
        } finally {
            // Runs after the post call returns or throws, so requesting is cleared without waiting
            // for the response callback.
            requesting = false;
        }
    }

    private void scheduleRetry() {
        // Pre-increment: failures 1 to 4 each schedule a retry 30 s later; the 5th makes
        // retryCount 5, which resets it and stops the cycle.
        if (++ retryCount < 5) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main looper, but retryRequest goes through request, so doRequest runs on
            // the executor again.
            handler.postDelayed(() -> {
                retryRequest();
            }, 30 * 1000L);
        } else {
            retryCount = 0;
        }
    }

    private void handleResponse(String response) throws Throwable {
        try {
            Logger.debug2("risk_sdk","response：" + response);
            if (TextUtils.isEmpty(response)) {
                scheduleRetry();
                return;
            }
            JSONObject jsonObject = JsonUtil.toJSONObject(response);
            // getString throws JSONException when the key is missing, which is caught below and
            // retried like an empty response.
            String isNature = jsonObject.getString("isNature");
            // "0" retries; "1" stores 1 and refreshes the config; "2" stores 2 without a refresh;
            // any other value ends the cycle and leaves 0 stored, so ensureTracking can ask again.
            if (isNature.equals("0")){
                scheduleRetry();
            }else if (isNature.equals("1")){
                retryCount = 0;
                KeyValueStore.getInstance().putInt("tracking_natural", 1);
                Logger.error2("risk_sdk","TrackingManager updateBehaviorRiskConfig");
                RiskConfigManager.getInstance().updateBehaviorRiskConfig();
            }else {
                if (isNature.equals("2")){
                    KeyValueStore.getInstance().putInt("tracking_natural", 2);
                }
                retryCount = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }

    public static synchronized BehaviorRiskTracker getInstance() {
        if (instance == null) {
            synchronized (BehaviorRiskTracker.class) {
                if (instance == null) {
                    instance = new BehaviorRiskTracker();
                }
            }
        }
        return instance;
    }

    public void request() {
        TaskExecutor.getInstance().execute(() -> {
            doRequest();
        });
    }

    public void ensureTracking() {
        int value = KeyValueStore.getInstance().getInt("tracking_natural", 0);
        // A stored 1 or 2 stops all further requests from this entry point.
        if (value != 0){
            return;
        }
        if (retryCount != 0 || requesting) {
            return;
        }
        request();
    }
}
