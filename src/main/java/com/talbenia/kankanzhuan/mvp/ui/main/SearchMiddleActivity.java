/*
 * Loads an H5 page named in the intent into a WebView and passes the user's session data to it as
 * a JSON string through JavaScript calls. start packs the page URL, banner id and app flag into
 * the intent, and onCreate reads them back. onCreate sends a stay report and loads the page. On
 * the first 100% progress it hides the loading view and calls searchMiddleInfo once. Each onResume
 * calls the page's setUserInfo again, and a HOT_MIDDLE_REFRESH event makes the page run
 * refreshHotMiddle(1).
 */
package com.talbenia.kankanzhuan.mvp.ui.main;

import sdk.common.support.util.report.ReportSender;
import app.crash.log.AppEnvironment;
import sdk.common.support.util.toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zackratos.ultimatebarx.ultimatebarx.KFAizu10fKFAizuc83u10f.JLBjXu109JLBjXu56bu109;

/**
 * 搜索中间站
 */
public class SearchMiddleActivity extends SdkWebViewActivity {

    private String searchMiddleH5;
    private String bannerId;


    private WebView webView;
    private LinearLayout llLoading;
    private ImageView ivLoading;


    /**
     * Set to true on the first 100% progress report, so that later 100% reports do not repeat the
     * searchMiddleInfo init call.
     */
    private boolean jsUserInfo = false;

    /**
     * Read from the IS_APP extra, defaulting to false; it decides the ti value sent in the stay
     * report.
     */
    private boolean isApp = false;

    /**
     * Builds the session JSON (banner id, package, user id, token, cid, device id, unit). With
     * isInit it calls the page's searchMiddleInfo, otherwise its setUserInfo; the JavaScript
     * return value is ignored.
     */
    private void setUserInfo(boolean isInit) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bannerId",bannerId);
        jsonObject.put("pkg", AppEnvironment.getPackageName());
        jsonObject.put("userId", KanNewsSDK.getUserId());
        jsonObject.put("token", KanNewsSDK.getInstance().getToken());
        jsonObject.put("cid", KanNewsSDK.cid);
        jsonObject.put("devId",AppEnvironment.getDeviceUuid());
        jsonObject.put("unit",KanNewsSDK.unit);
        // 转义反斜杠和单引号后再放入 JS 单引号字符串
        String params = jsonObject.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
        // With the escaping, a value such as O'Neil becomes O\'Neil, so the quote cannot end the
        // single-quoted JS argument early.
        if(isInit){
            getWebView().evaluateJavascript("javascript:searchMiddleInfo('" + params + "')", s -> {

            });
        }else {
            getWebView().evaluateJavascript("javascript:setUserInfo('" + params + "')", s -> {

            });
        }
    }


    /**
     * The extra keys here must match the keys read in onCreate; a missing IS_APP extra is read as
     * false.
     */
    public static void start(Context context, String searchMiddleH5, String bannerId, boolean isApp) {
        Intent starter = new Intent(context, SearchMiddleActivity.class);
        starter.putExtra("SEARCH_MIDDLE_H5", searchMiddleH5);
        starter.putExtra("BANNER_ID", bannerId);
        starter.putExtra("IS_APP", isApp);
        context.startActivity(starter);

    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_search_middle);
        JLBjXu109JLBjXu56bu109.zpSA6ğzpSA6ݥğ(this).Uc50RyāUc50Ryбā()
                .NCJhUlĀNCJhUlܹĀ(Color.parseColor("#000000")).apply();

        Intent intent = getIntent();
        searchMiddleH5 = intent.getStringExtra("SEARCH_MIDDLE_H5");
        bannerId = intent.getStringExtra("BANNER_ID");

        isApp = intent.getBooleanExtra("IS_APP", false);
        // isApp true gives ti 1 and false gives ti 2; it is set before the report below reads it.
        search_ti = isApp ? 1 : 2;
        // 上报搜索页停留
        JSONObject json = ReportSender.params();
        json.put("eventName", "sdkSdkTaskSearchHallStay");
        json.put("tt", 1);
        json.put("ti", search_ti);
        ReportSender.reportMedia(json);

        webView = findViewById(R.id.wb_middle);
        llLoading = findViewById(R.id.ll_loading);
        ivLoading = findViewById(R.id.iv_loading);

        ivLoading.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sdk_loading_anim));
        // With no URL or banner id it shows a toast and returns before loadUrl. The loading
        // animation keeps running, and neither the progress listener nor the refresh observer is
        // registered.
        if (TextUtils.isEmpty(searchMiddleH5) || TextUtils.isEmpty(bannerId)) {
            ToastUtils.show("暂无权限，请联系管理员配置");
            return;
        }
        webView.loadUrl(searchMiddleH5);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    if (!jsUserInfo) {
                        llLoading.setVisibility(View.GONE);
                        jsUserInfo = true;
                        setUserInfo(true);
                    }
                }
            }
        });

        //event bus 监听更新中间页数据
        LiveEventBus.get("HOT_MIDDLE_REFRESH", String.class).observe(this, new Observer<String>() {
            // The observer is tied to this activity's lifecycle, and loading a javascript: URL
            // runs refreshHotMiddle in the page already shown.
            @Override
            public void onChanged(@Nullable String s) {
                //刷新热门中间页
                webView.loadUrl("javascript:refreshHotMiddle(1)");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // searchMiddle is cleared only here, not in onPause, so it stays true while the activity
        // is paused or stopped.
        searchMiddle = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        searchMiddle = true;
        // Pushes fresh session data, such as the current token, to the page on every resume,
        // including the first one right after onCreate.
        setUserInfo(false);
    }
}
