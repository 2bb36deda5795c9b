package com.talbenia.kankanzhuan.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

/** Requests of the banner hall view: its entries, and the coins of a finished banner task. */
public class BannerPresenter {
    public final Context context;
    public final Object view;
    public final RequestDataListener listener;

    public BannerPresenter(Context context, Object view, RequestDataListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;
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

    public void GetBanner(int type) {
        send(context.getString(R.string.str_api_getBanners), HttpClient.getInstance().getJsonDefault(), type);
    }

    /** Claims the coins of the banner task opened with bannerKey at startTime. */
    public void UserBannerCoins(int type, String bannerKey, long startTime) {
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put("bannerKey", bannerKey);
        params.put("startTime", startTime);
        send(context.getString(R.string.str_api_userBannerCoins), params, type);
    }
}
