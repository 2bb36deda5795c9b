/*
 * Hosts a web page given by URL and banner id at launch, and passes it user and session data
 * through JavaScript calls. onCreate sends an entry report and shows a loading animation. Only
 * when both extras are non-empty does it load the URL, hide the loader and call bannerBrowseInfo
 * once the page first reaches full progress, and listen for BROWSE_REFRESH events to call
 * refreshTasks(1). Each onResume calls setUserInfo on the page, and the inherited browseMiddle
 * flag is true from resume until destroy.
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
import android.view.animation.Animation;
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

public class BannerBrowseActivity extends SdkWebViewActivity {

    /**
     * Both values come from the extras written by start; if either is null or empty, the page does
     * not load.
     */
    private String browseH5;
    private String bannerId;
    private WebView webView;
    /**
     * Set once the page first reports 100 percent, so bannerBrowseInfo runs only once per activity
     * even if progress reaches 100 again on later loads.
     */
    private boolean jsUserInfo = false;
    private LinearLayout llLoading;
    private ImageView ivLoading;

    /**
     * 传入浏览页面路由参数
     */
    public static void start(Context context, String browseH5, String bannerId) {
        Intent intent = new Intent(context, BannerBrowseActivity.class);
        intent.putExtra("SEARCH_MIDDLE_H5", browseH5);
        intent.putExtra("BANNER_ID", bannerId);
        context.startActivity(intent);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_banner_browse);
        /**
         * 上报浏览合集页面进入
         */
        JSONObject params = ReportSender.params();
        // Sent on every creation, before the extras are checked, with a count of 1 per entry.
        params.put("eventName", "sdkSdkTaskBrowseHallStay");
        //上报次数（次）
        params.put("tt", 1);
        ReportSender.reportMedia(params);
        /**
         * 沉浸式状态栏
         */
        JLBjXu109JLBjXu56bu109.zpSA6ğzpSA6ݥğ(this).Uc50RyāUc50Ryбā()
                .NCJhUlĀNCJhUlܹĀ(Color.parseColor("#000000")).apply();
        Intent intent = getIntent();
        browseH5 = intent.getStringExtra("SEARCH_MIDDLE_H5");
        bannerId = intent.getStringExtra("BANNER_ID");
        webView = findViewById(R.id.wb_middle);
        llLoading = findViewById(R.id.ll_loading);
        ivLoading = findViewById(R.id.iv_loading);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.sdk_loading_anim);
        //开始执行动画
        ivLoading.startAnimation(animation);
        // Without both extras, nothing loads and no refresh listener is added; only a toast is
        // shown.
        if (!TextUtils.isEmpty(browseH5) && !TextUtils.isEmpty(bannerId)) {
            webView.loadUrl(browseH5);
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                    if (i==100 && !jsUserInfo){
                        llLoading.setVisibility(View.GONE);
                        jsUserInfo = true;
                        setUserInfo(true);
                    }
                }
            });
            // Observed with this activity as lifecycle owner, so delivery follows its lifecycle.
            // The payload string is ignored, and the page always gets refreshTasks(1).
            LiveEventBus.get("BROWSE_REFRESH", String.class).observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String key) {
                    webView.loadUrl("javascript:refreshTasks(1)");
                }
            });
        } else {
            ToastUtils.showToast("暂无权限，请联系管理员配置");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        browseMiddle = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which can come before the page has loaded;
        // bannerBrowseInfo is sent separately once loading completes.
        browseMiddle = true;//浏览合集详情页
        setUserInfo(false);
    }

    /**
     * 向网页传递用户信息
     */
    private void setUserInfo(boolean status) {
        JSONObject singleParam = new JSONObject();
        singleParam.put("bannerId", bannerId);
        singleParam.put("pkg", AppEnvironment.getPackageName());
        singleParam.put("userId", KanNewsSDK.getUserId());
        singleParam.put("token", KanNewsSDK.getInstance().getToken());
        singleParam.put("cid", KanNewsSDK.cid);
        singleParam.put("devId", AppEnvironment.getDeviceUuid());
        singleParam.put("unit", KanNewsSDK.unit);
        // 转义后放入单引号字符串，防止参数中的引号破坏脚本
        String json = singleParam.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
        if (status){
            getWebView().evaluateJavascript("javascript:bannerBrowseInfo('" + json + "')", value -> {
            });
        } else {
            getWebView().evaluateJavascript("javascript:setUserInfo('" + json + "')", value -> {
            });
        }
    }
}
