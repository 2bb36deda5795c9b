package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.drabevia.sdk.mduisdk.util.ToastUtil;

/**
 * The page of a web CPA offer: the offer's page (extra url) is browsed for taskTime seconds, counted
 * down in the title; when the time is up the trial is ended and reported (SdkConfig2.checkTrial), and
 * leaving earlier ends it as too short.
 */
public class CpaWebActivity extends AsoWebViewActivity {
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private String reward = "";
    private boolean ended;

    public static void start(Activity activity, String url, String title, int seconds, String reward) {
        Intent intent = new Intent(activity, CpaWebActivity.class);
        intent.putExtra(ExtraKeys.KEY_URL, url);
        intent.putExtra(ExtraKeys.KEY_TITLE, title);
        intent.putExtra("taskTime", seconds);
        intent.putExtra("taskReward", reward);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secondsLeft = getIntent().getIntExtra("taskTime", 0);
        reward = AsoWebViewActivity.firstNonEmpty(getIntent().getStringExtra("taskReward"), "");
        CpaMonitorInfo info = AppState.getCpaMonitorInfo();
        if (info == null || !"H5".equals(info.getAppType()) || info.getStatus() != CpaMonitorInfo.STATUS_TRYING) {
            info = new CpaMonitorInfo();
            info.setTaskId(offerId(getIntent().getStringExtra("uri")));
            info.setAppType("H5");
            info.setDuration(secondsLeft);
            info.setStatus(CpaMonitorInfo.STATUS_TRYING);
        }
        info.setStartTime(System.currentTimeMillis());
        AppState.saveCpaMonitorInfo(this, info);
        ActiveViewTracker.tracking = true;
        tick();
    }

    private static String offerId(String uri) {
        if (uri == null) {
            return "";
        }
        String id = android.net.Uri.parse(uri).getQueryParameter("id");
        return id == null ? "" : id;
    }

    private void tick() {
        if (secondsLeft > 0) {
            titleBar.setTitle("浏览" + secondsLeft + "秒可得" + reward);
            secondsLeft--;
            ticker.postDelayed(this::tick, 1000);
        } else {
            titleBar.setTitle("任务完成");
            end();
        }
    }

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        SdkConfig2.getInstance(this).checkTrial(System.currentTimeMillis());
        if (secondsLeft <= 0 && reward.length() > 0) {
            ToastUtil.showNow(this, "浏览完成，奖励" + reward + "正在发放");
        }
    }

    @Override
    protected void onDestroy() {
        ticker.removeCallbacksAndMessages(null);
        end();
        super.onDestroy();
    }
}
