package com.talbenia.kankanzhuan.mvp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.KanNewsStartListener;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.tencent.smtt.sdk.WebView;

import app.crash.log.AppEnvironment;
import sdk.common.support.util.toast.ToastUtils;

/**
 * The news home: logs the user in (app check and channel), then shows the channel's H5 home page
 * with the SDK's JS interface; the page gets the user's info through setUserInfo.
 */
public class KanNewsH5Activity extends SdkWebViewActivity {
    public static KanNewsStartListener startListener;
    private KanNewsStartListener listener;
    public WebView webView;
    public TextView titleView;

    public static boolean start(Context context, String name, String key, String title, boolean reset, boolean supportSearch) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) return false;
        Intent intent = new Intent(context, KanNewsH5Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        intent.putExtra("reset", reset);
        intent.putExtra("supportSearch", supportSearch);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void start(Context context, String name, String key, String title, boolean reset, boolean supportSearch,
                             KanNewsStartListener listener) {
        startListener = listener;
        if (!start(context, name, key, title, reset, supportSearch)) {
            startListener = null;
            if (listener != null) listener.onFailed(-102, "appKey或userId为空");
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = startListener;
        startListener = null;
        setContentView(R.layout.sdk_activity_kannews_h5);
        webView = findViewById(R.id.wb_news_home);
        titleView = findViewById(R.id.news_title_tv);
        titleView.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_news_iv).setOnClickListener(v -> onBackPressed());
        KanNewsSDK.getInstance().login(getIntent().getStringExtra("key"), getIntent().getStringExtra("name"), new LoginCallListener() {
            @Override
            public void onSuccess() {
                if (isFinishing()) return;
                webView.loadUrl(KanNewsSDK.mainH5Link);
                setUserInfo();
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
                if (listener != null) listener.onFailed(code, msg);
            }
        });
    }

    /** The user's id, token, channel and coin unit for the home page. */
    public void setUserInfo() {
        JSONObject info = new JSONObject();
        info.put("userId", KanNewsSDK.getUserId());
        info.put("token", KanNewsSDK.getInstance().getToken());
        info.put("cid", KanNewsSDK.cid);
        info.put("pkg", AppEnvironment.getPackageName());
        info.put("devId", AppEnvironment.getDeviceUuid());
        info.put("unit", KanNewsSDK.unit);
        String json = info.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
        webView.evaluateJavascript("javascript:setUserInfo('" + json + "')", value -> {
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
