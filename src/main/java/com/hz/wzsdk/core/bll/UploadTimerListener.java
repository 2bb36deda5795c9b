package com.hz.wzsdk.core.bll;

import app.riskcontrol.client.api.request.endpoint.RiskStatRequest;

import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.RxTimerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Timer callback that AdLimitManager.scheduleRiskRetry starts: when the timer fires it sends the
 * install-risk result (the install or update time it was judged on and the status, 1 at risk,
 * 0 not) as a risk stat. A failed send schedules the next try through scheduleRiskRetry, which
 * gives up after five.
 */
public class UploadTimerListener implements RxTimerUtils.OnRxTimer {
    private static final long RETRY_DELAY_MS = 5000L;

    private final AdLimitManager manager;
    private final long installTime;
    private final int status;

    public UploadTimerListener(AdLimitManager manager, long installTime, int status) {
        this.manager = manager;
        this.installTime = installTime;
        this.status = status;
    }

    @Override
    public void doNext(long number) {
        TaskExecutor.loading().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("installTime", installTime);
                params.put("status", status);
                try {
                    new RiskStatRequest(params, "install").postWithSkType("YOUR_APP_KEY",
                            response -> SdkLogger.debug2("RiskManager", "安装风控上报成功：" + response));
                } catch (Throwable t) {
                    SdkLogger.errorThrowable("安装风控上报失败", t);
                    manager.scheduleRiskRetry(installTime, RETRY_DELAY_MS, status);
                }
            }
        });
    }

    @Override
    public void onComplete() {
    }
}
