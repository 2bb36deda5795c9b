package app.channel.task;

import android.preference.PreferenceManager;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.SingleCplModelBean;
import com.google.gson.Gson;
import belsalio.text.util.TextBuilder;

import java.util.HashMap;

public class SingleCplFetcher implements Runnable {
    public final OnResult callback;

    public SingleCplFetcher(DeviceIdHelper DeviceIdHelper, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The request returns its result directly, so run this task off the main thread. Callbacks
        // are posted back to the main handler.
        HttpResponseBean responseBean = ApiClient.request("/app/channel/singleCpl", new HashMap<>(), SingleCplModelBean.class);

        if (responseBean.success()) {
            // The id is stored before the callback is posted, so code in the callback can already
            // read obrevel_sdk_id.
            SingleCplModelBean data = (SingleCplModelBean) responseBean.getDataBean();
            //1.保存id
            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit().putString("obrevel_sdk_id", data.obrevel_id).apply();

            //2.回调返回
            ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A successful response may still carry no task. That case is reported as a
                    // failure.
                    if (data.singleCpl == null) {
                        callback.onFail("任务不可用或已下线");
                    } else {
                        callback.onSuccessObject(new Gson().toJson(data.singleCpl));
                    }
                }
            });
        } else {
            ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(TextBuilder.create("fail:").append(responseBean.getMsg()).toString());
                }
            });
        }
    }
}
