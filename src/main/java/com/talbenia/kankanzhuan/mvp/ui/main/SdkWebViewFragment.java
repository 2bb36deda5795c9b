/*
 * Hosts an H5 task page in a Tencent X5 WebView supplied by a subclass, and serves the page's
 * calls through a bridge object registered on each onStart. When a task is clicked, the bridge
 * logs a click event with attribution codes (tt, ti, isSon), starts a tracking countdown, and
 * opens a news page, an external link or a search intent. For tasks opened as an external link,
 * onStop starts a read countdown; the next onResume reports progress or completion to the server
 * if that countdown finished. State passes between these steps through shared fields: taskInfo,
 * processMap, statusMap, the timer flags and the stored attribution codes.
 */
package com.talbenia.kankanzhuan.mvp.ui.main;

import app.crash.log.AppEnvironment;
import sdk.common.support.util.report.ReportSender;
import sdk.common.support.util.throttle.ThrottleUtil;
import sdk.common.support.util.toast.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.ChangeHotEvent;
import com.talbenia.kankanzhuan.entity.event.SignEntity;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.ui.webes.NewsWebViewActivity;
import com.talbenia.kankanzhuan.mvp.ui.withdraw.WithdrawActivity;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.sdk.dialog.SignSuccessDialog;
import app.sdk.dialog.TaskFinishDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SdkWebViewFragment extends Fragment {

    /**
     * Bridge instance exposed to page scripts; it is rebuilt and re-registered each time
     * initWebView runs.
     */
    private JsInterface androidToJs;
    /**
     * Refreshed from getContext() in initWebView, so it is null until the first onStart.
     */
    private Context context;
    /**
     * Task id to the latest TaskProgress returned by the server; its uuid must be present before
     * ongoingTask or endTask can be sent.
     */
    private Map<String, TaskProgress> processMap = new HashMap<>();
    /**
     * Read countdown of taskInfo.getReadTime() seconds, started in onStop while the user is in
     * another app.
     */
    private CountDownTimer mTimer;
    /**
     * Five-minute countdown that counts roughly one-second ticks into taskTrackTime from each task
     * click.
     */
    private CountDownTimer trackTimer;
    /**
     * Set only when mTimer runs to the end, meaning the user stayed away for the full read time.
     */
    private boolean timerFinish;
    /**
     * Task parsed on the most recent clickTask; every later server call and report reads it.
     */
    private NewsTaskList taskInfo;
    /**
     * True only after an external link was opened; with timerFinish it lets onResume credit the
     * task.
     */
    private boolean isJumpOut;
    /**
     * Per task id, true after a click and false once startTask has sent its request, so one click
     * starts a task at most once.
     */
    private Map<String/*task id*/, Boolean/*status*/> statusMap = new HashMap<>();
    public boolean signGoClick;//是否点了签到前往
    public boolean taskFinishGoClick;//点了任务完成提示对话框的前往
    public boolean exitGoTask;
    public boolean browseMiddle;
    public boolean searchMiddle;
    /**
     * ti value reported for search-centre clicks; defaults to 2.
     */
    public int search_ti = 2;
    /**
     * Lets the first onResume after launching an external link skip its work, unless onStop ran
     * first and cleared it.
     */
    private boolean openCauseResume = false;
    /**
     * Tracking limit in seconds, so the track countdown lasts 300 * 1000 = 300000 ms.
     */
    private final int TIME_OUT = 300;
    /**
     * True while a click is being tracked; onResume reports sdkTaskTime only when it is still set,
     * and the countdown's onFinish clears it after five minutes.
     */
    private boolean startTrackTimer;
    /**
     * Number of onTick calls, about one per second, not milliseconds, even though reports send it
     * under the key "ms".
     */
    private int taskTrackTime = 0;
    /**
     * Attribution codes saved at click time and reused by later sdkTaskCoinEnd and sdkTaskTime
     * reports.
     */
    private int task_tt, task_ti, task_son;

    //打开其他app
    private void openIntent1() {
        // Set before the URL check, so an empty URL still leaves the jump-out flag on.
        isJumpOut = true;
        if (TextUtils.isEmpty(taskInfo.getUrl())) {
            ToastUtils.show("该任务无法打开");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(taskInfo.getUrl()));
            // Any exception from the launch, such as no app handling the URI, falls into the
            // catch, so startTask runs only after a successful launch.
            context.startActivity(intent);
            // The next onResume returns early if it comes without an onStop, for example when the
            // launched screen does not fully cover this one.
            openCauseResume = true;
            startTask();
        } catch (Exception e) {
            openCauseResume = false;
            ToastUtils.show("打开任务失败");
        }
    }

    private void openIntent3() {
        // Only clears the jump-out flag, so onStop starts no read countdown.
        isJumpOut = false;
    }

    private void openIntent5(String data) {
        isJumpOut = false;
        if (taskInfo == null) {
            ToastUtils.show("获取任务信息失败");
            return;
        }
        // Page data is parsed again as a sub-task only to read its pid for the search URI.
        BannerSubTaskList subTaskList = JSON.parseObject(data, BannerSubTaskList.class);
        Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
        builder.appendQueryParameter("pid", subTaskList.getPid());
        builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
        Uri uri = builder.build();
        Intent intent5 = new Intent(Intent.ACTION_SEARCH);
        intent5.setData(uri);
        // Restricting the intent to this app's own package means only this app's own activities
        // can handle the search.
        intent5.setPackage(AppEnvironment.getPackageName());
        startActivity(intent5);
    }

    private void startTask() {
        // Starts the task when its status is 0, or when its status is 2 and this click has not yet
        // started it; statusMap holds true from clickTask until the request goes out.
        if (taskInfo.getStatus() == 0 || (taskInfo.getStatus() == 2 && statusMap.get(taskInfo.getTaskId()))) {
            // Cleared before the request is sent, so a second call for the same click sends
            // nothing, even if the request fails.
            statusMap.put(taskInfo.getTaskId(), false);
            JSONObject param = HttpClient.getInstance().getJsonDefault();
            param.put("taskId", taskInfo.getTaskId());
            param.put("url", taskInfo.getUrl());
            param.put("statisticsType", taskInfo.isFromBanner() ? 3 : 0);
            HttpClient.getInstance().sendHttp("/sdk/v2/startTask", param, new NetCallback() {
                @Override
                public void success(String data) {
                    JSONObject json = JSONObject.parseObject(data);
                    TaskProgress taskProgress = JSON.parseObject(json.getString("data"), TaskProgress.class);
                    // Stores the progress, including the uuid, that onResume later checks and that
                    // ongoingTask and endTask send back.
                    processMap.put(taskInfo.getTaskId(), taskProgress);
                    // Asks the page to redraw its task list with the new state.
                    getWebView().loadUrl("javascript:refreshTasks(" + 1 + ")");
                }

                @Override
                public void failed(int code, String msg) {
                    ToastUtils.show(msg);
                }
            });
        }
    }

    private void startTimer() {
        timerFinish = false;
        // The read time is in seconds; for example, 30 gives a 30000 ms countdown with one-second
        // ticks.
        mTimer = new CountDownTimer(taskInfo.getReadTime() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timerFinish = true;
            }
        };
        mTimer.start();
    }

    private void startTrackTimer() {
        taskTrackTime = 0;
        // onTick runs about every second until 300 seconds have passed; then onFinish clears the
        // tracking flag, and later resumes skip the sdkTaskTime report.
        trackTimer = new CountDownTimer(TIME_OUT * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                taskTrackTime++;
            }

            @Override
            public void onFinish() {
                startTrackTimer = false;
            }
        };
        trackTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            // Cancelling first stops a pending onFinish from setting timerFinish once the
            // countdown is dropped.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void stopTrackTimer() {
        if (trackTimer != null) {
            // Stops counting, so taskTrackTime keeps the value it had at the last tick.
            trackTimer.cancel();
        }
    }

    private void taskEnd() {
        JSONObject param = HttpClient.getInstance().getJsonDefault();
        param.put("taskId", taskInfo.getTaskId());
        param.put("statisticsType", taskInfo.isFromBanner() ? 3 : 0);
        param.put("url", taskInfo.getUrl());
        // Reads the uuid from startTask's result; onResume calls this only when an entry for the
        // task exists.
        param.put("uuid", processMap.get(taskInfo.getTaskId()).getUuid());
        HttpClient.getInstance().sendHttp("/sdk/v2/endTask", param, new NetCallback() {
            @Override
            public void success(String data) {
                getWebView().loadUrl("javascript:refreshTasks(" + 1 + ")");
                JSONObject json = JSONObject.parseObject(data);
                TaskProgress taskProgress = JSON.parseObject(json.getString("data"), TaskProgress.class);
                // The continue button asks the page to move to the next task and marks the next
                // click as coming from this dialog.
                Dialog dialog = new TaskFinishDialog(context, taskProgress, new TaskFinishDialog.OnContinueListener() {
                    @Override
                    public void onContinueClick() {
                        getWebView().evaluateJavascript("javascript:continueTask(" + 1 + ")", value -> {});
                        taskFinishGoClick = true;
                    }
                });
                // The dialog and the sdkTaskEnd event are skipped when the activity is gone or
                // finishing, and for banner tasks; the coin report below still runs in every case.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!taskInfo.isFromBanner()) {
                        dialog.show();
                        ReportSender.reportEvent("sdkTaskEnd");
                    }
                }
                //ti 0今日头条单个任务列表 1:今日头条任务列表 2:签到界面
                //tt， 0。首页列表(四个大icon入口), 1.首页底部banner, 2.激励插屏，3.人找场景(三级页面,摇一摇) 10签到 11任务弹窗
                JSONObject eventMap = ReportSender.params();
                eventMap.put("eventName", "sdkTaskCoinEnd");
                eventMap.put("tid", taskInfo.getTaskId());
                eventMap.put("coin", taskProgress.getCoin());
                eventMap.put("tt", task_tt);
                eventMap.put("ti", task_ti);
                eventMap.put("isSon", task_son);
                eventMap.put("ms", taskTrackTime);
                ReportSender.reportMedia(eventMap);
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void taskProgress() {
        JSONObject param = HttpClient.getInstance().getJsonDefault();
        param.put("taskId", taskInfo.getTaskId());
        param.put("statisticsType", taskInfo.isFromBanner() ? 3 : 0);
        param.put("url", taskInfo.getUrl());
        // Needs the uuid saved by startTask, as taskEnd does.
        param.put("uuid", processMap.get(taskInfo.getTaskId()).getUuid());
        HttpClient.getInstance().sendHttp("/sdk/v2/ongoingTask", param, new NetCallback() {
            @Override
            public void success(String data) {
                JSONObject json = JSONObject.parseObject(data);
                TaskProgress taskProgress = JSON.parseObject(json.getString("data"), TaskProgress.class);
                // Replaces the stored progress, so the next resume compares the server's new
                // taskProcess against taskCount.
                processMap.put(taskInfo.getTaskId(), taskProgress);
                getWebView().loadUrl("javascript:refreshTasks(" + 1 + ")");
                JSONObject eventMap = ReportSender.params();
                eventMap.put("eventName", "sdkTaskCoinEnd");
                eventMap.put("tid", taskInfo.getTaskId());
                // Reports zero coins because this step only advances progress; taskEnd reports the
                // real amount.
                eventMap.put("coin", 0);
                eventMap.put("tt", task_tt);
                eventMap.put("ti", task_ti);
                eventMap.put("isSon", task_son);
                eventMap.put("ms", taskTrackTime);
                ReportSender.reportMedia(eventMap);
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }
    
    /**
     * Methods the page calls through the "kankanzhuan" object; most of them return early when
     * ThrottleUtil reports a throttled call.
     */
    public class JsInterface {

        @JavascriptInterface
        public void backClick() {

        }

        @JavascriptInterface
        public void clickHomeBack() {
        }

        @JavascriptInterface
        public void changeHot() {
            if (ThrottleUtil.isThrottled()) return;
            // Only posts a ChangeHotEvent on the "CHANGE_HOT" channel; any listener elsewhere
            // decides what happens.
            LiveEventBus.get("CHANGE_HOT").post(new ChangeHotEvent());
        }

        @JavascriptInterface
        public void toHotDetail(String title, String url, boolean isImage) {
        }

        @JavascriptInterface
        public void moreTaskClick() {
            if (ThrottleUtil.isThrottled()) return;
            ReportSender.reportEvent("sdkTaskListMoreClick");
        }

        @JavascriptInterface
        public void openFeedBack() {
            if (ThrottleUtil.isThrottled()) return;
            KanNewsSDK.getInstance().startFeedbackQuestion(context);
        }

        @JavascriptInterface
        public void withDraw() {
            if (ThrottleUtil.isThrottled()) return;
            ReportSender.reportEvent("sdkGoWithdrawClick");
            WithdrawActivity.start(context);
        }

        @JavascriptInterface
        public void clickBannerBrowse(String data) {
            if (ThrottleUtil.isThrottled()) return;
            if (TextUtils.isEmpty(data)) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            // A null parse result is treated the same way as empty input.
            BannerTaskList bannerTaskList = JSON.parseObject(data, BannerTaskList.class);
            if (bannerTaskList == null) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            //ti 0今日头条单个任务列表 1:今日头条任务列表 2:签到界面
            //tt， 0。首页列表(四个大icon入口), 1.首页底部banner, 2.激励插屏，3.人找场景(三级页面,摇一摇) 10签到 11任务弹窗
            JSONObject eventMap = ReportSender.params();
            eventMap.put("eventName", "sdkBannerClick");
            eventMap.put("ba", bannerTaskList.getTrack_position());
            eventMap.put("bid", bannerTaskList.getBannerId());
            // Banner clicks always report tt 1, ti 1 and isSon 0.
            eventMap.put("tt", 1);
            eventMap.put("ti", 1);
            eventMap.put("isSon", 0);
            ReportSender.reportMedia(eventMap);
            // Opens the banner's H5 link in BannerBrowseActivity; no task state in this fragment
            // is changed.
            BannerBrowseActivity.start(context, bannerTaskList.getH5Link(), bannerTaskList.getBannerId());
        }

        @JavascriptInterface
        public void clickStepReward(String rewardId) {
            if (ThrottleUtil.isThrottled()) return;
            JSONObject param = HttpClient.getInstance().getJsonDefault();
            // Request keys and the endpoint path come from string resources instead of literals.
            param.put(context.getString(R.string.str_task_rewardId), rewardId);
            // statisticsType 2 marks step rewards, beside 0 for list tasks and 3 for banner tasks.
            param.put(context.getString(R.string.str_statisticsType), 2);
            HttpClient.getInstance().sendHttp(context.getString(R.string.str_api_receiveReward), param, new NetCallback() {
                @Override
                public void success(String data) {
                    // The step area is refreshed only on success; failures are ignored silently.
                    getWebView().evaluateJavascript("javascript:refreshStep('')", value -> {});
                }

                @Override
                public void failed(int code, String msg) {

                }
            });
        }

        @JavascriptInterface
        public void clickBannerSearch(String data) {
            if (ThrottleUtil.isThrottled()) return;
            if (TextUtils.isEmpty(data)) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            BannerTaskList bannerTaskList = JSON.parseObject(data, BannerTaskList.class);
            if (bannerTaskList == null) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            //ti 0今日头条单个任务列表 1:今日头条任务列表 2:签到界面
            //tt， 0。首页列表(四个大icon入口), 1.首页底部banner, 2.激励插屏，3.人找场景(三级页面,摇一摇) 10签到 11任务弹窗
            JSONObject eventMap = ReportSender.params();
            eventMap.put("eventName", "sdkBannerClick");
            eventMap.put("ba", bannerTaskList.getTrack_position());
            eventMap.put("bid", bannerTaskList.getBannerId());
            eventMap.put("tt", 1);
            eventMap.put("ti", 1);
            eventMap.put("isSon", 0);
            ReportSender.reportMedia(eventMap);
            // A banner with more than one online task goes to SearchMiddleActivity; otherwise its
            // tasks are fetched and the first one is searched directly.
            if (bannerTaskList.getOnLineSum() > 1) {
                SearchMiddleActivity.start(context, bannerTaskList.getH5Link(), bannerTaskList.getBannerId(), false);
            } else {
                JSONObject param = HttpClient.getInstance().getJsonDefault();
                param.put("bannerId", bannerTaskList.getBannerId());
                param.put("taskType", bannerTaskList.getType());
                HttpClient.getInstance().sendHttp("/sdk/v1/getBannerTasks", param, new NetCallback() {
                    @Override
                    public void success(String data) {
                        try {
                            JSONObject json = JSONObject.parseObject(data);
                            JSONObject dataObj = json.getJSONObject("data");
                            JSONArray taskArray = dataObj.getJSONArray("taskResponseList");
                            List<BannerSubTaskList> list = JSON.parseArray(taskArray.toJSONString(), BannerSubTaskList.class);
                            // An empty or missing task list does nothing, with no message to the
                            // user.
                            if (list != null && list.size() > 0) {
                                BannerSubTaskList subTaskList = list.get(0);
                                Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
                                builder.appendQueryParameter("pid", subTaskList.getPid());
                                builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
                                Uri uri = builder.build();
                                Intent intent5 = new Intent(Intent.ACTION_SEARCH);
                                intent5.setData(uri);
                                intent5.setPackage(AppEnvironment.getPackageName());
                                startActivity(intent5);
                            }
                        } catch (Exception e) {
                            ToastUtils.show("解析异常");
                        }
                    }

                    @Override
                    public void failed(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }
        }

        @JavascriptInterface
        public void toHotSearch(String data) {
            if (ThrottleUtil.isThrottled()) return;
            // Parses the page data without the empty or null checks used by the banner handlers.
            BannerSubTaskList subTaskList = JSON.parseObject(data, BannerSubTaskList.class);
            Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
            builder.appendQueryParameter("pid", subTaskList.getPid());
            builder.appendQueryParameter("uid", KanNewsSDK.getUserId());
            Uri uri = builder.build();
            Intent intent5 = new Intent(Intent.ACTION_SEARCH);
            intent5.setData(uri);
            intent5.setPackage(AppEnvironment.getPackageName());
            startActivity(intent5);

            //ti 0今日头条单个任务列表 1:今日头条任务列表 2:签到界面
            //tt， 0。首页列表(四个大icon入口), 1.首页底部banner, 2.激励插屏，3.人找场景(三级页面,摇一摇) 10签到 11任务弹窗
            JSONObject eventMap = ReportSender.params();
            eventMap.put("eventName", "sdkBannerSearchCentreClick");
            // Saves search-centre attribution for later task reports, as the searchMiddle branch
            // of clickTask does.
            task_tt = 3;
            task_ti = search_ti;
            task_son = 1;
            eventMap.put("tt", 3);
            eventMap.put("ti", search_ti);
            eventMap.put("isSon", 1);
            eventMap.put("ba", subTaskList.getTrack_position());
            eventMap.put("tid", subTaskList.getTaskId());
            ReportSender.reportMedia(eventMap);
        }

        @JavascriptInterface
        public void clickTask(String data) {
            if (ThrottleUtil.isThrottled()) return;
            // Drops any countdown left from an earlier task so it cannot credit or time this one.
            stopTimer();
            stopTrackTimer();
            timerFinish = false;
            if (TextUtils.isEmpty(data)) {
                ToastUtils.show("获取任务信息失败");
                return;
            }
            // Replaces the shared current task before anything else reads it.
            taskInfo = JSON.parseObject(data, NewsTaskList.class);
            if (taskInfo == null) {
                ToastUtils.show("获取任务信息失败");
                return;
            }

            //ti 0今日头条单个任务列表 1:今日头条任务列表 2:签到界面
            //tt， 0。首页列表(四个大icon入口), 1.首页底部banner, 2.激励插屏，3.人找场景(三级页面,摇一摇) 10签到 11任务弹窗
            JSONObject eventMap = ReportSender.params();
            // Source flags are checked in order: sign dialog, finish dialog, exit dialog, search
            // centre, browse centre, then plain list; for example, if both signGoClick and
            // searchMiddle are set, the event is sdkSignGoClick with tt 0 and ti 2.
            if (signGoClick) {
                task_tt = 0;
                task_ti = 2;
                task_son = 0;
                eventMap.put("eventName", "sdkSignGoClick");
                eventMap.put("tt", 0);
                eventMap.put("ti", 2);
                eventMap.put("isSon", 0);
                // The first three flags are cleared once used, so they apply to one click only.
                signGoClick = false;
            } else if (taskFinishGoClick) {
                eventMap.put("eventName", "sdkTaskGoClick");
                task_tt = 0;
                task_ti = 3;
                task_son = 0;
                eventMap.put("tt", 0);
                eventMap.put("ti", 3);
                eventMap.put("isSon", 0);
                taskFinishGoClick = false;
            } else if (exitGoTask) {
                eventMap.put("eventName", "sdkRetainNextClick");
                task_tt = 0;
                task_ti = 4;
                task_son = 0;
                eventMap.put("tt", 0);
                eventMap.put("ti", 4);
                eventMap.put("isSon", 0);
                exitGoTask = false;
            } else if (searchMiddle) {
                // search middle page
                eventMap.put("eventName", "sdkBannerSearchCentreClick");
                task_tt = 3;
                task_ti = search_ti;
                task_son = 1;
                eventMap.put("tt", 3);
                eventMap.put("ti", search_ti);
                eventMap.put("isSon", 1);
            } else if (browseMiddle) {
                eventMap.put("eventName", "sdkBannerBrowseCentreClick");
                task_tt = 3;
                task_ti = 3;
                task_son = 1;
                eventMap.put("tt", 3);
                eventMap.put("ti", 3);
                eventMap.put("isSon", 1);
            } else {
                eventMap.put("eventName", "sdkTaskListClick");
                task_tt = 0;
                task_ti = 1;
                task_son = 0;
                eventMap.put("tt", 0);
                eventMap.put("ti", 1);
                eventMap.put("isSon", 0);
            }
            eventMap.put("ba", taskInfo.getTrack_position());
            eventMap.put("tid", taskInfo.getTaskId());
            ReportSender.reportMedia(eventMap);

            // Tracking starts for every click type; onResume reports the count the next time this
            // fragment resumes.
            startTrackTimer();
            startTrackTimer = true;
            // Makes startTask eligible to run once for this click.
            statusMap.put(taskInfo.getTaskId(), true);
            int iconType = taskInfo.getIconType();
            int urlIntent = taskInfo.getUrlIntent();
            // The task's urlIntent chooses the route: 0 opens the in-app news page, 1 and 2 open
            // the URL externally, 5 starts a search, and any other value only leaves tracking
            // running.
            switch (urlIntent) {
                case 0:
                    //新闻详情
                    isJumpOut = false;
                    // iconType 1 passes false and iconType 3 passes true; any other icon type
                    // opens nothing.
                    if (iconType == 1) {
                        NewsWebViewActivity.start(context, taskInfo, false,task_tt, task_ti, task_son);
                    } else if (iconType == 3) {
                        NewsWebViewActivity.start(context, taskInfo, true,task_tt, task_ti, task_son);
                    }
                    break;
                case 1:
                case 2:
                    openIntent1();
                    break;
                case 5:
                    openIntent5(data);
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void sign(String data) {
            if (ThrottleUtil.isThrottled()) return;
            // A null parse result aborts with a failure message before anything is reported.
            SignEntity signEntity = JSON.parseObject(data, SignEntity.class);
            if (signEntity == null) {
                ToastUtils.show("签到失败");
                return;
            }
            //ti 0今日头条单个任务列表 1:今日头条任务列表 2:签到界面
            //tt， 0。首页列表(四个大icon入口), 1.首页底部banner, 2.激励插屏，3.人找场景(三级页面,摇一摇) 10签到 11任务弹窗
            JSONObject eventMap = ReportSender.params();
            eventMap.put("eventName", "sdkSignHallClick");
            // The report includes the day the page sent as sc.
            eventMap.put("sc", signEntity.getDay());
            eventMap.put("tt", 10);
            eventMap.put("ti", 2);
            eventMap.put("isSon", 0);
            ReportSender.reportMedia(eventMap);
            // The sign-in request sends only the default parameters; the page's data is used only
            // for the report and the dialog.
            HttpClient.getInstance().sendHttp("/sdk/v2/signIn", HttpClient.getInstance().getJsonDefault(), new NetCallback() {
                @Override
                public void success(String data) {
                    getWebView().loadUrl("javascript:signSuccess(1)");
                    // The coin amount shown comes from the page's data, not from the server
                    // response.
                    new SignSuccessDialog(context, signEntity.getCoin(), new SignSuccessDialog.ContinueListener() {
                        @Override
                        public void onContinueClick() {
                            getWebView().evaluateJavascript("javascript:continueTask(1)", value -> {});
                            // The next clickTask is then reported as coming from the sign dialog.
                            signGoClick = true;
                        }
                    }).show();
                }

                @Override
                public void failed(int code, String msg) {

                }
            });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both countdowns are cancelled so their callbacks stop once the fragment is gone.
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
        // This early return also skips the tracking report, and the track countdown keeps running
        // until a later resume.
        if (openCauseResume) {
            openCauseResume = false;
            return;
        }
        // Cancels a read countdown that is still running; only one that already finished has set
        // timerFinish.
        stopTimer();
        // Credit is given only if an external link was opened and the user stayed away for the
        // full read time, and only after startTask has stored progress.
        if (isJumpOut && timerFinish) {
            if (taskInfo != null && processMap.get(taskInfo.getTaskId()) != null) {
                // Cleared first so the same trip cannot be credited again.
                isJumpOut = false;
                TaskProgress progress = processMap.get(taskInfo.getTaskId());
                JSON.toJSONString(progress);
                // Counts this visit before comparing; for example, with taskProcess 2 and
                // taskCount 3, 2 + 1 >= 3 ends the task, while with taskProcess 0 the task only
                // advances.
                if ((progress.getTaskProcess() + 1) >= progress.getTaskCount()) {
                    taskEnd();
                } else {
                    taskProgress();
                }
            }
        }

        //任务上报
        stopTrackTimer();
        if (startTrackTimer) {
            // Cleared so that a click is reported once.
            startTrackTimer = false;
            JSONObject eventMap = ReportSender.params();
            eventMap.put("eventName", "sdkTaskTime");
            eventMap.put("ms", taskTrackTime);
            eventMap.put("ba", taskInfo.getTrack_position());
            eventMap.put("tid", taskInfo.getTaskId());
            eventMap.put("tt", task_tt);
            eventMap.put("ti", task_ti);
            eventMap.put("isSon", task_son);
            ReportSender.reportMedia(eventMap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running this on every start refreshes context and re-registers the bridge object.
        initWebView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A real stop means the external screen fully covered this one, so the next resume must
        // not be skipped.
        openCauseResume = false;
        // The read countdown starts only when an external link was opened; in-app pages and search
        // launches do not count.
        if (isJumpOut) {
            startTimer();
        }
    }

    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        context = getContext();
        WebSettings settings = getWebView().getSettings();
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        androidToJs = new JsInterface();
        // Page scripts reach the JsInterface methods through the global name "kankanzhuan".
        getWebView().addJavascriptInterface(androidToJs, "kankanzhuan");
        getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });
    }

    /**
     * Subclasses supply the WebView; it must already exist by onStart, because initWebView calls
     * this at that point.
     */
    public abstract WebView getWebView();
}
