/*
 * Runs a reading task inside a WebView: it loads a task link, counts the pages the user reads and
 * the seconds spent on each, and reports progress and completion to the server. Setup runs
 * onCreateView, initWebView, bindViews, initHelpers and initTaskState in that order, and
 * initTaskState runs again whenever switchToTask moves to the next reward task. A finished page
 * load in onProgressChanged, or a swipe in the touch listener, may start the one-second
 * timerHandler countdown. When it reaches zero, onStayTimeUp lowers newsPageNum and calls
 * finishOneStep or finishTask. Shared flags such as isClicked, isMove, isBackPressed and
 * isRedirecting decide which loads and touches count.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.ExtraKeys;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.anim.NewsTaskModel;
import com.drabevia.sdk.mduisdk.anim.TaskAnimator;
import com.drabevia.sdk.mduisdk.net.ApiUrls;
import com.drabevia.sdk.mduisdk.model.MonitorEvent;
import com.drabevia.sdk.mduisdk.customview.AnimatorCallbackAdapter;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.customview.ToastRewardView;
import com.drabevia.sdk.mduisdk.dialog.DialogCallback;
import com.drabevia.sdk.mduisdk.jsbridge.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.jsbridge.ResultListener;
import com.drabevia.sdk.mduisdk.jsbridge.WebJsInterface;
import com.drabevia.sdk.mduisdk.newsvideo.NewsVideoAdBean;
import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.util.AppLogger;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.DeviceInfo2;
import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 外链任务
 */
public class OutsideTaskFragment extends TaskFragmentBase {
    /**
     * Coordinates of the last ACTION_DOWN. onProgressChanged treats a nonzero pair as a touch
     * since the previous page, reports it and resets both to 0, so a touch at exactly x 0 or y 0
     * is never reported.
     */
    int touchDownY = 0;//手指触摸屏幕后y轴坐标
    int touchDownX = 0;//手指触摸屏幕后x轴坐标

    /**
     * Set by a tap, meaning vertical travel of 50 px or less. Unless taskType is 1 or 2, finished
     * loads start no timing until it is true. finishOneStep and initTaskState clear it.
     */
    private boolean isClicked;//是否存在点击事件
    /**
     * Set on ACTION_UP after a swipe passes the load and back checks. isNeedScroll tasks only
     * count a page in onStayTimeUp when it is true.
     */
    private boolean isMove;//是否移动过
    /**
     * Set by onStayTimeUp. For isNeedScroll tasks, a later page load finishes the task only when
     * this, isMove and newsPageNum <= 0 all hold.
     */
    private boolean isTimeUp;//停留是否到时
    /**
     * Both timer starts check it, so callers begin at most one tick chain per page. It is cleared
     * by onStayTimeUp, handleBackPressed and initTaskState.
     */
    private boolean isTimerRunning;//计时器是否正在计时中（在domainmonitor开启情况下计时器不一定会在计时）

    private LinearLayout bottomLayout;
    private ProgressBar webProgressBar;
    TextView bottomText;
    private ProgressBar bottomProgressBar;
    private RelativeLayout rewardLayout;
    private LinearLayout topProgressLayout;
    private ProgressBar topProgressBar;
    private ImageView coinView1, coinView2, coinView3, coinView4, coinView5,
            coinView6;
    private TextView earnText;
    private TextView earnLeftText;
    private RelativeLayout coinLayout;
    private TextView progressText;
    private TaskAnimator rewardAnimator;
    private TextView rewardAllText;
    private ToastRewardView toastRewardView;
    private TextView rewardNextText;
    private LinearLayout bottomNextLayout;
    private TextView earnGoOnText;
    private RelativeLayout rewardTimeLayout;
    private TextView rewardTimeText;
    private TextView rewardUnitText1;
    private TextView rewardUnitText2;

    /**
     * Placeholders until initTaskState copies taskBean.newsCount into both. newsPageNum counts
     * pages still to read, so totalPageNum - newsPageNum is pages read: with 5 total and 3 left,
     * progress shows 2/5 and the bar 40.
     */
    private int newsPageNum = 5;//单篇任务的默认阅读量
    private int totalPageNum = 5;
    /**
     * Replaced by taskBean.price in initTaskState; used in the tips, the exit dialog and the log
     * in finishTask.
     */
    private String priceText = "10金币";

    /**
     * Copied from taskBean.pageType, set to 1 when a swipe-started timer expires, and reset to 0
     * by every page load that gets timed. While it is nonzero, a swipe starts no timer and
     * onStayTimeUp does not call finishTask directly.
     */
    int pageFlag;
    private NewsTaskModel taskManager;
    /**
     * Raised once per shouldOverrideUrlLoading call and once per load reaching 100; page-load
     * handling only begins at 2. initTaskState presets it to 2 for pageType 0 so the first page is
     * handled. For other page types the landing page alone reaches only 1 and is skipped.
     */
    private int urlLoadCount = 0;//统计加载网页次数
    /**
     * Seconds left on the current page. Each tick and onStop copy it into savedRetainTime and
     * stamp lastTickTime, so onResume can subtract the time spent away.
     */
    private int retainTime;//剩余页面停留时间
    private int savedRetainTime;
    private long lastTickTime;
    private View rootView;
    private LinearLayout netErrorLayout;
    private TitleBar titleBar;//标题栏
    private Activity activity;
    private WebView webView;
    MonitorEvent taskBean;
    boolean isNewsTask;
    /**
     * Filled by taskManager.parseOutsideTasks. Entries with status 0, or the one returned by
     * getFirstPendingTask, are the next tasks to load.
     */
    private List<OutsideTaskBean> rewardList = new ArrayList<>();
    /**
     * Built from priceText in initTaskState for the reward toast and the ToastRewardView.
     */
    String rewardTitle, rewardSuffix;
    /**
     * True after a redirect to the anti-news or warning page. While it is set, back presses are
     * always consumed and timer ticks stop counting down.
     */
    public boolean isRedirecting;
    /**
     * Last reported load progress. Swipes are ignored until it reaches 100, and a back-navigation
     * load resets it to 0.
     */
    private int webProgress;//当前进度
    private boolean isDoingOutsideTask;//是否在进行中
    /**
     * Host of the task chosen with the continue button. Past domainNumber pages,
     * checkDomainMonitor only restarts timing when the loaded host differs from it.
     */
    private String expectedDomain;//应该到达的域名

    private String currentUrl, initialUrl;//当前任务链接,初始任务链接
    NewsTaskListener listener;//通知主界面结束或增加金币的监听回调
    /**
     * Formats today's date as the day key. When the stored key differs in onCreateView, the saved
     * anti-news record is cleared.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-");//获取当前年月日
    private String today = "";//保存当前时间
    /**
     * URLs already flagged today, each prefixed by a semicolon and space and persisted under
     * KEY_ANTI_NEWS. The same page is then redirected without asking the server again.
     */
    private String antiNewsRecord = "";//防新闻页防重集合，每日更新
    /**
     * Set by handleBackPressed and cleared by the next ACTION_DOWN. While it is set, swipes do
     * nothing and the next finished load is reported as back and not timed.
     */
    private boolean isBackPressed;//是否是点击返回按钮,点击返回按钮手势在任务结束时不计时
    Handler handler;
    /**
     * Chosen when a page is flagged. True if the user had not tapped yet, so closing the anti-news
     * page ends the fragment; false makes the close restart the news task.
     */
    private boolean isCachedRedirect;//是否直接缓存跳转
    /**
     * Blocked hosts in one string. Any run of characters other than letters, digits, dot, hyphen
     * and underscore separates entries.
     */
    private String filterDomains = "";//黑名单域名
    /**
     * Time the current page started, used for the seconds sent with slide, click, back and time
     * events.
     */
    private long pageStartTime;//用户阅读网页的开始时间
    /**
     * URL of the previous finished load, sent with each webview upload report and the time event.
     */
    private String lastLoadedUrl;
    /**
     * Host of the page that just finished loading, checked against filterDomains and
     * expectedDomain.
     */
    private String currentDomain; //上一次域名
    /**
     * Limits the antiTip toast to once per page; it is cleared each time a load reaches 100.
     */
    private boolean hasShownTip;
    private String currentPageUrl = "";
    Context context;
    private String taskId;
    private String userAgent;
    /**
     * Whether the running timer was started by a swipe (true) or by a page load (false).
     * onStayTimeUp sets pageFlag from it.
     */
    private boolean isTimerExpired;//是否按时间计时结束的
    /**
     * Makes the anti-news check run once per page. The first check during loading sets it, and a
     * handled finished load clears it.
     */
    private boolean hasReportedPageLoad;//防重Onprogresschanged回调走2次导致上报2次监控
    /**
     * Set when a finish reply reaches FinishSuccessRunnable or when no reward tasks remain. It
     * ends ticking early and lets back and close exit without the dialog.
     */
    public boolean isBaiduJsTaskFinish;//任务是否完成

    /**
     * Needs rootView and taskBean to be set. The back arrow runs the same logic as the system back
     * key but ignores whether the press was consumed.
     */
    private void initToolbar() {
        titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
        titleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                handleBackPressed();
            }
        });
        titleBar.setTitle(taskBean.titleText);
    }

    /**
     * Completes the whole task: it reports task_finish, fills progress to 100 and sends the finish
     * request whose reply FinishTaskCallback handles. isDoingOutsideTask becomes false, so loads
     * and swipes stop timing. isBaiduJsTaskFinish is only set later, when the reply is handled.
     */
    private void finishTask() {
        AdReporter.reportAliyunMonitor(context, taskBean, "task_finish", 0, totalPageNum - newsPageNum, currentPageUrl);
        rewardAnimator.setProgressAnimated(bottomProgressBar, 100);
        progressText.setText(totalPageNum + "/" + totalPageNum);
        if (isNewsTask) {
            AdReporter.reportReadEvent(context, "taskok", taskId, currentUrl, webView.getUrl(), taskBean.stayTime, 0, 0, totalPageNum);
        }
        retainTime = 0;
        // 结束新闻任务时上报
        AdReporter.reportOutsideTaskOk(context, taskBean.taskId, isNewsTask, new FinishTaskCallback(OutsideTaskFragment.this, "已完成阅读，返回领取更多奖励"));
        AppLogger.debug("OutsideTaskFragment", "\u606d\u559c\uff0c\u83b7\u5f97"
                + priceText + "\u5956\u52b1\uff0c\u8fd4\u56de\u5217\u8868\u9886\u53d6");
        isMove = false;
        isTimeUp = false;
        isDoingOutsideTask = false;

    }

    /**
     * Records one finished page after newsPageNum has been lowered. With totalPageNum 5 and
     * newsPageNum 2, the bar moves to 60 and the text to 3/5. When newsPageNum hits 0, the
     * difference equals totalPageNum and finishTask takes over.
     */
    private void finishOneStep() {
        AppLogger.debug("OutsideTaskFragment", "finishBaiduJsOneStep:" + newsPageNum);
        setTipText("还需阅读<font color='red'>" + newsPageNum
                + "</font>篇新闻，获得<font color='red'>" + priceText
                + "</font>");
        rewardAnimator.setProgressAnimated(bottomProgressBar, (int) ((totalPageNum - newsPageNum) * 100f / totalPageNum));
        progressText.setText((totalPageNum - newsPageNum) + "/" + totalPageNum);
        if ((totalPageNum - newsPageNum) == totalPageNum) {
            finishTask();
        } else {
            AdReporter.reportAliyunMonitor(context, taskBean, "task_finish", 0, totalPageNum - newsPageNum, currentPageUrl);
            NewsVideoAdBean newsAdBean = taskManager.getNewsVideoAdBean();
            // For news tasks, the video countdown appears once: when pages read equal the ad's
            // readNum and the countdown layout is still hidden.
            if (isNewsTask && newsAdBean != null && rewardTimeLayout.getVisibility() == View.GONE && taskManager.isVideo() && ((totalPageNum - newsPageNum) == newsAdBean.getReadNum())) {
                //显示倒计时布局
                taskManager.updateFloatPrice(false);
                taskManager.showDialog();
                rewardTimeLayout.setVisibility(View.VISIBLE);
            }
        }
        if (isNewsTask) {
            AdReporter.reportReadEvent(context, "newsok", taskId, currentUrl,
                    webView.getUrl(), taskBean.stayTime, 0, 0, totalPageNum - newsPageNum);
        }
        // Clears the per-page flags, so the next page again needs its own tap, swipe and elapsed
        // time.
        isMove = false;
        isTimeUp = false;
        isClicked = false;
        // Once pages read reach domainNumber, later timers use domainDuration. This writes into
        // taskBean, so startStayTimer and the tips read the new value.
        if (taskBean.checkDomain && (totalPageNum - newsPageNum) >= taskBean.domainNumber) {
            taskBean.stayTime = taskBean.domainDuration;
        }
    }

    /**
     * Arguments are stored under DATA and isNewsTask and read back in onCreateView, so the
     * fragment can be rebuilt from them.
     */
    public static OutsideTaskFragment newInstance(MonitorEvent eventBean, boolean isNewsTask) {
        Bundle args = new Bundle();
        args.putSerializable("DATA", eventBean); // 序列化
        args.putBoolean("isNewsTask", isNewsTask); // 序列化
        OutsideTaskFragment fragment = new OutsideTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setNewsTaskListener(NewsTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host: onFinish asks it to leave the task, and onPageLoaded reports every
     * load that reaches 100.
     */
    public interface NewsTaskListener {
        void onFinish();

        void onPageLoaded(String url);
    }

    /**
     * Order matters: the arguments, context and anti-news record must be ready before initWebView,
     * which also needs rootView. The fragment must be attached, since getActivity() is
     * dereferenced.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mdtec_fragment_outside_task, container, false);
        taskBean = (MonitorEvent) getArguments().getSerializable(
                "DATA");
        filterDomains = taskBean.filterDomains;//获取域名黑名单
        AppLogger.debug("OutsideTaskFragment", "filterDomains:" + filterDomains);
        isNewsTask = getArguments().getBoolean("isNewsTask");
        initialUrl = taskBean.url;
        // The application context is kept for reports and preferences; the activity is kept for
        // dialogs and the JavaScript bridge.
        context = getActivity().getApplicationContext();
        activity = getActivity();
        today = dateFormat.format(new Date());
        String before_today = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_TODAY);
        // 查看之前的防新闻记录
        if (today.equals(before_today)) {
            antiNewsRecord = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_ANTI_NEWS);
        } else {
            SharedPrefsManager.getInstance(context).putString(ExtraKeys.KEY_ANTI_NEWS, "");
        }
        SharedPrefsManager.getInstance(context).putString(ExtraKeys.KEY_TODAY, today);
        initWebView();
        AdReporter.reportAliyunMonitor(context, taskBean, "start_task", 0, 0, "");
        return rootView;
    }

    /**
     * Stops the countdown and the ad timer first, so no tick touches the WebView after it is
     * destroyed. The view is detached before destroy, and any failure during teardown is only
     * printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacksAndMessages(null);
        taskManager.cancelCountdown();
        try {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Corrects the countdown for time spent in the background. Example: savedRetainTime 20,
     * retainTime 18 and 10 s since lastTickTime. Since 10 > 2, retainTime becomes 20 - 10 - 1 = 9
     * and the tip is refreshed; the next tick carries on from 9.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 计算跳出应用恢复后的停留时间
        if (isDoingOutsideTask && !isBaiduJsTaskFinish && this.savedRetainTime != this.retainTime) {
            long judgeRetainTime = (System.currentTimeMillis() - this.lastTickTime) / 1000;
            if (judgeRetainTime > (this.savedRetainTime - this.retainTime)) {
                this.retainTime = (int) (this.savedRetainTime - (System.currentTimeMillis() - this.lastTickTime) / 1000) - 1;
                AppLogger.debug("OutsideTaskFragment", "外链计时时间修正:" + retainTime);
                if (this.retainTime > 0) {
                    if (!isBaiduJsTaskFinish) {
                        setTipText("需浏览<font color='red'>" + retainTime + "</font>秒，完成<font color='red'>" + 1 + "</font>次阅读");
                    }
                }
            }
        }
    }

    /**
     * Takes the snapshot that onResume reads.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.savedRetainTime = this.retainTime;
        this.lastTickTime = System.currentTimeMillis();
    }

    /**
     * Runs on the reply to the finish request for news tasks. It refetches the task list and plays
     * the coin animation, then after 1.5 s updates the totals. It either offers the next pending
     * task or declares the day's rewards claimed. A failed fetch shows nothing.
     */
    final void loadRewardTask() {
        AdReporter.fetchOutsideTasks(context, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                taskManager.parseOutsideTasks(result, rewardList);
                toastRewardView.setRewardText(rewardTitle);
                toastRewardView.setUnitText(rewardSuffix);
                //1、执行抛硬币动画
                //金币layout显示出来
                coinLayout.setVisibility(View.VISIBLE);
                rewardAnimator.playEntranceAnimation(coinView1, coinView2, coinView3,
                        coinView4, coinView5, coinView6,
                        topProgressBar);
                //2、延迟后显示顶部领取奖励layout
                rewardAnimator.showPopupThenHide(topProgressLayout, rewardLayout,
                        3500);
                //确认抛硬币完成与领取奖励展示完成后移除显示
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //金币layout移除
                        coinLayout.setVisibility(View.GONE);
                    }
                }, taskManager.getToastNewsfeedKeepTime() * 1000);
                //3、抛硬币动画结束后结束领取动画，然后正常显示任务内容
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The integer parsed from getMajorVersion(getTotal()) is the full mark of
                        // the top bar. If it yields 50 and getDonePoints is 20, the bar goes to
                        // 40. A value that is not an integer makes Integer.valueOf throw.
                        int fullValue = Integer.valueOf(AppUtils2.getMajorVersion(taskManager.getTotal()));
                        rewardAnimator.setProgressAnimated(topProgressBar, (int) (taskManager.getDonePoints() * 100f / fullValue));
                        rewardAnimator.animateNumberTo(earnText, taskManager.getDonePoints());
                        rewardAnimator.animateNumberTo(earnLeftText, taskManager.getTodoPoints());
                        OutsideTaskBean pendingTaskBean = taskManager.getFirstPendingTask(rewardList);
                        NewsVideoAdBean newsAdBean = taskManager.getNewsVideoAdBean();
                        if (pendingTaskBean != null) {
                            bottomNextLayout.setVisibility(View.VISIBLE);
                            rewardNextText.setText("继续下个任务，可获得" + pendingTaskBean.getPrice());
                            if (newsAdBean != null && (rewardTimeLayout.getVisibility() == View.GONE) && taskManager.isVideo() && ((totalPageNum - newsPageNum) == newsAdBean.getReadNum())) {
                                // With getIsAfterRead nonzero the countdown waits 4 s; otherwise
                                // it is posted at once.
                                int time = newsAdBean.getIsAfterRead() != 0 ? 4000 : 0;
                                //显示倒计时布局
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        taskManager.updateFloatPrice(false);
                                        taskManager.showDialog();
                                        rewardTimeLayout.setVisibility(View.VISIBLE);
                                    }
                                }, time);
                            }
                        } else {
                            // No pending task is left, so the fragment counts as finished: back
                            // and close exit directly, and the continue link is hidden.
                            bottomNextLayout.setVisibility(View.VISIBLE);
                            rewardNextText.setText("今日奖励已领完，明日可再赚" + taskManager.getTotal());
                            earnGoOnText.setVisibility(View.GONE);
                            isDoingOutsideTask = false;
                            isBaiduJsTaskFinish = true;
                            if (newsAdBean != null && (rewardTimeLayout.getVisibility() == View.GONE) && taskManager.isVideo()) {
                                //显示倒计时布局
                                taskManager.updateFloatPrice(true);
                                taskManager.showDialog();
                                rewardTimeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 1500);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 初始化webview触摸事件
     */
    private void setupTouchListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = (int) event.getY();
                        touchDownX = (int) event.getX();
                        AppLogger.debug("OutsideTaskFragment", "ACTION_DOWN");
                        evaluateJs(webView, "action_down(" + touchDownX + "," + touchDownY + ")");
                        isBackPressed = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        int y = (int) event.getY();
                        int x = (int) event.getX();
                        evaluateJs(webView, "action_up(" + x + "," + y + ")");
                        if (Math.abs(event.getY() - touchDownY) > 50) {
                            //滑动上报
                            if (isNewsTask) {
                                // Slide and click reports carry the seconds spent on this page and
                                // the touch-down point.
                                AdReporter.reportReadEvent(context, "slide", taskId, currentUrl, webView.getUrl(), (System.currentTimeMillis() - pageStartTime) / 1000, touchDownX, touchDownY, totalPageNum - newsPageNum);
                            }
                            // Swipes only count on a fully loaded page of an active task.
                            if (webProgress < 100 || !isDoingOutsideTask) {
                                Log.i("OutsideTaskFragment", "页面未加载完毕或未开始进行外链任务，滑动事件不处理");
                                break;
                            }
                            if (isBackPressed) {
                                AppLogger.debug("OutsideTaskFragment", "返回事件未消耗完，滑动事件不处理");
                                break;
                            }
                            AppLogger.debug("OutsideTaskFragment", "页面滑动了" +
                                    "isNeedScroll:" + taskBean.isNeedScroll + "  isMove: " + isMove + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                            // A swipe starts the timer only for isNeedScroll tasks, after a tap,
                            // with pageFlag 0 and no timer running. Passing true marks the timer
                            // as swipe-started.
                            if (isClicked && taskBean.isNeedScroll && pageFlag == 0 && !isTimerRunning) {
                                checkDomainMonitor(true);
                            }
                            // Reached by every counted swipe, even when no timer was started.
                            isMove = true;
                        } else {
                            isClicked = true;
                            //点击上报
                            if (isNewsTask) {
                                AdReporter.reportReadEvent(context, "click", taskId, currentUrl, webView.getUrl(), (System.currentTimeMillis() - pageStartTime) / 1000, touchDownX, touchDownY, totalPageNum - newsPageNum);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    // 自定义弹窗
    private void showExitDialog() {
        String message = "还需阅读" + newsPageNum + "篇可获得奖励\n" + priceText + "，是否继续领取";
        new AnimatorCallbackAdapter(
                activity,
                newsPageNum + "",
                priceText,
                buildDialogMessage(message),
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                    }
                }
        ).show();
    }

    /**
     * 拦截返回事件
     */
    public boolean handleBackPressed() {
        isBackPressed = true;
        if (isRedirecting) {
            return true;
        }
        Log.e("OutsideTaskFragment", "isDoingOutsideTask:" + isDoingOutsideTask + "    isBaiduJsTaskFinish:" + isBaiduJsTaskFinish);
        if (!isDoingOutsideTask || isBaiduJsTaskFinish) {
            if (listener != null) {
                listener.onFinish();
            }
            return false;
        }
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        setTipText("阅读<font color='red'>" + totalPageNum + "</font>篇，获得<font color='red'>" + priceText + "</font>");
        isMove = false;
        isTimeUp = false;
        isTimerRunning = false;
        // Page history is used before the exit dialog is offered.
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        // 外链任务弹框（金币接口没有弹框拦截开关）
        AppLogger.debug("OutsideTaskFragment", "外链退出是否需要拦截：" + (taskBean.dialogSwitch == 1));
        // dialogSwitch 1 asks before leaving; any other value exits.
        if (taskBean.dialogSwitch == 1) {
            showExitDialog();
            return true;
        } else {
            if (listener != null) {
                listener.onFinish();
            }
            return false;
        }
    }

    /**
     * Rebuilds the page after the anti-news page closes. initWebView resets newsPageNum to
     * newsCount through initTaskState, so the count read so far is saved here and restored 1 s
     * later. This post follows initTaskState's own 1 s tip post on the same new handler, so its
     * tip wins.
     */
    public void restartNewsTask() {
        urlLoadCount = 0;
        webView.clearCache(true);
        webView.clearHistory();
        // bindViews looks the WebView up again in rootView.
        webView = null;
        AppLogger.debug("OutsideTaskFragment", "newsPageNum:" + newsPageNum);
        final int savedTotal = newsPageNum;
        initWebView();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsPageNum = savedTotal;
                String tip = "还需阅读<font color='red'>" + newsPageNum + "</font>篇新闻，即可完成任务";
                setTipText(tip);
                rewardAnimator.setProgressAnimated(bottomProgressBar, (int) ((totalPageNum - newsPageNum) * 100f / totalPageNum));
                progressText.setText((totalPageNum - newsPageNum) + "/" + totalPageNum);
            }
        }, 1000);
    }

    /**
     * One message equals one second. While taskManager.alternateFlag is set, the countdown pauses
     * but keeps polling, and lastTickTime moves so onResume does not count the pause. While
     * redirecting with the flag clear, a tick neither counts nor reschedules. Example: stayTime 15
     * reaches 0 after 15 ticks and calls onStayTimeUp.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!taskManager.alternateFlag && !isRedirecting) {
                // 计算跳出应用恢复后的停留时间
                retainTime--;
                savedRetainTime = retainTime;
                lastTickTime = System.currentTimeMillis();
                AppLogger.debug("OutsideTaskFragment", "outsideHandler retainTime:" + retainTime);
                // A finished task also ends the chain early.
                if (retainTime <= 0 || isBaiduJsTaskFinish) {
                    onStayTimeUp(isTimerExpired);
                } else {
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                    String tip = "需浏览<font color='red'>" + retainTime + "</font>秒，完成<font color='red'>" + 1 + "</font>次阅读";
                    setTipText(tip);
                }
            } else if (taskManager.alternateFlag) {
                lastTickTime = System.currentTimeMillis();
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Counts the current page when its time runs out. Non-scroll tasks always count one page;
     * isNeedScroll tasks count one only if the user swiped. With newsCount 3, the third count
     * leaves newsPageNum 0 and, with pageFlag 0, goes straight to finishTask.
     */
    private void onStayTimeUp(final boolean isScreenShotOperate) {
        this.isTimerExpired = isScreenShotOperate;
        isTimeUp = true;
        isTimerRunning = false;
        AppLogger.debug("OutsideTaskFragment", "停留时间到" +
                "isNeedScroll:" + taskBean.isNeedScroll + "  isMove: " + isMove + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
        if (!taskBean.isNeedScroll) {
            newsPageNum--;
            if (newsPageNum <= 0 && pageFlag == 0) {
                finishTask();
            } else if (totalPageNum > 0) {
                finishOneStep();
            } else {
                // When totalPageNum is 0 or less on a non-scroll task, it only logs after the
                // decrement.
                AppLogger.warn("OutsideTaskFragment", "链接未变化");
            }
        } else {
            if (isMove) {
                newsPageNum--;
                if (newsPageNum <= 0 && pageFlag == 0) {
                    finishTask();
                } else if (totalPageNum > 0) {
                    finishOneStep();
                }
            }

            // A swipe-started timer sets pageFlag, which blocks further swipe starts until a timed
            // page load clears it.
            if (isScreenShotOperate) {
                if (totalPageNum > 0) {
                    pageFlag = 1;
                }
            }
        }
    }

    /**
     * 处理自定义的scheme
     */
    public boolean handleCustomScheme(WebView view, String url) {
        if (!url.startsWith("http")) {
            AppUtils2.openUri(view.getView().getContext(), url);
            return true;
        }
        return false;
    }

    // 开始计时
    private void startStayTimer(boolean isScreenShotOperate) {
        isTimerRunning = true;
        isTimerExpired = isScreenShotOperate;
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        retainTime = taskBean.stayTime;
    }

    /**
     * Picks the first task with status 0, fills the UI through switchToTask and loads it. If there
     * is none, it loads getDadiUrl and shows the day's rewards as claimed. Any exception, such as
     * a parse failure, shows the network error layout.
     */
    private void handleRewardList(String result) {
        try {
            taskManager.parseOutsideTasks(result, rewardList);
            // An empty list with no getDadiUrl page shows the error layout but still falls through
            // to the branch for no open task.
            if ((rewardList == null || rewardList.size() <= 0) && TextUtils.isEmpty(taskManager.getDadiUrl())) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            boolean isLead = false;
            for (int i = 0; i < rewardList.size(); i++) {
                OutsideTaskBean outsideTaskBean = rewardList.get(i);
                if (outsideTaskBean.getStatus() == 0) {
                    switchToTask(outsideTaskBean);
                    rewardAnimator.collapseView(topProgressLayout);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardAnimator.showPopupThenHide(topProgressLayout, rewardLayout, 2000);
                        }
                    }, 1000);
                    // currentUrl names this task link in every later read report.
                    currentUrl = outsideTaskBean.getUrl();
                    webView.loadUrl(outsideTaskBean.getUrl());
                    taskId = outsideTaskBean.getTaskId() + "";
                    // A value of -1 leaves the WebView's text zoom unchanged.
                    if (taskManager.getOutsideTaskTextSize() != -1) {
                        webView.getSettings().setTextZoom(taskManager.getOutsideTaskTextSize());
                    }
                    isLead = true;
                    // The enter and loadurl events are sent with 0 seconds at task start.
                    AdReporter.reportReadEvent(context, "enter", taskId, outsideTaskBean.getUrl(), outsideTaskBean.getUrl(), 0, 0, 0, totalPageNum - newsPageNum);
                    AdReporter.reportReadEvent(context, "loadurl", taskId, outsideTaskBean.getUrl(), outsideTaskBean.getUrl(), 0, 0, 0, totalPageNum - newsPageNum);
                    break;
                }
            }
            if (!isLead) {
                //进入打底页面
                AppLogger.debug("OutsideTaskFragment", "进入打底链接");
                titleBar.setTitle("今日奖励已领完");
                currentUrl = taskManager.getDadiUrl();
                webView.loadUrl(taskManager.getDadiUrl());
                bottomNextLayout.setVisibility(View.VISIBLE);
                rewardNextText.setText("今日奖励已领完，明日可再赚" + taskManager.getTotal());
                if (taskManager.getOutsideTaskTextSize() != -1) {
                    webView.getSettings().setTextZoom(taskManager.getOutsideTaskTextSize());
                }
                earnGoOnText.setVisibility(View.GONE);
                AdReporter.reportReadEvent(context, "loaddadi", "", taskManager.getDadiUrl(), taskManager.getDadiUrl(), 0, 0, 0, totalPageNum - newsPageNum);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("hyw", "JSONException:" + ex.getMessage());
            netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initToolbar runs first because the title bar comes from rootView. The first page is loaded
     * here, before the remaining views are bound.
     */
    private void bindViews(final View rootView) {
        //初始化标题栏
        initToolbar();
        webView = (WebView) rootView.findViewById(R.id.webview);
        netErrorLayout = (LinearLayout) rootView.findViewById(R.id.ll_net_error);
        webProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        setupWebView(webView, webProgressBar);
        if (DeviceInfo2.shouldShowCachedPage(context)) {
            loadCachedPage();
        } else {
            webView.loadUrl(initialUrl);
        }
        bottomText = (TextView) rootView.findViewById(R.id.tv_bottom_text);
        bottomProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        topProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBarTop);
        topProgressLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_top_progress);
        coinLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_coin);
        earnText = (TextView) rootView.findViewById(R.id.tv_earn);
        earnLeftText = (TextView) rootView.findViewById(R.id.tv_earn_left);
        coinView1 = (ImageView) rootView.findViewById(R.id.iv_coin1);
        coinView2 = (ImageView) rootView.findViewById(R.id.iv_coin2);
        coinView3 = (ImageView) rootView.findViewById(R.id.iv_coin3);
        coinView4 = (ImageView) rootView.findViewById(R.id.iv_coin4);
        coinView5 = (ImageView) rootView.findViewById(R.id.iv_coin5);
        coinView6 = (ImageView) rootView.findViewById(R.id.iv_coin6);
        rewardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_reward);
        progressText = (TextView) rootView.findViewById(R.id.tv_progress);
        rewardAllText = (TextView) rootView.findViewById(R.id.tv_reward_all);
        toastRewardView = (ToastRewardView) rootView.findViewById(R.id.tv_toast_reward);
        rewardNextText = (TextView) rootView.findViewById(R.id.tv_reward_next);
        bottomNextLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_next);
        earnGoOnText = (TextView) rootView.findViewById(R.id.tv_earn_goon);
        // Continue starts the first pending task and records its host as expectedDomain for domain
        // monitoring. It clears history so back does not return to the previous task.
        earnGoOnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutsideTaskBean pendingTaskBean = taskManager.getFirstPendingTask(rewardList);
                bottomNextLayout.setVisibility(View.GONE);
                switchToTask(pendingTaskBean);
                rewardAnimator.collapseView(topProgressLayout);
                rewardAnimator.showPopupThenHide(topProgressLayout, rewardLayout, 2000);
                currentUrl = pendingTaskBean.getUrl();
                expectedDomain = AdReporter.extractHost(currentUrl);
                webView.loadUrl(pendingTaskBean.getUrl());
                webView.clearHistory();
            }
        });
        rewardTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_reward_time);
        rewardTimeText = (TextView) rootView.findViewById(R.id.tv_reward_time);
        // Tapping the countdown opens the model's float view.
        rewardTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskManager.showFloatView();
            }
        });
        rewardUnitText1 = (TextView) rootView.findViewById(R.id.tv_reward_unit1);
        rewardUnitText2 = (TextView) rootView.findViewById(R.id.tv_reward_unit2);
    }

    /**
     * Fills the server template when one is set. The tokens newsPageNum and outsideTaskPrice are
     * replaced, and a literal backslash-n becomes a newline. Example: left newsPageNum with 3
     * pages gives left 3.
     */
    private String buildDialogMessage(String defaultText) {
        return !TextUtils.isEmpty(taskBean.tipTemplate) ?
                taskBean.tipTemplate
                        .replaceAll("newsPageNum", newsPageNum + "")
                        .replaceAll("outsideTaskPrice", priceText + "")
                        .replace("\\n", "\n") :
                defaultText;
    }

    /**
     * The caller's text is only a default. finishTip wins once pages read reach domainNumber with
     * checkDomain on; otherwise tipText wins if set. The result is parsed as HTML, so the font
     * tags color the numbers.
     */
    final void setTipText(String message) {
        if (!TextUtils.isEmpty(taskBean.tipText)) {
            message = taskBean.tipText;
        }
        if (taskBean.checkDomain && (totalPageNum - newsPageNum) >= taskBean.domainNumber) {
            if (!TextUtils.isEmpty(taskBean.finishTip)) {
                message = taskBean.finishTip;
            }
        } else {
            if (!TextUtils.isEmpty(taskBean.tipText)) {
                message = taskBean.tipText;
            }
        }
        bottomText.setText(Html.fromHtml(message));
    }

    /**
     * Flags the page as anti-news content. A URL already in today's record is redirected to a
     * fixed warning page at once. Otherwise the server decides: a success reply is loaded as the
     * redirect URL, added to the record and saved. isCachedRedirect follows whether the user has
     * tapped yet. A failed request leaves the page and only notifies the result listener.
     */
    private void checkRedirectAndPost(Context context, final String currentUrl, final String title) {
        if (isAntiNewsRecorded(currentUrl)) {
            if (!isClicked) {
                // 先直接将antiUrl缓存加载，加载完直接就关闭界面
                isCachedRedirect = true;
            } else {
                isCachedRedirect = false;
            }
            reportAntiNews(currentUrl,false);
            showToast("命中鉴黄缓存，直接拦截");
            if (webView != null) {
                webView.loadUrl("http://pages.example/warn-page/newredirectconfirmcgi.html");
                isRedirecting = true;
            }
        } else {
            AdReporter.reportAntiNews(context, currentUrl, title, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    AppLogger.debug("OutsideTaskFragment", "postAntiNews onSuccess:" + result);
                    if (!isClicked) {
                        isCachedRedirect = true;
                    } else {
                        isCachedRedirect = false;
                    }
                    // 命中防新闻则记录下当前新闻，防重
                    antiNewsRecord += ("; " + currentUrl);
                    SharedPrefsManager.getInstance(OutsideTaskFragment.this.context).putString(ExtraKeys.KEY_ANTI_NEWS, antiNewsRecord);
                    reportAntiNews(currentUrl,false);
                    if (webView != null) {
                        webView.loadUrl(result);
                        isRedirecting = true;
                    }
                }

                @Override
                public void onFailure(final String error) {
                    reportAntiNews(currentUrl,true);
                    AppLogger.debug("OutsideTaskFragment", "postAntiNews onFailure:" + error);
                }
            });
        }
    }
    /**
     * Together they allow at most two reports to the ResultListener per fragment: the first one,
     * and one more after the user has tapped.
     */
    private boolean hasReportedAnti;
    private boolean hasReportedAntiAfterClick;

    /**
     * Exact string match against each entry, so a URL differing only by a query or fragment is not
     * found.
     */
    private boolean isAntiNewsRecorded(String url) {
        for (String record : antiNewsRecord.split("; ")) {
            if (record.equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-insensitive host match: with a.com,b.com, B.COM matches but m.a.com does not. An
     * empty host never matches.
     */
    private boolean isFilteredDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        for (String item : filterDomains.split("[^A-Za-z0-9.\\-_]+")) {
            if (item.equalsIgnoreCase(domain)) {
                return true;
            }
        }
        return false;
    }
    /**
     * repeat is true only when the anti-news request failed.
     */
    private void reportAntiNews(String currentUrl, boolean repeat) {
        ResultListener listener = SdkConfig2.getInstance(context).getResultListener();
        if (listener != null) {
            if (!hasReportedAnti) {
                hasReportedAnti = true;
                listener.onReport(currentUrl,repeat);
            } else if (!hasReportedAntiAfterClick && isClicked) {
                hasReportedAntiAfterClick = true;
                listener.onReport(currentUrl,repeat);
            }
        }
    }


    /*
    针对域名监控
     */
    private void checkDomainMonitor(boolean isScreenShotNeed) {
        AppLogger.debug("OutsideTaskFragment", "is_check_domain:" + taskBean.checkDomain + "    domain_number:" + taskBean.domainNumber + "    已阅读篇数：" + (totalPageNum - newsPageNum));
        if (!taskBean.checkDomain) {//域名检测关闭，开始计时
            AppLogger.debug("OutsideTaskFragment", "域名监控关闭，启动计时");
            startStayTimer(isScreenShotNeed);
        } else {                  //域名检测开启
            if ((totalPageNum - newsPageNum) < taskBean.domainNumber) {
                AppLogger.debug("OutsideTaskFragment", "篇数没达到域名监控条件，启动计时");
                startStayTimer(isScreenShotNeed);
            } else {
                if (!currentDomain.equals(expectedDomain)) {   //如果域名监控并且域名变化了，正常处理
                    //开始计时
                    AppLogger.debug("OutsideTaskFragment", "域名监控并且域名变化了，启动计时");
                    startStayTimer(isScreenShotNeed);
                } else {     //如果域名监控并且域名没变化了，不启动监控
                    AppLogger.debug("OutsideTaskFragment", "域名监控并且域名没变化，不启动监控");
                    if (!TextUtils.isEmpty(taskBean.antiTip) && !hasShownTip) {
                        hasShownTip = true;
                        showToast(taskBean.antiTip);
                    }
                }
            }
        }
    }

    /**
     * Error reports name the task's starting URL, falling back to the WebView's original URL.
     */
    private String getLoadUrl(WebView view) {
        return TextUtils.isEmpty(initialUrl) ? view.getOriginalUrl() : initialUrl;
    }

    /**
     * Overwrites taskBean with the next task and resets all counters through initTaskState before
     * refreshing the header. Points print without decimals when the fractional part is under
     * 0.001: 12.0 shows 12, and 12.5 shows 12.5.
     */
    private void switchToTask(OutsideTaskBean nextTask) {
        Log.e("OutsideTaskFragment", "reloadNewsTask");
        taskManager.fillTaskInfo(taskBean, nextTask);
        initTaskState();
        int fullValue = Integer.valueOf(AppUtils2.getMajorVersion(taskManager.getTotal()));
        topProgressBar.setProgress((int) (taskManager.getDonePoints() * 100f / fullValue));
        if (taskManager.getDonePoints() % 1 < 0.001f) {
            earnText.setText(((int) (taskManager.getDonePoints())) + "");
        } else {
            earnText.setText((taskManager.getDonePoints()) + "");
        }
        if (taskManager.getTodoPoints() % 1 < 0.001f) {
            earnLeftText.setText(((int) (taskManager.getTodoPoints())) + "");
        } else {
            earnLeftText.setText((taskManager.getTodoPoints()) + "");
        }
        rewardAllText.setText(taskManager.getTotal());
        rewardUnitText1.setText(AppUtils2.removeVersionDigits(taskManager.getTotal()));
        rewardUnitText2.setText(AppUtils2.removeVersionDigits(taskManager.getTotal()));
        AppLogger.debug("OutsideTaskFragment", "outsideTaskBean.getName():" + nextTask.getName());
        titleBar.setTitle((nextTask.getName()));
    }

    /**
     * Views must be bound before the helpers, and initHelpers creates the handler that
     * initTaskState posts to. An exception at any step is logged and the remaining steps are
     * skipped. The page reaches the bridge under the name midong.
     */
    private void initWebView() {
        try {
            bindViews(rootView);
            initHelpers();
            setupWebViewClients();
            webView.addJavascriptInterface(new WebJsInterface(activity, webView, titleBar, new WebJsInterface.TaskCallback() {
                @Override
                public void onTaskLoaded(MonitorEvent taskBean) {

                }

                @Override
                public void onAntiNewsPageClose() {
                    // The bridge callback switches to the UI thread before touching views.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isCachedRedirect) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            } else {
                                // 关闭防新闻页面重新加载任务
                                isRedirecting = false;
                                restartNewsTask();
                            }
                        }
                    });

                }

                @Override
                public void onOutsideTaskClose() {

                }
            }), "midong");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("OutsideTaskFragment", "onCreate Exception : " + ex.getMessage());
        }
    }

    /**
     * Builds the ad and reward model, whose onTick drives the countdown label and hides it at 0,
     * and creates the handler. For news tasks it fetches the task list into handleRewardList. No
     * network only shows the error layout; the fetch still runs. The user agent is kept for
     * reportWebviewUpload.
     */
    private void initHelpers() {
        //广告位初始化
        taskManager = new NewsTaskModel(activity, new NewsTaskModel.NewsTaskListener() {

            @Override
            public void onVideoIds(String s, String s1) {
            }

            @Override
            public void onInsertIds(String s, String s1) {
            }

            @Override
            public void onSplashReady() {
            }

            @Override
            public void onTick(int time) {
                if (time > 0) {

                    rewardTimeText.setText(AppUtils2.formatDuration(time));
                } else {
                    rewardTimeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {

            }
        });
        handler = new Handler();
        if (isNewsTask) {
            if (!DeviceInfo2.isNetworkAvailable(context)) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
        if (isNewsTask) {
            // Tapping the reward layout replays the popup, ignoring repeated taps.
            rewardLayout.setVisibility(View.VISIBLE);
            rewardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUtils2.isRepeatedClick()) {
                        rewardAnimator.showPopupThenHide(topProgressLayout, rewardLayout, 2000);
                    }
                }
            });
            AdReporter.fetchOutsideTasks(context, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    handleRewardList(result);
                }

                @Override
                public void onFailure(String error) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // initTaskState runs before rewardAnimator exists, so it must not use it.
        initTaskState();
        rewardAnimator = new TaskAnimator(context);
        rewardAnimator.setDragListener(rewardLayout, topProgressLayout);
        this.userAgent = webView.getSettings().getUserAgentString();
    }

    /**
     * Resets the per-task state from taskBean; it runs at setup and from switchToTask for each new
     * task. It marks the task active, registers the close button, reads the counts and price, and
     * posts the first tip 1 s later.
     */
    private void initTaskState() {
        //初始化状态
        isDoingOutsideTask = true;
        isBaiduJsTaskFinish = false;
        isClicked = false;

        bottomProgressBar.setProgress(0);
        currentUrl = initialUrl;
        if (isNewsTask) {
            // News tasks report the task start and access position on every reset.
            AdReporter.reportOutsideTask(context, taskBean.taskId, null);
            // 上报关键数据
            AdReporter.reportAccessPos(context, taskBean.taskId, null);
        }
        // 关闭按钮
        titleBar.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.debug("OutsideTaskFragment", "isBaiduJsTaskFinish：" + isBaiduJsTaskFinish + "   dialog_switch:" + taskBean.dialogSwitch);
                // 是否需要结束弹框拦截
                if (isBaiduJsTaskFinish || taskBean.dialogSwitch == 0) {
                    // 回调到主界面
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    // 结束弹框拦截
                    showExitDialog();
                }

            }
        });
        //为isNeedScroll类型的监控重置状态
        isMove = false;
        isTimeUp = false;
        taskId = taskBean.taskId;
        //重置阅读数
        totalPageNum = newsPageNum = taskBean.newsCount;
        //重置price
        priceText = taskBean.price + "";
        // rewardSuffix is priceText with every occurrence of rewardTitle removed; if rewardTitle
        // is the whole text, the suffix is empty.
        rewardTitle = AppUtils2.filterVersionChars(priceText);
        rewardSuffix = priceText.replace(rewardTitle, "");
        if (taskBean.pageType == 0) {
            urlLoadCount = 2;
        }
        pageFlag = taskBean.pageType;
        //初始化计时器状态
        isTimerRunning = false;
        //域名监控则修改计时时间
        Log.e("OutsideTaskFragment", "stayTime0:" + taskBean.stayTime + "      domain_duration:" + taskBean.domainDuration);
        // Right after the reset, pages read is 0, so this only fires when domainNumber is 0 or
        // less.
        if (taskBean.checkDomain && (totalPageNum - newsPageNum) >= taskBean.domainNumber) {
            taskBean.stayTime = taskBean.domainDuration;
        }
        Log.e("OutsideTaskFragment", "stayTime:" + taskBean.stayTime);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bottom bar appears only when showBottomLayout is 1.
                if (taskBean.showBottomLayout == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // A single-page task states the seconds to stay; any other task states the page
                // count.
                if (totalPageNum == 1) {
                    String tipStr = "阅读<font color='red'>" + taskBean.stayTime + "</font>秒，可获得<font color='red'>" + priceText + "</font>";
                    setTipText(tipStr);
                } else {
                    String tipStr = "阅读<font color='red'>" + totalPageNum + "</font>篇，获得<font color='red'>" + priceText + "</font>";
                    setTipText(tipStr);
                }
            }
        }, 1000);

        if (!TextUtils.isEmpty((taskBean.tipText))) {
            titleBar.setTipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taskManager.showTipPopup(titleBar.getTitle(), taskBean.tipText);
                }
            });
        }

        // Installs a fresh touch listener on each reset.
        setupTouchListener();
        progressText.setText("0/" + totalPageNum);
        titleBar.setTitle(taskBean.titleText);
        //上次运行时间置位
        this.savedRetainTime = this.retainTime;
        this.lastTickTime = System.currentTimeMillis();
    }

    /**
     * The error callbacks only report the failure and never change task state; any exception while
     * reporting is printed.
     */
    private void setupWebViewClients() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                try {
                    AppLogger.warn("OutsideTaskFragment", "onReceivedError errorCode:" + i + "   s: " + s + "    s1:" + s1);
                    AdReporter.reportWebError(context, getLoadUrl(webView), "OutsideTaskFragment", s1, i + "", s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                try {
                    AppLogger.warn("OutsideTaskFragment", "onReceivedHttpError webResourceRequest: " + webResourceRequest.getUrl() + "    webResourceResponse:" + webResourceResponse.getReasonPhrase());
                    AdReporter.reportWebError(context, getLoadUrl(webView), "OutsideTaskFragment", webView.getUrl(), webResourceResponse.getStatusCode() + "", webResourceResponse.getReasonPhrase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                try {
                    AppLogger.warn("OutsideTaskFragment", "onReceivedHttpError sslError: " + sslError.getPrimaryError());
                    AdReporter.reportWebError(context, getLoadUrl(webView), "OutsideTaskFragment", webView.getUrl(), sslError.getPrimaryError() + "", sslError.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String webUrl) {
                AppLogger.warn("OutsideTaskFragment", "shouldOverrideUrlLoading url:" + webUrl);
                // Counted even when the load is taken over below.
                urlLoadCount++;
                try {
                    // URLs containing the mqqapi microapp prefix go to AppUtils2.openBrowserUrl;
                    // the other listed host is loaded explicitly in this fragment's WebView.
                    if (webUrl.contains("mqqapi://microapp/open?")) {
                        // 打开QQ小程序
                        AppUtils2.openBrowserUrl(getActivity(), webUrl);
                        return true;
                    } else if (webUrl.contains("m.q.qq.com")) {
                        OutsideTaskFragment.this.webView.loadUrl(webUrl);
                        return true;
                    }
                    return handleCustomScheme(webView, webUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("OutsideTaskFragment", "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                }
                // After an exception, the scheme check still decides.
                return handleCustomScheme(webView, webUrl);
            }

            // The request overload goes through the string version, so both paths count the load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                return this.shouldOverrideUrlLoading(webView, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() { //设置WebChromeClient类
            // Drives page counting. While a page loads, it runs the anti-news check once. At 100
            // it notifies the host and, once urlLoadCount is at least 2, decides what to do with
            // the page. The page may be skipped (blocked host, back navigation, no tap yet),
            // complete the task, or start the timer.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {   //获取网页加载进度
                try {
                    AppLogger.debug("OutsideTaskFragment", "newProgress:" + newProgress);
                    if (webProgressBar != null) {
                        if (newProgress < 100) {
                            webProgressBar.setVisibility(View.VISIBLE);
                            webProgressBar.setProgress(newProgress);
                            // The first progress below 100 with a URL triggers the anti-news check
                            // early.
                            if (!hasReportedPageLoad && !TextUtils.isEmpty(webView.getUrl())) {
                                hasReportedPageLoad = true;
                                checkRedirectAndPost(context, webView.getUrl(), view.getTitle());
                            }
                        } else {
                            // A link that went through shouldOverrideUrlLoading and then finished
                            // adds 2. Example with pageType 1: the landing page reaches 1 and is
                            // skipped, while a tapped link brings the count to 3 and is handled.
                            urlLoadCount++;
                            hasShownTip = false;
                            webProgressBar.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(lastLoadedUrl)) {
                                lastLoadedUrl = webView.getUrl(); // 领取第一个防作弊加载完成lastLoadUrl还没值会上报null
                            }
                            currentPageUrl = webView.getUrl();
                        }
                    }
                    // Reported even when webProgressBar is null.
                    if (newProgress >= 100 && null != listener) {
                        listener.onPageLoaded(webView.getUrl());
                    }
                    webProgress = newProgress;

                    if (urlLoadCount >= 2 && newProgress >= 100) {
                        currentDomain = AdReporter.extractHost(webView.getUrl());
                        AppLogger.debug("OutsideTaskFragment", "mCurrentDomain:" + currentDomain);
                        // Returning here also skips the pageStartTime reset at the end.
                        if (isFilteredDomain(currentDomain)) {
                            AppLogger.debug("OutsideTaskFragment", "命中域名过滤，不监控当前页面");
                            return;
                        }
                        // The load triggered by back is neither timed nor counted. Setting
                        // webProgress to 0 keeps swipes ignored until the next progress event.
                        if (isBackPressed) {
                            webProgress = 0;
                            AppLogger.debug("OutsideTaskFragment", "返回上一级页面，不计时");
                            if (isNewsTask) {
                                AdReporter.reportReadEvent(context, "back", taskId, currentUrl, webView.getUrl(), (System.currentTimeMillis() - pageStartTime) / 1000, 0, 0, totalPageNum - newsPageNum);
                            }
                            pageStartTime = System.currentTimeMillis();
                            lastLoadedUrl = webView.getUrl();
                            return;
                        }
                        // Covers pages whose loading never reported progress below 100 with a URL;
                        // the flag is then cleared for the next page.
                        if (!hasReportedPageLoad) {
                            checkRedirectAndPost(context, webView.getUrl(), view.getTitle());
                        }
                        hasReportedPageLoad = false;
                        AdReporter.reportWebviewUpload(context, taskId, currentUrl, webView.getUrl(), view.getTitle(), lastLoadedUrl, userAgent);
                        lastLoadedUrl = webView.getUrl();

                        if (isNewsTask) {
                            // A nonzero touch point means the user touched since the last page, so
                            // the time spent there is reported before this page's loadurl event.
                            if (touchDownX != 0 && touchDownY != 0) {
                                // 先上报后停留地址
                                AdReporter.reportReadEvent(context, "time", taskId, currentUrl, lastLoadedUrl, (System.currentTimeMillis() - pageStartTime) / 1000, touchDownX, touchDownY, totalPageNum - newsPageNum);
                                AdReporter.reportReadEvent(context, "loadurl", taskId, currentUrl, lastLoadedUrl, 0, touchDownX, touchDownY, totalPageNum - newsPageNum);
                                touchDownX = 0;
                                touchDownY = 0;
                            }
                            // 从前一个页面进入到当前页面时间统计
                            pageStartTime = System.currentTimeMillis();
                        }
                        if (isDoingOutsideTask) {
                            AppLogger.debug("OutsideTaskFragment", "isClick:" + isClicked + "   outsidetaskType:" + taskBean.taskType);
                            // Task types 1 and 2 are timed without a tap; any other type waits
                            // until the user has tapped.
                            if (isClicked || "1".equals(taskBean.taskType) || "2".equals(taskBean.taskType)) {
                                if (!isTimerRunning) {
                                    String tipStr = "需浏览<font color='red'>" + taskBean.stayTime + "</font>秒，完成<font color='red'>" + 1 + "</font>次阅读";
                                    setTipText(tipStr);
                                    if (isNewsTask) {
                                        AppLogger.debug("OutsideTaskFragment", "insertShowNum:" + (taskManager.getNewsVideoAdBean() != null ? taskManager.getNewsVideoAdBean().getInterstitialRate() : null));
                                    }
                                }
                            } else {
                                // 用户还未点击进入链接详情页，不埋点
                                AppLogger.debug("OutsideTaskFragment", "新闻赚模块未进入详情页，不计时");
                                pageStartTime = System.currentTimeMillis();
                                return;
                            }


                            //若为域名监控且域名变化了，启动监控
                            AppLogger.debug("OutsideTaskFragment", "链接变化" +
                                    "isNeedScroll:" + taskBean.isNeedScroll + "  isMove: " + isMove + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                            // A timed page load clears pageFlag, allowing swipe-started timers
                            // again.
                            pageFlag = 0;
                            if (taskBean.isNeedScroll) {
                                // A page that loads after the last page's time ran out finishes
                                // the task; isNeedScroll tasks also need a swipe.
                                if (isMove && isTimeUp && newsPageNum <= 0) {
                                    finishTask();
                                    isMove = false;
                                    isTimeUp = false;
                                    isDoingOutsideTask = false;
                                }
                            } else {
                                if (isTimeUp && newsPageNum <= 0) {
                                    finishTask();
                                }
                            }
                            // Both halves amount to no timer running. Only non-scroll tasks start
                            // timing on load; isNeedScroll tasks wait for a swipe in the touch
                            // listener.
                            if ((totalPageNum > 0 && !isTimerRunning) || (totalPageNum <= 0 && !isTimerRunning)) {
                                //微头条等网页的多篇任务和普通链接需要的boolean需要单独处理下
                                if (!taskBean.isNeedScroll) {
                                    checkDomainMonitor(false);
                                }
                            }
                        }
                    }
                    // Every handled finished load restarts the reading clock.
                    if (newProgress >= 100) {
                        pageStartTime = System.currentTimeMillis();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Stores the callback in uploadMessageArray and opens the chooser; returning true
            // tells the WebView the chooser is handled here.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                openChooserLollipop();
                return true;
            }

            // Older entry point; the callback is stored in uploadMessage.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                uploadMessage = valueCallback;
                openChooserLegacy();
            }
        });
        // The feedback button opens AsoWebViewActivity with the URL from ApiUrls.buildTaskUrl.
        titleBar.setFeedbackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //反馈
                AsoWebViewActivity.start(activity, ApiUrls.buildTaskUrl(context), "建议反馈");
            }
        });
    }
}
