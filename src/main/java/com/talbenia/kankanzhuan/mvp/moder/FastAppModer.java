package com.talbenia.kankanzhuan.mvp.moder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

/** Requests of the fast-app task list: the hall's tasks and a task's end. */
public class FastAppModer {
    public final RequestDataListener listener;
    public final Context context;

    public FastAppModer(RequestDataListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    void send(String path, JSONObject params, final int type) {
        HttpClient.getInstance().sendHttp(path, params, new NetCallback() {
            @Override
            public void success(String content) {
                listener.onLoadDatas(content, type, 0);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onFailure(null, type, code, msg);
            }
        });
    }

    public void GetBannerTasks(int type, String bannerId) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("bannerId", bannerId);
        send("/sdk/v1/getBannerTasks", params, type);
    }

    public void EndTask(int type, String taskId, String url, int statisticsType) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("taskId", taskId);
        params.put("url", url);
        params.put("statisticsType", statisticsType);
        send("/sdk/v1/endTask", params, type);
    }
}
