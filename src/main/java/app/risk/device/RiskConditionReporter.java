/*
 * Reports a risk condition key, sub-id and JSON payload to the server through RiskStatRequest, run
 * on TaskExecutor. On a response, the key is recorded with RiskConfigManager and true is passed to
 * the optional callback. If building or posting throws, the report is retried after 3 s; after the
 * third failure, false is passed to the callback. The one retryCount field is shared by every
 * report on the singleton, so concurrent reports for different conditions draw on the same attempt
 * budget.
 */
package app.risk.device;

import app.riskcontrol.client.api.request.endpoint.RiskStatRequest;

import android.os.Handler;
import android.os.Looper;

import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 风控条件统计上报器
 */
public class RiskConditionReporter {
    private static final String LOG_PREFIX = "<" + RiskConditionReporter.class.getSimpleName() + ">, ";
    private static RiskConditionReporter instance;

    public interface ResultCallback {
        void onResult(boolean success);
    }

    private int retryCount = 0;

    public static synchronized RiskConditionReporter getInstance() {
        if (instance == null) {
            synchronized (RiskConditionReporter.class) {
                if (instance == null) {
                    instance = new RiskConditionReporter();
                }
            }
        }
        return instance;
    }


    private void retryReport(String jsonData,String condition,int conditionId,ResultCallback resultCallback){
        report(jsonData, condition, conditionId, resultCallback);
    }

    private void scheduleRetry(String jsonData,String condition,int conditionId,ResultCallback resultCallback) {
        // Failures 1 and 2 retry; the third makes retryCount 3, resets it and reports false.
        if (++ retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                retryReport(jsonData, condition, conditionId, resultCallback);
            }, 3 * 1000L);
        } else {
            retryCount = 0;
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
        }
    }

    private void reportCondition(String condition,int conditionId,String jsonData,ResultCallback resultCallback) {
        try {
            Map<String,Object> organicParams = new HashMap<>();
            organicParams.put("riskConditionKey", condition);
            organicParams.put("riskSubId", conditionId);
            RiskStatRequest requestParams = new RiskStatRequest(organicParams, jsonData);
            // Any response, even an empty one, counts as success; its content is not checked.
            requestParams.postWithSkType("00000000-0000-0000-0000-000000000000com.fxsz.hsbya.quick", (String response) -> {
                RiskConfigManager.getInstance().addRiskConditionKey(condition);
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            });
        } catch (Throwable e) {
            Logger.errorThrowable(LOG_PREFIX + "<AdPlace> request fail", e);
            // Only an exception thrown synchronously while building or posting leads here.
            scheduleRetry(jsonData,condition,conditionId,resultCallback);
        }
    }

    /**
     * jsonData comes first here but third in reportCondition; the lambda reorders the arguments.
     */
    public void report(String jsonData,String condition, int conditionId, ResultCallback resultCallback) {
        TaskExecutor.getInstance().execute(() -> {
            reportCondition(condition, conditionId, jsonData, resultCallback);
        });
    }

}
