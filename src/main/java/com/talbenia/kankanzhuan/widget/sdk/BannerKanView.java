/*
 * Shows a two-column grid of reward tasks, starts the task a user taps, and claims coins for an ad
 * task when the host resumes. The constructors build the presenter with this view as its data
 * listener, then inflate the layout and wire up the item clicks. On resume, a stored banner key
 * causes a coin-claim request, and the task list is fetched. Replies come back through onLoadDatas
 * or onFailure, keyed by request type, and are posted to the main looper to update the views. The
 * fields bannerKey, startTime and claimStartTime link a tap to the claim on the next resume.
 */
package com.talbenia.kankanzhuan.widget.sdk;

import sdk.common.support.util.throttle.ThrottleUtil;
import app.crash.log.AppEnvironment;
import app.crash.log.Logger;
import common.crash.core.util.device.screen.ScreenUtils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerCoins;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.BannerPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.mobius.RewardVideoAdBastActivity;
import com.talbenia.kankanzhuan.mvp.ui.taskes.BrowseEarnListActivity;
import com.talbenia.kankanzhuan.mvp.ui.taskes.FastAppTaskListActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.ShowWebViewActivity;
import com.talbenia.kankanzhuan.net.HttpResponse;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.tracking.AppTracker;
import lib.sdk.app.track.point.AdTrackPoint;
import app.sdk.dialog.AdRewardSession;
import lib.sdk.app.ui.list.ItemSpacingDecoration;
import ui.task.adapter.BannerTaskAdapter;

import java.util.List;

public class BannerKanView extends LinearLayout implements LifecycleObserver, RequestDataListener {

    public View rootView;
    public BannerTaskAdapter adapter;
    public RelativeLayout loadNewsLayout;
    public RecyclerView taskRecyclerView;
    public BannerPresenter presenter;
    public Context ownerContext;

    /**
     * Key of the task whose coins are claimed on the next resume. It is empty when there is
     * nothing to claim.
     */
    public String bannerKey;
    /**
     * Time the current bannerKey was set. It is sent with the claim request.
     */
    public long startTime;
    /**
     * Snapshot of startTime taken in onResume, so a list reply can tell whether a tap happened
     * after that resume.
     */
    private long claimStartTime;
    /**
     * Set by type 4 and 7 taps and cleared by resetClickRunnable 500 ms later. Only the type 4
     * branch checks it before acting.
     */
    public boolean clickPending = false;
    /**
     * Built on the application's main looper, so every posted UI update runs on the main thread.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    public Runnable resetClickRunnable = () -> clickPending = false;
    /**
     * Once true, the single-task auto-open in showBanners does not run again. Nothing in this
     * class sets it back to false.
     */
    public boolean skipHandled;


    public final void openBanner(String key, String pkg) {
        // 空实现
    }


    /**
     * Ends the tracker session that initDependencies started, and drops any pending click reset so
     * it cannot run after destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppTracker.getInstance(ownerContext);
        AppTracker.endSession();
        AppTracker.getInstance(ownerContext);
        AppTracker.onActivityPaused();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(resetClickRunnable);
        }
    }

    /**
     * The error is handed to the main looper because showError shows a Toast and touches views.
     */
    @Override
    public void onFailure(Throwable t, int requestType, int errorCode, String message) {
        mainHandler.post(() -> showError(errorCode, message, requestType));
    }

    /**
     * url must be the raw JSON string, because of the cast below. requestType picks the branch.
     * Any other request type is ignored.
     */
    @Override
    public void onLoadDatas(Object url, int requestType, int page) {
        String result = (String) url;
        Logger.logError("http-onLoadDatas", "result：" + result);

        if (requestType == TaskEnumerate.BannerUserBannerCoins) {
            // === 领取广告任务奖励 ===
            if (TextUtils.isEmpty(result)) return;

            // An empty reply, a non-1 code or a parse exception shows nothing. -103 passes through
            // handleErrorCode, which acts only on -204.
            try {
                HttpResponse baseResponse = JSON.parseObject(result, HttpResponse.class);
                if (baseResponse.code == 1) {
                    JSONObject jsonBase = JSON.parseObject(result);
                    Logger.logError("http-" + ownerContext.getString(R.string.str_api_userBannerCoins),
                            jsonBase.toJSONString());

                    // The "data" object becomes BannerCoins. showCoinReward shows a dialog only
                    // when the count is above zero.
                    BannerCoins coins = JSON.toJavaObject(jsonBase.getJSONObject("data"), BannerCoins.class);
                    mainHandler.post(() -> showCoinReward(coins));
                }
            } catch (Exception ex) {
                handleErrorCode(-103, ex.toString());
            }

        } else if (requestType == TaskEnumerate.BannerGetBanners) {
            // === 获取任务列表 ===
            if (TextUtils.isEmpty(result)) {
                // -101 is not -204, so an empty list reply changes nothing and the loading layout
                // stays visible.
                handleErrorCode(-101, "任务列表数据为空");
                return;
            }

            try {
                HttpResponse baseResponse = JSON.parseObject(result, HttpResponse.class);
                if (baseResponse == null) {
                    handleErrorCode(-101, "任务列表数据为空");
                    return;
                }

                if (baseResponse.code == 1) { // 成功
                    // Clearing the key after a successful list load means the claim sent earlier
                    // in the same onResume is not repeated on the next resume. A key set by a later
                    // tap is kept for the next resume.
                    if (startTime == claimStartTime) bannerKey = "";
                    String taskArr = JSON.parseObject(result).getJSONArray("data").toJSONString();
                    List<BannerTaskList> tasks = JSON.parseArray(taskArr, BannerTaskList.class);

                    mainHandler.post(() -> showBanners(tasks));

                } else {
                    // A server code of -204 makes handleErrorCode re-run onResume. That re-claims
                    // any stored key and fetches the list again. Other codes are ignored.
                    handleErrorCode(baseResponse.code, baseResponse.msg);
                }

            } catch (Exception ex) {
                // A malformed list reply is logged as tracking event 21, the same event showError
                // uses for failed list requests.
                handleErrorCode(-103, ex.toString());
                HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(ownerContext);
                mHttpCreatManager.AppTrack(21,"1");
            }
        }
    }

    /**
     * Nothing is requested unless the user id, app key and token are all non-empty. Otherwise the
     * whole view is hidden.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (TextUtils.isEmpty(KanNewsSDK.getInstance().getUserId())
                || TextUtils.isEmpty(KanNewsSDK.getInstance().getAppKey())
                || TextUtils.isEmpty(KanNewsSDK.getInstance().getToken())) {
            mainHandler.post(this::hideBanner);
        } else {
            mainHandler.post(this::showBanner);
            // Example: a type 7 tap at time T sets startTime to T. Here claimStartTime becomes T,
            // so the list reply clears the key unless a newer tap has moved startTime.
            claimStartTime = startTime;
            // 领取金币
            if (!TextUtils.isEmpty(bannerKey)) {
                // The claim is sent before the list request. Its result comes back in onLoadDatas
                // under BannerUserBannerCoins.
                presenter.UserBannerCoins(TaskEnumerate.BannerUserBannerCoins, bannerKey, startTime);
            }
            // 获取任务列表数据
            presenter.GetBanner(TaskEnumerate.BannerGetBanners);
        }
    }

    private void hideBanner() {
        this.setVisibility(GONE);
    }
    private void showBanner() {
        this.setVisibility(VISIBLE);
    }

    /**
     * Every constructor sets ownerContext before initDependencies and initViews, because both read
     * it.
     */
    public BannerKanView(Context context) {
        super(context);
        this.ownerContext = context;
        initDependencies(context, null);
        initViews();
    }

    public BannerKanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.ownerContext = context;
        initDependencies(context, attrs);
        initViews();
    }

    public BannerKanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ownerContext = context;
        initDependencies(context, attrs);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerKanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.ownerContext = context;
        initDependencies(context, attrs);
        initViews();
    }

    /**
     * Starts a tracker session that onDestroy later ends. The presenter receives this view both as
     * its listener and as the view it reports to.
     */
    public final void initDependencies(Context context, AttributeSet attrs) {
        AppTracker.getInstance(context);
        AppTracker.startSession();
        AppTracker.getInstance(context);
        AppTracker.onActivityResumed();

        this.presenter = new BannerPresenter(ownerContext, this, this);
    }

    public final void initViews() {
        // During construction the view has no parent, so getRootView() returns this view. The
        // layout is therefore attached inside it, and rootView is this same view.
        rootView = LayoutInflater.from(ownerContext).inflate(R.layout.sdk_banner_view_layout, (ViewGroup) getRootView(), true);
        loadNewsLayout = rootView.findViewById(R.id.load_news_layout);

        taskRecyclerView = rootView.findViewById(R.id.banner_task_rv);
        // The loading layout stays visible and the list stays hidden until showBanners swaps them.
        loadNewsLayout.setVisibility(VISIBLE);
        taskRecyclerView.setVisibility(GONE);

        adapter = new BannerTaskAdapter(ownerContext);

        GridLayoutManager layoutManager = new GridLayoutManager(ownerContext,2);
        // Each item takes one of the two spans, so tasks fill two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        taskRecyclerView.setLayoutManager(layoutManager);
        // Adds 6 dp spacing between the two columns.
        taskRecyclerView.addItemDecoration(new ItemSpacingDecoration(2, ScreenUtils.dp2px(6.0F),false));
        taskRecyclerView.setAdapter(adapter);
        adapter.setListener(new BannerTaskAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, BannerTaskList bannerTaskList, int position) {
                // Every tap first clears bannerKey, so tapping any task drops a claim not yet made
                // for an earlier ad task.
                if(ThrottleUtil.isThrottled()) return;
                bannerKey = "";
                if (bannerTaskList.getType() == 4) {
                    // 搜索赚金币
                    if (clickPending) return;  // 防抖
                    HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(KanNewsSDK.app);
                    mHttpCreatManager.getAppTrackPoint(AdTrackPoint.SEARCH.getValue(),bannerTaskList.getType() + "");
                    clickPending = true;
                    // Example: a tap at 0 ms sets clickPending. A second type 4 tap at 300 ms
                    // returns early, and the reset at 500 ms allows taps again.
                    mainHandler.postDelayed(resetClickRunnable, 500);
                    bannerKey = bannerTaskList.getBannerKey();
                    startTime = AppEnvironment.getCurrentTime();

                    openBanner(bannerTaskList.getBannerKey(), bannerTaskList.getBannerPkg());

                } else if (bannerTaskList.getType() == 1) {
                    HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(KanNewsSDK.app);
                    mHttpCreatManager.getAppTrackPoint(AdTrackPoint.BROWSER.getValue(),bannerTaskList.getType() + "");
                    // 浏览赚金币
                    BrowseEarnListActivity.start(getOwnerContext(), bannerTaskList.getBannerId(), "22", bannerTaskList.getTitle());

                } else if (bannerTaskList.getType() == 5) {
                    HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(KanNewsSDK.app);
                    mHttpCreatManager.getAppTrackPoint(AdTrackPoint.KYY.getValue(),bannerTaskList.getType() + "");
                    // 快应用赚金币
                    FastAppTaskListActivity.start(getOwnerContext(), bannerTaskList.getBannerId(), bannerTaskList.getTitle(), bannerTaskList.getTitle());

                } else if (bannerTaskList.getType() == 6) {
                    // After tracking, the task's coin string is parsed with Double.parseDouble. A
                    // non-numeric or null value throws here.
                    HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(KanNewsSDK.app);
                    mHttpCreatManager.getAppTrackPoint(AdTrackPoint.SHARE.getValue(),bannerTaskList.getType() + "");
                    // 分享赚金币
                    ShowWebViewActivity.start(getOwnerContext(),Double.parseDouble(bannerTaskList.getCoin()));

                } else if (bannerTaskList.getType() == 7) {
                    HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(KanNewsSDK.app);
                    mHttpCreatManager.getAppTrackPoint(AdTrackPoint.INSPIRE.getValue(),bannerTaskList.getType() + "");
                    // Like type 4, this stores the key and start time so the coins are claimed
                    // when the host resumes after the video.
                    clickPending = true;
                    mainHandler.postDelayed(resetClickRunnable, 500);
                    bannerKey = bannerTaskList.getBannerKey();
                    startTime = AppEnvironment.getCurrentTime();
                    // 激励视频广告
                    RewardVideoAdBastActivity.start(getOwnerContext(), bannerTaskList);
                }else if(bannerTaskList.getType() == 8){
                    // Type 8 only records a tracking point and opens nothing.
                    HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(KanNewsSDK.app);
                    mHttpCreatManager.getAppTrackPoint(AdTrackPoint.DIANDIAN.getValue(),bannerTaskList.getType() + "");
                }else {
                    // Any other type falls back to the browse list, the same as type 1.
                    HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(KanNewsSDK.app);
                    mHttpCreatManager.getAppTrackPoint(AdTrackPoint.OTHER.getValue(),bannerTaskList.getType() + "");
                    BrowseEarnListActivity.start(getOwnerContext(), bannerTaskList.getBannerId(), "22", bannerTaskList.getTitle());
                }
            }
        });
        // ownerContext must implement LifecycleOwner or this cast throws. The observer stops with
        // that owner's lifecycle.
        LiveEventBus.get("BannerStatusEvent", Integer.class).observe((LifecycleOwner) ownerContext, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                Logger.logError("mobius","收到金币领取通知----"+integer);
                // Each integer received on the event shows a reward dialog with that value.
                new AdRewardSession(getOwnerContext(), integer).show();
            }
        });
    }

    /**
     * 处理错误码
     */
    public final void handleErrorCode(int code, String msg) {
        // Only -204 causes any action, and it re-runs the full resume flow. Every other code, such
        // as -99, -101 or -103, is ignored.
        if (code == -204) {
            onResume();
            return;
        }
    }

    // === 显示金币奖励 ===
    private void showCoinReward(BannerCoins coins) {
        // A count of zero or less shows no dialog.
        if (coins.getCoinCount() > 0) {
            new AdRewardSession(
                    ownerContext,
                    coins.getCoinCount()
            ).show();
        }
    }
    // === 显示任务列表 ===
    private void showBanners(List<BannerTaskList> data) {
        // 仅在成功时自动进入执行一次
        if (data != null && data.size() == 1 && !skipHandled) {
            // The single-task auto-open runs only when the list has exactly one item and that
            // item's skip flag is 1. It then stores the key and time like a tap, so the coins are
            // claimed on the next resume.
            BannerTaskList item = data.get(0);
            if (item.getSkipFlag() == 1) {
                skipHandled = true; // 只触发一次
                bannerKey = item.getBannerKey();
                startTime = AppEnvironment.getCurrentTime();
                openBanner(item.getBannerKey(), item.getBannerPkg());

            }
        }

        // Reaching this line means a list reply succeeded, so the loading layout is replaced by
        // the list.
        loadNewsLayout.setVisibility(GONE);
        taskRecyclerView.setVisibility(VISIBLE);
        adapter.setTasks(data);
        HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(ownerContext);
        // A successful list display is tracked as event 1.
        mHttpCreatManager.AppTrack(1,"1");
    }

    // === 显示错误 ===
    private void showError(int errorCode, String message, int requestType) {
        // The code and message are joined with no separator, so code -1 with message "timeout"
        // shows as "Code：-1timeout".
        Toast.makeText(ownerContext, "Code：" + errorCode + message, Toast.LENGTH_SHORT).show();
        if (requestType == TaskEnumerate.BannerGetBanners) {
            // -99 is not -204, so this call does nothing. For list requests, only the Toast and
            // tracking event 21 take effect.
            handleErrorCode(-99, "请求失败：" + message);
            HttpCreatManager mHttpCreatManager = HttpCreatManager.getInstance(ownerContext);
            mHttpCreatManager.AppTrack(21,"1");
        }
    }

    private Context getOwnerContext() {
        return this.ownerContext;
    }
}
