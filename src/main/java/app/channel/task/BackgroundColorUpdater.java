package app.channel.task;

import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;
import com.google.gson.Gson;

import java.util.HashMap;

import belsalio.text.util.TextBuilder;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

/**
 * Fetches the ongoing CPL list on a worker thread and always delivers the result through the main
 * handler.
 */
public class BackgroundColorUpdater implements Runnable {
    public final OnResult callback;

    public BackgroundColorUpdater(DeviceIdHelper context2, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final HttpResponseBean response = ApiClient.request("/app/channel/cplListOngoing", new HashMap<>(),
                ListModelBean.class);
        // The SDK id is cached before posting, so getSdkId can return it even when the home model
        // was never loaded.
        if (response.success()) {
            final ListModelBean model = (ListModelBean) response.getDataBean();
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit()
                    .putString("obrevel_sdk_id", model.obrevel_id).apply();
            ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A missing or empty list is reported as a failure, never as an empty JSON
                    // array.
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
                    // Server failures reach the callback as the message prefixed with "fail:".
                    callback.onFail(TextBuilder.create("fail:").append(response.getMsg()).toString());
                }
            });
        }
    }
}
