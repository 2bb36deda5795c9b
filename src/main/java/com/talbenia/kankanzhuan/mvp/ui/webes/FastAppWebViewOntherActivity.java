package com.talbenia.kankanzhuan.mvp.ui.webes;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import sdk.common.support.util.prefs.PrefsHelper;

/**
 * Plays a browse / fast-app task page for the task's time: the remaining seconds count down and
 * are kept per task, so a task left early resumes where it stopped. On leaving, the remaining
 * time (ms) is sent as "fast_app_task_end_task" (0 when done) and the list ends the task.
 */
public class FastAppWebViewOntherActivity extends AppCompatActivity {
    public BannerSubTaskList task;
    public long remaining;
    public int index;
    public WebView webView;
    public TextView timeView;
    public CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_fast_app_webview);
        task = (BannerSubTaskList) getIntent().getSerializableExtra("intent_fast_app_task_info");
        remaining = getIntent().getLongExtra("intent_fast_app_task_remaining_time", task == null ? 0 : task.getReadTime());
        index = getIntent().getIntExtra("INTENT_FAST_APP_TASK_remaining_index", 0);
        webView = findViewById(R.id.wb_fast_app);
        timeView = findViewById(R.id.tv_task_time);
        ((TextView) findViewById(R.id.news_title_tv)).setText(task == null ? "" : task.getTaskName());
        findViewById(R.id.back_news_iv).setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (task != null) webView.loadUrl(task.getUrl());
        startTimer();
    }

    void startTimer() {
        timeView.setText(remaining > 0 ? remaining + "秒" : "已完成");
        if (remaining <= 0) return;
        timer = new CountDownTimer(remaining * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished / 1000;
                timeView.setText(remaining + "秒");
            }

            @Override
            public void onFinish() {
                remaining = 0;
                timeView.setText("已完成");
            }
        };
        timer.start();
    }

    @Override
    public void finish() {
        if (timer != null) timer.cancel();
        if (task != null) {
            task.setRemainingtime(remaining);
            PrefsHelper.putValue(task.getTaskId(), remaining);
            LiveEventBus.get("fast_app_task_end_task", Long.class).post(remaining * 1000L);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
