package com.talbenia.kankanzhuan.mvp.moder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

/**
 * Requests of the browse-earn list: the tasks of a banner hall, and a task's start and end. The
 * raw answer text goes to the listener under the request type.
 */
public class BrowseEarnModer {
    public final Context context;
    public final RequestDataListener listener;

    public BrowseEarnModer(Context context, RequestDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void send(String path, JSONObject params, final int type, final int page) {
        HttpClient.getInstance().sendHttp(path, params, new NetCallback() {
            @Override
            public void success(String content) {
                listener.onLoadDatas(content, type, page);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onFailure(null, type, code, msg);
            }
        });
    }

    /** The browse tasks of a banner hall. */
    public void InitBrowseEarnData(int type, String bannerId, int page) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("bannerId", bannerId);
        params.put("page", page);
        send("/sdk/v1/getBannerTask", params, type, page);
    }

    /** The fast-app tasks of a banner hall, with the hall picture. */
    public void InitFastAppData(int type, String bannerId, int page) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("bannerId", bannerId);
        params.put("page", page);
        send("/sdk/v1/getBannerTasks", params, type, page);
    }

    public void StartTask(int type, String taskId, String url, int statisticsType, String bannerId, int index) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("taskId", taskId);
        params.put("url", url);
        params.put("statisticsType", statisticsType);
        params.put("bannerId", bannerId);
        send("/sdk/v1/startTask", params, type, index);
    }

    public void EndTask(int type, String taskId, String url, int statisticsType, String bannerId) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("taskId", taskId);
        params.put("url", url);
        params.put("statisticsType", statisticsType);
        params.put("bannerId", bannerId);
        send("/sdk/v1/endTask", params, type, 0);
    }
}
