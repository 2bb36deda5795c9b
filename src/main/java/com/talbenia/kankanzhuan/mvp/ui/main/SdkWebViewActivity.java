/*
 * Runs a JavaScript bridge for a web task page. The subclass supplies the WebView; onStart
 * configures it and registers JsInterface under the name "kankanzhuan", and page calls then open
 * tasks, sign in, open banners or post bus events. A task click parses the task JSON into
 * taskInfo, reports a click event, starts a 300-second track timer and opens the task in-app,
 * through an external VIEW intent or through a search intent. For external opens, onStop starts a
 * read timer of the task's readTime seconds; if that timer has finished by the next onResume, the
 * stored TaskProgress decides whether progress or task end is sent to the server. processMap and
 * statusMap, keyed by task id, carry server progress and a one-shot start flag between these
 * steps.
 */
package com.talbenia.kankanzhuan.mvp.ui.main;

import sdk.common.support.util.toast.ToastUtils;
import app.crash.log.AppEnvironment;
import sdk.common.support.util.report.ReportSender;
import sdk.common.support.util.throttle.ThrottleUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.ChangeHotEvent;
import com.talbenia.kankanzhuan.entity.event.HomeBackEvent;
import com.talbenia.kankanzhuan.entity.event.SignEntity;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.ui.webes.NewsWebViewActivity;
import com.talbenia.kankanzhuan.mvp.ui.withdraw.WithdrawActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.sdk.dialog.SignSuccessDialog;
import app.sdk.dialog.TaskFinishDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses only return their WebView from getWebView; onStart, onResume and the network
 * callbacks all call it, so it must be ready by the first onStart.
 */
public abstract class SdkWebViewActivity extends AppCompatActivity {

    private Context context;
    private JsInterface androidToJs;

    /**
     * Latest TaskProgress per task id, from the startTask and ongoingTask responses; taskEnd and
     * taskProgress read its uuid, so they need an entry left by a successful start.
     */
    private Map<String, TaskProgress> processMap = new HashMap<>();
    /**
     * Set true for a task id on each clickTask and switched to false when startTask sends, so a
     * task with status 2 is started at most once per click.
     */
    private Map<String, Boolean> statusMap = new HashMap<>();
    /**
     * Task parsed by the last clickTask; the open, start, timer and end steps all read it, and it
     * stays null until the first click.
     */
    private NewsTaskList taskInfo;

    //浏览中间页
    public boolean browseMiddle;
    //搜索中间页
    public boolean searchMiddle;

    //签到直接点击
    public boolean signGoClick;

    //任务结束直接点击
    public boolean taskFinishGoClick;

    //退出时点击继续赚钱
    public boolean exitGoTask;

    /**
     * task_tt, task_ti and task_son hold the tt, ti and isSon values chosen in clickTask or
     * toHotSearch, and later reports for the same task repeat them.
     */
    private int task_tt;
    private int task_ti;
    private int task_son;
    /**
     * Default 2; it is copied into task_ti when the searchMiddle branch of clickTask runs or
     * toHotSearch runs.
     */
    public int search_ti = 2;
    /**
     * True after openIntent1; onStop starts the read timer only while it is set, and onResume
     * requires it before crediting the task.
     */
    private boolean isJumpOut;
    /**
     * Set right after a successful external open and cleared by onStop, so onResume returns early
     * only when the activity resumes without having been stopped in between.
     */
    private boolean openCauseResume = false;

    private CountDownTimer mTimer;

    /**
     * Track timer length in seconds: 300 * 1000 gives a 300000 ms countdown.
     */
    private final int TIME_OUT = 300;
    /**
     * True while a click's time report is pending; onResume sends sdkTaskTime once and clears it,
     * and the timer's onFinish also clears it, so nothing is reported after 300 seconds.
     */
    private boolean startTrackTimer = false;
    private CountDownTimer trackTimer;
    /**
     * Counts the one-second ticks since the click, so it ends close to the elapsed seconds, at
     * most about 300.
     */
    private int taskTrackTime = 0;

    /**
     * 打开任务链接
     *
     */
    private void openIntent1() {
        isJumpOut = true;
        // An empty URL shows a toast and returns before any start request is sent.
        if (TextUtils.isEmpty(taskInfo.getUrl())) {
            ToastUtils.show("该任务无法打开");
            return;
        }
        try {
            // The VIEW action lets the system choose the handler for the task URL; when no handler
            // exists, startActivity throws and the catch below reports the failure.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(taskInfo.getUrl()));
            context.startActivity(intent);
            // Setting this before startTask means an onResume that arrives without an onStop
            // returns early and credits nothing.
            openCauseResume = true;
            startTask();
        } catch (Exception e) {
            // Clearing the flag lets the next onResume run its checks normally.
            openCauseResume = false;
            ToastUtils.show("打开任务失败");
        }
    }

    /**
     * Only clears isJumpOut, so the next onStop starts no read timer.
     */
    private void openIntent3() {
        isJumpOut = false;
    }

    private void openIntent5(String jsonBean) {
        isJumpOut = false;
        if (taskInfo == null)
        {
            ToastUtils.show("获取任务信息失败");
            return;
        }
        BannerSubTaskList subTaskList = JSON.parseObject(jsonBean, BannerSubTaskList.class);
        Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
        builder.appendQueryParameter("pid", subTaskList.getPid());
        builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setData(uri);
        // Restricting the intent to this app's package means only an activity of this app can
        // resolve the search.
        intent.setPackage(AppEnvironment.getPackageName());
        startActivity(intent);
    }

    /**
     * 上报开始任务
     *
     */
    private void startTask() {

        // && binds tighter than ||, so status 0 always sends, while status 2 sends only while the
        // statusMap entry is still true.
        if (taskInfo.getStatus() == 0 || taskInfo.getStatus() == 2 && statusMap.get(taskInfo.getTaskId())) {
            statusMap.put(taskInfo.getTaskId(), false);
            JSONObject param = HttpClient.getInstance().getJsonDefault();
            param.put("taskId", taskInfo.getTaskId());
            param.put("url", taskInfo.getUrl());
            // statisticsType is 3 for tasks that came from a banner and 0 otherwise; taskEnd and
            // taskProgress send the same value.
            param.put("statisticsType", taskInfo.isFromBanner() ? 3 : 0);

            HttpClient.getInstance().sendHttp("/sdk/v2/startTask", param, new NetCallback() {
                @Override
                public void failed(int code, String msg) {
                    ToastUtils.show(msg);
                }

                @Override
                public void success(String response) {
                    JSONObject reqjson = JSON.parseObject(response);
                    String dataStr = reqjson.getString("data");
                    TaskProgress progressInfo = JSON.parseObject(dataStr, TaskProgress.class);
                    // The stored progress carries the uuid that the later ongoingTask and endTask
                    // requests send back.
                    processMap.put(taskInfo.getTaskId(), progressInfo);
                    // Asks the page to redraw its task list through its refreshTasks(1) function.
                    getWebView().loadUrl("javascript:refreshTasks(1)");
                }
            });
        }
    }

    private boolean timerFinish;
    private void startTimer() {
        timerFinish = false;
        // readTime is in seconds; for example, 30 gives a 30000 ms countdown. Only onFinish
        // matters, since onTick does nothing.
        mTimer = new CountDownTimer(taskInfo.getReadTime() * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // onResume requires this flag; coming back earlier leaves it false, and onResume
                // then cancels the timer, so nothing is credited.
                timerFinish = true;
            }
        };
        mTimer.start();
    }

    private void startTrackTimer() {
        taskTrackTime = 0;
        // Counts for 300000 ms with a tick every 1000 ms, each tick adding one to taskTrackTime.
        trackTimer = new CountDownTimer(TIME_OUT * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                taskTrackTime ++;
            }

            @Override
            public void onFinish() {
                // Once five minutes have passed, the flag is cleared and onResume sends no
                // sdkTaskTime.
                startTrackTimer = false;
            }
        };
        trackTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Nulling the field makes later calls from onResume, clickTask and onDestroy do
            // nothing more.
            mTimer = null;
        }
    }

    private void stopTrackTimer() {
        if (trackTimer != null) {
            // Cancelling leaves taskTrackTime at its last count, so onResume can still report it.
            trackTimer.cancel();
        }
    }

    private void taskEnd() {
        // Sends endTask with the stored uuid. On success it redraws the page, parses the returned
        // progress for its coin value, shows TaskFinishDialog when the activity is not finishing
        // and the task is not from a banner, and always reports sdkTaskCoinEnd.
        JSONObject param = HttpClient.getInstance().getJsonDefault();
        param.put("taskId", taskInfo.getTaskId());
        param.put("statisticsType", taskInfo.isFromBanner() ? 3 : 0);
        param.put("url", taskInfo.getUrl());
        // Needs a processMap entry for the task; onResume checks for one before calling.
        param.put("uuid", processMap.get(taskInfo.getTaskId()).getUuid());

        HttpClient.getInstance().sendHttp("/sdk/v2/endTask", param, new NetCallback() {
            @Override
            public void failed(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void success(String response) {
                getWebView().loadUrl("javascript:refreshTasks(1)");


                JSONObject reqjson = JSON.parseObject(response);
                String dataStr = reqjson.getString("data");
                TaskProgress progressInfo = JSON.parseObject(dataStr, TaskProgress.class);

                TaskFinishDialog dialog = new TaskFinishDialog(context, progressInfo, new TaskFinishDialog.OnContinueListener() {
                    @Override
                    public void onContinueClick() {
                        getWebView().evaluateJavascript("javascript:continueTask(1)", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        // Makes the next clickTask report sdkTaskGoClick with ti 3, then clear the
                        // flag.
                        taskFinishGoClick = true;
                    }
                });
                // Banner tasks skip both the dialog and the sdkTaskEnd event.
                if (!isFinishing() && taskInfo.isFromBanner() == false) {
                    dialog.show();
                    ReportSender.reportEvent("sdkTaskEnd");
                }

                // A separate report object that shadows the request param above; it carries the
                // coin and the tracking values of this task.
                JSONObject param = ReportSender.params();
                param.put("eventName", "sdkTaskCoinEnd");
                param.put("tid", taskInfo.getTaskId());
                param.put("coin", progressInfo.getCoin());
                param.put("tt", task_tt);
                param.put("ti", task_ti);
                param.put("isSon", task_son);
                param.put("ms", taskTrackTime);
                ReportSender.reportMedia(param);
            }
        });
    }

    /**
     * 上报任务进度
     *
     */
    private void taskProgress() {
        // Reports one more step of a multi-step task through ongoingTask; the response replaces
        // the stored progress, so the next onResume compares the new taskProcess against
        // taskCount.
        JSONObject param = HttpClient.getInstance().getJsonDefault();
        param.put("taskId", taskInfo.getTaskId());
        param.put("statisticsType", taskInfo.isFromBanner() ? 3 : 0);
        param.put("url", taskInfo.getUrl());
        param.put("uuid", processMap.get(taskInfo.getTaskId()).getUuid());

        HttpClient.getInstance().sendHttp("/sdk/v2/ongoingTask", param, new NetCallback() {
            @Override
            public void failed(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void success(String response) {
                JSONObject reqjson = JSON.parseObject(response);
                String dataStr = reqjson.getString("data");
                TaskProgress progressInfo = JSON.parseObject(dataStr, TaskProgress.class);
                processMap.put(taskInfo.getTaskId(), progressInfo);
                getWebView().loadUrl("javascript:refreshTasks(1)");

                JSONObject param = ReportSender.params();
                param.put("eventName", "sdkTaskCoinEnd");
                param.put("tid", taskInfo.getTaskId());
                // Same event name as in taskEnd, but the coin is fixed at 0.
                param.put("coin", 0);
                param.put("tt", task_tt);
                param.put("ti", task_ti);
                param.put("isSon", task_son);
                param.put("ms", taskTrackTime);
                ReportSender.reportMedia(param);
            }
        });
    }

    /**
     * Runs on each onStart, enabling JavaScript and DOM storage and adding a new JsInterface under
     * "kankanzhuan", so page script reaches the methods below as kankanzhuan.clickTask(...) and
     * similar.
     */
    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        // context is first set here, and the dialogs and start helpers in JsInterface and the
        // callbacks all use it.
        context = this;
        WebSettings webSettings = getWebView().getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(true);
        //宽度自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片


        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);

        androidToJs = new JsInterface();
        getWebView().addJavascriptInterface(androidToJs, "kankanzhuan");

        // Returning true consumes every long press, so the view's default long-press handling does
        // not run.
        getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling both timers stops their callbacks from touching the state after destroy.
        stopTimer();
        stopTrackTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the checks once, right after an external open that did not stop this activity.
        if (openCauseResume)
        {
            openCauseResume = false;
            return;
        }

        // The read timer is cancelled on every resume; if it had not finished, that absence earns
        // no credit.
        stopTimer();
        //任务检测逻辑
        if (isJumpOut && timerFinish) {
            if (taskInfo != null && processMap.get(taskInfo.getTaskId()) != null) {
                isJumpOut = false;
                TaskProgress progressInfo = processMap.get(taskInfo.getTaskId());
                JSON.toJSONString(progressInfo);
                // Example: taskProcess 2 with taskCount 3 gives 3 >= 3 and ends the task, while
                // taskProcess 0 with taskCount 3 sends progress.
                if (progressInfo.getTaskProcess() + 1 >= progressInfo.getTaskCount()) {
                    taskEnd();
                } else {
                    taskProgress();
                }
            }
        }

        // The track timer stops on every resume, and its time is reported at most once per click.
        stopTrackTimer();
        if (startTrackTimer)
        {
            startTrackTimer = false;
            JSONObject param = ReportSender.params();
            param.put("eventName", "sdkTaskTime");
            param.put("ms", taskTrackTime);
            // taskInfo is non-null here, because clickTask sets startTrackTimer only after the
            // parse succeeds.
            param.put("ba", taskInfo.getTrack_position());
            param.put("tid", taskInfo.getTaskId());
            param.put("tt", task_tt);
            param.put("ti", task_ti);
            param.put("isSon", task_son);
            ReportSender.reportMedia(param);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        initWebView();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clearing the flag here keeps the onResume skip from lasting past a real stop.
        openCauseResume = false;
        // The read timer starts only once the activity is actually stopped, so it measures the
        // time spent away.
        if (isJumpOut) {
            startTimer();
        }
    }

    public abstract WebView getWebView();

    public class JsInterface {

        /**
         * The page can call this, but it does nothing.
         */
        @JavascriptInterface
        public void toHotDetail(String channelId, String id, boolean isVideo) {
        }

        @JavascriptInterface
        public void openFeedBack() {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            KanNewsSDK.getInstance().startFeedbackQuestion(context);
        }

        @JavascriptInterface
        public void backClick() {
            finish();
        }

        @JavascriptInterface
        public void changeHot() {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            // Posts a ChangeHotEvent on the "CHANGE_HOT" channel for its observers.
            LiveEventBus.get("CHANGE_HOT").post(new ChangeHotEvent());
        }

        @JavascriptInterface
        public void clickTask(String param) {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            // Cancelling the previous task's timers before taskInfo is replaced keeps an old
            // pending read from being credited to the new task.
            stopTimer();
            stopTrackTimer();
            timerFinish = false;

            if (TextUtils.isEmpty(param)) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            taskInfo = JSON.parseObject(param, NewsTaskList.class);
            if (taskInfo == null) {
                ToastUtils.show("获取任务信息失败");
                return;
            }

            JSONObject tparam = ReportSender.params();
            // Checked in order: signGoClick, taskFinishGoClick and exitGoTask are one-shot and
            // cleared when used, then searchMiddle and browseMiddle, which stay set; otherwise it
            // is a plain list click with tt 0, ti 1 and isSon 0.
            if (signGoClick)
            {
                task_tt = 0;
                task_ti = 2;
                task_son = 0;
                tparam.put("eventName", "sdkSignGoClick");
                tparam.put("tt", 0);
                tparam.put("ti", 2);
                tparam.put("isSon", 0);
                signGoClick = false;
            }
            else if (taskFinishGoClick)
            {
                tparam.put("eventName", "sdkTaskGoClick");
                task_tt = 0;
                task_ti = 3;
                task_son = 0;
                tparam.put("tt", 0);
                tparam.put("ti", 3);
                tparam.put("isSon", 0);
                taskFinishGoClick = false;
            }
            else if (exitGoTask)
            {
                tparam.put("eventName", "sdkRetainNextClick");
                task_tt = 0;
                task_ti = 4;
                task_son = 0;
                tparam.put("tt", 0);
                tparam.put("ti", 4);
                tparam.put("isSon", 0);
                exitGoTask = false;
            }
            else if (searchMiddle)
            {
                tparam.put("eventName", "sdkBannerSearchCentreClick");
                task_tt = 3;
                task_ti = search_ti;
                task_son = 1;
                tparam.put("tt", task_tt);
                tparam.put("ti", task_ti);
                tparam.put("isSon", task_son);
            }
            else if (browseMiddle)
            {
                tparam.put("eventName", "sdkBannerBrowseCentreClick");
                task_tt = 3;
                task_ti = 3;
                task_son = 1;
                tparam.put("tt", task_tt);
                tparam.put("ti", task_ti);
                tparam.put("isSon", task_son);
            }
            else
            {
                tparam.put("eventName", "sdkTaskListClick");
                task_tt = 0;
                task_ti = 1;
                task_son = 0;
                tparam.put("tt", task_tt);
                tparam.put("ti", task_ti);
                tparam.put("isSon", 0);
            }
            tparam.put("ba", taskInfo.getTrack_position());
            tparam.put("tid", taskInfo.getTaskId());
            ReportSender.reportMedia(tparam);

            // Track timing starts for every click, whatever the open route below turns out to be.
            startTrackTimer();
            startTrackTimer = true;


            // Gives startTask one pass for tasks with status 2.
            statusMap.put(taskInfo.getTaskId(), true);

            int iconType = taskInfo.getIconType();
            int urlIntent = taskInfo.getUrlIntent();
            // urlIntent 0 opens NewsWebViewActivity, passing false for iconType 1 and true for
            // iconType 3, while other icon types open nothing; 1 and 2 open externally, 5 starts a
            // search, and any other value only keeps the report and the timer.
            switch (urlIntent) {
                case 0:
                    isJumpOut = false;
                    if (iconType == 1)
                    {
                        NewsWebViewActivity.start(context, taskInfo, false,task_tt,task_ti,task_son);
                    }
                    else if (iconType == 3)
                    {
                        NewsWebViewActivity.start(context, taskInfo, true,task_tt,task_ti,task_son);
                    }
                    break;
                case 1:
                    openIntent1();
                    break;
                case 2:
                    openIntent1();
                    break;
                case 5:
                    openIntent5(param);
                    break;
            }
        }

        @JavascriptInterface
        public void sign(String param) {
            if (ThrottleUtil.isThrottled()) {
                return;
            }


            // A null parse result, for example from empty input, shows a toast and sends nothing.
            SignEntity signEntity = JSON.parseObject(param, SignEntity.class);
            if (signEntity == null) {
                ToastUtils.show("签到失败");
                return;
            }

            JSONObject tparam = ReportSender.params();
            tparam.put("eventName", "sdkSignHallClick");
            // sc carries the sign-in day from the page's JSON; tt 10, ti 2 and isSon 0 are fixed
            // for this event.
            tparam.put("sc", signEntity.getDay());
            tparam.put("tt", 10);
            tparam.put("ti", 2);
            tparam.put("isSon", 0);
            ReportSender.reportMedia(tparam);


            JSONObject paramk = HttpClient.getInstance().getJsonDefault();
            // Sends the default parameters only, and a failure is silently ignored.
            HttpClient.getInstance().sendHttp("/sdk/v2/signIn", paramk, new NetCallback() {
                @Override
                public void failed(int code, String msg) {
                }

                @Override
                public void success(String response) {
                    // Tells the page that sign-in succeeded before the dialog opens.
                    getWebView().loadUrl("javascript:signSuccess(1)");

                    SignSuccessDialog dialog = new SignSuccessDialog(context, signEntity.getCoin(), new SignSuccessDialog.ContinueListener() {
                        @Override
                        public void onContinueClick() {
                            getWebView().evaluateJavascript("javascript:continueTask(1)", new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                            // Makes the next clickTask report sdkSignGoClick with ti 2.
                            signGoClick = true;
                        }
                    });
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void withDraw() {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            // Opens the withdraw screen, then reports the click.
            WithdrawActivity.start(context);
            ReportSender.reportEvent("sdkGoWithdrawClick");
        }

        @JavascriptInterface
        public void moreTaskClick() {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            ReportSender.reportEvent("sdkTaskListMoreClick");
        }

        @JavascriptInterface
        public void toHotSearch(String param) {
            if (ThrottleUtil.isThrottled()) {
                return;
            }

            // Builds the same search intent as openIntent5 from this JSON, without touching
            // taskInfo. It then sets the task_* fields as the searchMiddle branch of clickTask
            // does, so later reports reuse them.
            BannerSubTaskList subTaskList = JSON.parseObject(param, BannerSubTaskList.class);
            Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
            builder.appendQueryParameter("pid", subTaskList.getPid());
            builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
            Uri uri = builder.build();
            Intent intent = new Intent(Intent.ACTION_SEARCH);
            intent.setData(uri);
            intent.setPackage(AppEnvironment.getPackageName());
            startActivity(intent);

            JSONObject tparam = ReportSender.params();
            tparam.put("eventName", "sdkBannerSearchCentreClick");
            task_tt = 3;
            task_ti = search_ti;
            task_son = 1;
            tparam.put("tt", task_tt);
            tparam.put("ti", task_ti);
            tparam.put("isSon", task_son);
            tparam.put("ba", subTaskList.getTrack_position());
            tparam.put("tid", subTaskList.getTaskId());
            ReportSender.reportMedia(tparam);
        }

        @JavascriptInterface
        public void clickBannerBrowse(String param) {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            if (TextUtils.isEmpty(param)) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            // Reports sdkBannerClick with tt 1, ti 1 and isSon 0, then opens BannerBrowseActivity
            // on the banner's H5 link.
            BannerTaskList bannerTaskList = JSON.parseObject(param, BannerTaskList.class);
            if (bannerTaskList == null) {
                ToastUtils.show("获取任务信息失败");
                return;
            }

            JSONObject tparam = ReportSender.params();
            tparam.put("eventName", "sdkBannerClick");
            tparam.put("ba", bannerTaskList.getTrack_position());
            tparam.put("bid", bannerTaskList.getBannerId());
            tparam.put("tt", 1);
            tparam.put("ti", 1);
            tparam.put("isSon", 0);
            ReportSender.reportMedia(tparam);

            BannerBrowseActivity.start(context, bannerTaskList.getH5Link(), bannerTaskList.getBannerId());
        }

        @JavascriptInterface
        public void clickBannerSearch(String param) {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            if (TextUtils.isEmpty(param)) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            BannerTaskList bannerTaskList = JSON.parseObject(param, BannerTaskList.class);
            if (bannerTaskList == null) {
                ToastUtils.show("获取任务信息失败");
                return;
            }

            JSONObject tparam = ReportSender.params();
            tparam.put("eventName", "sdkBannerClick");
            tparam.put("ba", bannerTaskList.getTrack_position());
            tparam.put("bid", bannerTaskList.getBannerId());
            tparam.put("tt", 1);
            tparam.put("ti", 1);
            tparam.put("isSon", 0);
            ReportSender.reportMedia(tparam);

            // More than one online entry opens the middle page; with onLineSum 1 or less, the
            // banner's tasks are fetched and the first one is searched directly.
            if (bannerTaskList.getOnLineSum() > 1)
            {
                SearchMiddleActivity.start(context, bannerTaskList.getH5Link(), bannerTaskList.getBannerId(), false);
            }
            else
            {
                JSONObject paramk = HttpClient.getInstance().getJsonDefault();
                paramk.put("bannerId", bannerTaskList.getBannerId());
                paramk.put("taskType", bannerTaskList.getType());
                HttpClient.getInstance().sendHttp("/sdk/v1/getBannerTasks", paramk, new NetCallback() {
                    @Override
                    public void failed(int code, String msg) {
                        ToastUtils.show(msg);

                    }

                    @Override
                    public void success(String response) {
                        // A missing data object or task list makes fastjson's getter return null,
                        // so the next call throws and lands in the catch, which shows a toast.
                        try {
                            JSONObject json = JSON.parseObject(response);
                            JSONObject dataJson = json.getJSONObject("data");
                            JSONArray taskResponseList = dataJson.getJSONArray("taskResponseList");
                            String dataStr = taskResponseList.toJSONString();
                            List<BannerSubTaskList> bannerList = JSON.parseArray(dataStr, BannerSubTaskList.class);
                            // An empty list starts nothing.
                            if (bannerList != null && bannerList.size() > 0)
                            {
                                BannerSubTaskList subTaskList = bannerList.get(0);
                                Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
                                builder.appendQueryParameter("pid", subTaskList.getPid());
                                builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
                                Uri uri = builder.build();
                                Intent intent = new Intent(Intent.ACTION_SEARCH);
                                intent.setData(uri);
                                intent.setPackage(AppEnvironment.getPackageName());
                                startActivity(intent);
                            }
                        }
                        catch (Exception e)
                        {
                            ToastUtils.show("解析异常");
                        }

                    }
                });
            }

        }

        @JavascriptInterface
        public void clickHomeBack() {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            // Posts a HomeBackEvent on the "HOME_BACK" channel for its observers.
            LiveEventBus.get("HOME_BACK").post(new HomeBackEvent());
        }

        @JavascriptInterface
        public void clickStepReward(String rewardId) {
            if (ThrottleUtil.isThrottled()) {
                return;
            }
            // The request keys and the path come from string resources, and statisticsType is 2;
            // on success the page's refreshStep('') runs, while a failure is silently ignored.
            JSONObject param = HttpClient.getInstance().getJsonDefault();
            param.put(context.getString(R.string.str_task_rewardId), rewardId);
            param.put(context.getString(R.string.str_statisticsType), 2);
            HttpClient.getInstance().sendHttp(context.getString(R.string.str_api_receiveReward), param, new NetCallback() {
                @Override
                public void failed(int code, String msg) {

                }

                @Override
                public void success(String response) {
                    getWebView().evaluateJavascript("javascript:refreshStep('')", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            });
        }
    }
}
