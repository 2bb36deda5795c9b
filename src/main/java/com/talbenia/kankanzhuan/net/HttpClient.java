package com.talbenia.kankanzhuan.net;

import com.alibaba.fastjson.JSON;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The kankanzhuan API client: JSON POSTs to the SDK server (R.string.str_http) carrying the
 * default parameters (app key, user id, token, time); answers go to a {@link NetCallback} on the
 * main thread (the pages' callbacks update their views and web page directly).
 */
public class HttpClient {
    static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    static HttpClient instance;
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpClient getInstance() {
        if (instance == null) instance = new HttpClient();
        return instance;
    }

    public String baseUrl() {
        return com.hz.wzsdk.labor.LaborSettings.rewrite(KanNewsSDK.app.getString(R.string.str_http));
    }

    /** appKey, userId, token and the time: every request carries them. */
    public JSONObject getJsonDefault() {
        JSONObject json = new JSONObject();
        json.put("appKey", KanNewsSDK.getAppKey());
        json.put("userId", KanNewsSDK.getUserId());
        json.put("token", KanNewsSDK.getInstance().getToken());
        json.put("ts", System.currentTimeMillis());
        json.put("sdkVersion", KanNewsSDK.SDK_VERSION);
        return json;
    }

    public void sendHttp(String path, JSONObject params, final NetCallback callback) {
        String url = path.startsWith("http") ? path : baseUrl() + path;
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, params == null ? "{}" : params.toJSONString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) MAIN.post(() -> callback.failed(-1, "网络错误，请重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (callback == null) return;
                if (response.isSuccessful()) {
                    MAIN.post(() -> callback.success(body));
                } else {
                    // the server's own message when the body carries one, else the status line's
                    String msg = null;
                    try {
                        msg = JSON.parseObject(body).getString("msg");
                    } catch (Exception ignored) {
                    }
                    if (TextUtils.isEmpty(msg)) msg = TextUtils.isEmpty(response.message()) ? "网络错误，请重试" : response.message();
                    String message = msg;
                    MAIN.post(() -> callback.failed(response.code(), message));
                }
            }
        });
    }
}
