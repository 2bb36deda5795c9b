package app.channel.task.runner;

import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;
import com.google.gson.Gson;

import java.util.HashMap;

import app.channel.task.DeviceIdHelper;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import belsalio.text.util.TextBuilder;

/**
 * Fetches the CPA list on a worker thread and delivers the result through the main handler.
 */
public class BannerAdContainerView implements Runnable {
    public final OnResult callback;

    public BannerAdContainerView(DeviceIdHelper context2, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final HttpResponseBean response = ApiClient.request("/app/channel/cpaList", new HashMap<>(), ListModelBean.class);
        if (response.success()) {
            final ListModelBean model = (ListModelBean) response.getDataBean();
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit()
                    .putString("obrevel_sdk_id", model.obrevel_id).apply();
            ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (model.list == null || model.list.isEmpty()) {
                        callback.onFail("暂无可用任务");
                    } else {
                        callback.onSuccessObject(new Gson().toJson(model.list));
                    }
                }
            });
        } else {
            ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(TextBuilder.create("fail:").append(response.getMsg()).toString());
                }
            });
        }
    }
}
