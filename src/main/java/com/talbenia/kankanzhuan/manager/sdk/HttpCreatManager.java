package com.talbenia.kankanzhuan.manager.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.net.HttpClient;

/** Tracking of the SDK: numbered track points and app errors, sent and forgotten. */
public class HttpCreatManager {
    static HttpCreatManager instance;
    public final Context context;

    HttpCreatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HttpCreatManager getInstance(Context context) {
        if (instance == null) instance = new HttpCreatManager(context);
        return instance;
    }

    /** Track point {@code point} with its value. */
    public void AppTrack(int point, String value) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("point", point);
        params.put("value", value);
        HttpClient.getInstance().sendHttp("/sdk/v1/appTrack", params, null);
    }

    /** A banner entry of kind {@code point} (see AdTrackPoint) was opened. */
    public void getAppTrackPoint(int point, String taskType) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("point", point);
        params.put("taskType", taskType);
        HttpClient.getInstance().sendHttp("/sdk/v1/appTrackPoint", params, null);
    }

    public void AppError(String message) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("error", message);
        HttpClient.getInstance().sendHttp("/sdk/v1/appError", params, null);
    }
}
