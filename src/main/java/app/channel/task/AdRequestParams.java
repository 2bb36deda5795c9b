package app.channel.task;

import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

/**
 * Claims a novice reward on a worker thread, then reports on the main handler.
 */
public class AdRequestParams implements Runnable {
    public final HomePresenter context2;
    public final OnResultAdapter adapter;
    public final String taskId;

    public AdRequestParams(HomePresenter context2, String taskId, OnResultAdapter adapter) {
        this.context2 = context2;
        this.taskId = taskId;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        final HttpResponseBean response = context2.repository.gainReward(taskId);
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Dismissed before either branch, so the loading indicator also closes on failure.
                ApiClient.hideLoading();

                if (response.success()) {
                    // Only the reward field of the returned task reaches the adapter.
                    adapter.onSuccessObject(((TaskBean) response.getDataBean()).reward);
                } else {
                    ApiClient.showToast(response.getMsg());
                }
            }
        });
    }
}
