/*
 * Sends a withdrawLottery request for requestId on the thread running it, then moves to the main
 * handler. There it hides loading, reports either the parsed result or a failure to the callback,
 * and refreshes the controller's countdown.
 */
package app.everyday188;

import app.task.AppUtils2;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

public class RewardRunnable implements Runnable {
    public final RewardController controller;
    public final String requestId;
    public final OnResultAdapter callback;

    public RewardRunnable(RewardController controller, String requestId, OnResultAdapter callback) {
        this.controller = controller;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpResponseBean response = controller.model.withdrawLottery(requestId);
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.hideLoading();
                if (response.success() && !AppUtils2.isActivityInvalid(controller.activity)) {
                    System.currentTimeMillis();
                    callback.onSuccessObject(response.getDataBean());
                }else {
                    ApiClient.showToast(response.getMsg());
                    // This branch also covers a successful response whose activity is gone, and
                    // the callback receives null.
                    callback.onFail(null);
                }
                // The countdown reloads after both success and failure.
                controller.loadCountdown(false);
            }
        });
    }
}
