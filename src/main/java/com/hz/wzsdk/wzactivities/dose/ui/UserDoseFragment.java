package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.ToastUtils2;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.AddCustomServiceView;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.adlimit.AdLimitCheck;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;
import com.hz.wzsdk.wzactivities.dose.presenter.DosePresenter;
import com.hz.wzsdk.wzactivities.dose.view.DoseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as the DoseView for DosePresenter; every presenter result comes back through the overridden
 * callbacks below, which update the views or start the next request.
 */
public class UserDoseFragment extends BaseCoreFragment implements DoseView {
    /**
     * getData calls this directly, so it must be non-null by the time initData runs.
     */
    @AutoInstantiate
    DosePresenter presenter;
    private TextView mTvRule;
    private AddCustomServiceView mAcsv;
    private TextView mTvFinished;
    private LinearLayout mLlCenter2;
    private LinearLayout mLlCenter1;
    private CustomGridView mRvAppList;
    private LinearLayout mLlBottom;
    private RecyclerView mRvMoreList;
    private FrameLayout mAdBanner;
    private NodeHeadView mNhvHead;
    private LinearLayout mLlAd;
    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRvAdtype;
    private LinearLayout line;
    private ImageView mIvAppLogo;
    private TextView mTvAppName;
    private TextView mTvMakeMoney;
    private RelativeLayout mRlRecommend;
    private UserDoseAdTypeAdapter adTypeAdapter;
    /**
     * Ad format of the last clicked row. The code uses 1 reward video, 2 full-screen video, 4
     * banner, 5 interstitial and 6 info flow, matching the type passed to getReward. rewardSuccess
     * and the result dialog's dismiss listener read it later, so a new click before a reward
     * returns overwrites it.
     */
    private int adTypeTag;
    /**
     * Written by videoCountSuccess and read by videoNumSuccess; the two presenter calls are
     * chained for one ad type, so this pairs with the watch-num result of that same type.
     */
    private UserDoseVideoBean videoBean;
    private UserDoseConfigBean userDoseConfigBean;
    private UserDoseAppListAdapter appListAdapter;
    private UserDoseMoreAppAdapter doseMoreAppAdapter;
    /**
     * These alternate counters start at 1, so the first limit hit (status 0) for a format shows
     * the finish dialog and the next one plays the ad. For example, rewardPoorTips is 1, 1 % 2 !=
     * 0, so the dialog shows and the counter becomes 2; next time 2 % 2 == 0, so watchReward runs
     * and the counter becomes 3.
     */
    private int rewardPoorTips = 1;
    private int fullPoorTips = 1;
    private int interstitialPoorTips = 1;
    private int bannerPoorTips = 1;
    private int infoadPoorTips = 1;
    /**
     * The last shown ad of each fullscreen format, captured in onAdShow and read when the reward
     * is claimed. These are not cleared between plays, so a claim can fall back on an earlier ad's
     * info if onAdShow did not fire this time.
     */
    private WzAdInfo adInfo;
    private WzAdInfo fullInfo;
    private WzAdInfo interstitial;
    /**
     * Created on each ad-type click. The watchReward, watchFull and watchInterstitial failure
     * callbacks show it, and so does rewardSuccess; watchBanner and watchAdInfo use their own
     * local dialogs instead.
     */
    private UserDoseResultDialog resultDialog;
    /**
     * Reward flag sent to getReward as 1 or 0. It is reset when a reward, full-screen or
     * interstitial play starts, and set true by the reward callback or just before claiming.
     */
    private boolean isReward = false;
    /**
     * Random recommended app chosen by updateApp; the make-money button uses it only when
     * enterConfigBean is null.
     */
    private RecommendNodesBean.ListBean nodesBean;
    private UserDoseRewardBean rewardBean;
    private VideoWatchNumBean videoWatchNumBean;
    private UserDoseRewardDialog rewardDialog;
    /**
     * First usable entry from adTipsCfg; it takes precedence over nodesBean on the make-money
     * button and is never cleared once set.
     */
    private AdTipsBean.EnterConfigBean enterConfigBean;

    /**
     * Arguments are an empty Bundle; the fragment needs no parameters.
     */
    public static UserDoseFragment newInstance() {
        Bundle args = new Bundle();
        UserDoseFragment fragment = new UserDoseFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dose;
    }

    @Override
    protected void initView() {
        mTvRule = findViewById(R.id.tv_rule);
        mAcsv = findViewById(R.id.acsv);
        mTvFinished = findViewById(R.id.tv_finished);
        mLlCenter2 = findViewById(R.id.ll_center2);
        mLlCenter1 = findViewById(R.id.ll_center1);
        mRvAppList = findViewById(R.id.rv_app_list);
        mLlBottom = findViewById(R.id.ll_bottom);
        mRvMoreList = findViewById(R.id.rv_more_list);
        mAdBanner = findViewById(R.id.ad_banner);
        mNhvHead = findViewById(R.id.mNhvHead);
        mLlAd = findViewById(R.id.ll_ad);
        mSwipe = findViewById(R.id.swiper);
        mRvAdtype = findViewById(R.id.rv_adtype);
        line = findViewById(R.id.line);

        mRlRecommend = findViewById(R.id.rl_recommend);
        // These three views are looked up inside the recommendation row rather than the fragment
        // root, so the ids may repeat elsewhere in the layout.
        mIvAppLogo = mRlRecommend.findViewById(R.id.iv_app_logo);
        mTvAppName = mRlRecommend.findViewById(R.id.tv_app_name);
        mTvMakeMoney = mRlRecommend.findViewById(R.id.tv_make_money);

        // The horizontal list and the grid below receive the same trimmed, partly shuffled list in
        // appListSuccess.
        mRvMoreList.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false));
        doseMoreAppAdapter = new UserDoseMoreAppAdapter(_mActivity);
        mRvMoreList.setAdapter(doseMoreAppAdapter);

        appListAdapter = new UserDoseAppListAdapter(_mActivity);
        mRvAppList.setAdapter(appListAdapter);

        mRvAdtype.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        adTypeAdapter = new UserDoseAdTypeAdapter(_mActivity);
        mRvAdtype.setAdapter(adTypeAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first config arrives the rule button does nothing, because the rule
                // text comes from userDoseConfigBean.
                if (userDoseConfigBean != null) {
                    UserDoseRuleDialog doseRuleDialog = new UserDoseRuleDialog(_mActivity, userDoseConfigBean.getRuleInfo());
                    doseRuleDialog.show();
                }
            }
        });
        // A refresh restarts the config-then-app-list chain. The spinner is stopped in cfgSuccess,
        // cfgFail, appListSuccess and fail.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        adTypeAdapter.setOnItemChildClickListener(R.id.tv_watch_ad_reward, new RVAdapter.OnItemChildClickListener<UserDoseConfigBean.ConfigBean>() {
            @Override
            public void onItemChildClick(View view, UserDoseConfigBean.ConfigBean item, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                if (item != null) {
                    // The tag is stored before the cooldown check, so a click that is then
                    // rejected still changes adTypeTag.
                    adTypeTag = item.getAdType();

                    // banner 和信息流间隔 30 秒，其余按配置的间隔
                    String keyValue = "userdose";
                    long time;
                    if (adTypeTag == 4 || adTypeTag == 6) {
                        time = 30000;
                        keyValue = "userdose" + adTypeTag;
                    } else {
                        time = QuickManager.INSTANCE.getIntervalTime();
                    }

                    long lastVideoTime = SPUtils.getLong("loop_watch_reward_time_" + keyValue, 0);
                    // Rejects the click silently while inside the cooldown. For example, with a
                    // stored stamp of 100000, a current time of 120000 and time = 30000, the check
                    // gives 120000 - 100000 - 30000 = -10000 < 0, so it returns. A missing key
                    // reads as 0 and always passes.
                    if (System.currentTimeMillis() - lastVideoTime - time < 0) {
                        return;
                    }

                    // The dialog is not shown here; a failure callback or rewardSuccess shows it
                    // later. Its dismiss listener starts the cooldown only when the dialog reports
                    // success.
                    resultDialog = new UserDoseResultDialog(_mActivity, adTypeTag);
                    watchVideo(adTypeTag);
                    resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            addCountTimer(resultDialog.isSuccess(), adTypeTag);
                        }
                    });
                }
            }
        });

        mTvMakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v))
                    return;
                // Ad-tips config wins over the recommendation node; with neither present, a retry
                // toast is shown.
                if (enterConfigBean != null) {
                    startIntent(enterConfigBean);
                } else if (nodesBean != null) {
                    String packageName = nodesBean.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", "" + nodesBean.getAppId());
                        }
                    }
                    // Action code 10 is reported on this click even when the package name is empty
                    // and nothing was opened; code 9 is reported when the row is displayed.
                    RecommendManager.getInstance().reportAction(nodesBean.getAppId(),
                            nodesBean.getAppVersionCode(), nodesBean.getAppVersionName(), 10, nodesBean.getPackageName());
                } else {
                    ToastUtils.toast("数据异常，请重试");
                }
            }
        });
    }

    /**
     * Opens the configured app, or its detail page if it is not installed. Without a package name
     * it falls back to the generic function option and parameter. Integer.parseInt requires
     * getAppId to be numeric text, or it throws a NumberFormatException.
     */
    private void startIntent(AdTipsBean.EnterConfigBean infoBean) {
        String packageName = infoBean.getAppPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isInstallApp(packageName)) {
                AppUtils.launchApp(packageName);
            } else {
                QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", infoBean.getAppId());
            }

            RecommendManager.getInstance().reportAction(Integer.parseInt(infoBean.getAppId()),
                    0, "", 10, infoBean.getAppPackageName());
        } else {
            QuickManager.INSTANCE.startWz(_mActivity, infoBean.getFuncOpt(), infoBean.getFuncParam());
        }
    }

    @Override
    protected void initData() {
        // Only the close action is handled: it pops this fragment. Failure and result callbacks
        // are deliberately empty.
        mNhvHead.setupNodeTitle("OPEN_VIDEO_ACTIVITIE", getActivity(), 0, "",
                new NodeHeadView.NodeActionListener() {
                    @Override
                    public void onFail(String value) {
                    }

                    @Override
                    public void onResult2() {
                    }

                    @Override
                    public void onClose() {
                        pop();
                    }
                });
        // The banner loads once per view creation; pull-to-refresh does not reload it.
        loadBannerAd();
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);
        getData();
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // Runs on every visibility change, including when visible is false, so any queued group
        // dialog is shown then.
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getUSEADBANNER(), 3,
                new AdCallback() {

                    @Override
                    public void onAdLoaded() {
                        // The ad container becomes visible only after a successful load; on
                        // failure or timeout it stays as the layout left it.
                        mLlAd.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShow(WzAdInfo info) {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {

                    }

                    @Override
                    public void onAdClicked() {


                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                    }

                    @Override
                    public void onRewardReached(long rewardTime) {

                    }

                    @Override
                    public void onAdLoadTimeout(long duration) {

                    }
                });
    }

    /**
     * Only the config is requested here; the app list always follows from cfgSuccess or cfgFail,
     * so the two never run in parallel.
     */
    private void getData() {
        presenter.getConfig();
    }

    @Override
    public void cfgFail(String error) {
        // The app list is still fetched on failure, so the lower section can fill.
        // userDoseConfigBean keeps its previous value, which is null on a first load, and then
        // appListSuccess treats the status as not 1.
        presenter.getAppList();
        mSwipe.setRefreshing(false);
        showFail(error);
    }

    @Override
    public void cfgSuccess(UserDoseConfigBean bean) {
        mSwipe.setRefreshing(false);
        // The config is stored before getAppList, because appListSuccess reads its status to
        // choose a layout. A null bean leaves the ad-type list's visibility unchanged.
        userDoseConfigBean = bean;
        presenter.getAppList();
        if (bean != null) {
            if (bean.getStatus() == 1) {
                mRvAdtype.setVisibility(View.VISIBLE);
                adTypeAdapter.replaceAll(bean.getList());
            } else {
                mRvAdtype.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void adTipsCfg(AdTipsBean bean) {
        // Keeps only entries that have an app id and are not blocked by AdLimitManager; the
        // separator row is hidden when nothing is left.
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            line.setVisibility(View.GONE);
        } else {
            List<AdTipsBean.EnterConfigBean> showList = new ArrayList<>();
            for (int i = 0; i < bean.getList().size(); i++) {
                AdTipsBean.EnterConfigBean entity = bean.getList().get(i);
                if (TextUtils.isEmpty(entity.getAppId())) {
                    continue;
                }
                if (AdLimitManager.getInstance().isAppBlocked(entity.getAppId())) {
                    continue;
                }
                showList.add(entity);
            }

            if (showList.size() > 0) {
                line.setVisibility(View.VISIBLE);
                // Only the first surviving entry is displayed and used for clicks; the rest of
                // showList is discarded.
                enterConfigBean = showList.get(0);
                GlideUtils.with(_mActivity, enterConfigBean.getIconPath(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));

                mTvAppName.setText(enterConfigBean.getTitle());
                RecommendManager.getInstance().reportAction(Integer.parseInt(enterConfigBean.getAppId()), 0, "", 9, enterConfigBean.getAppPackageName());
            } else {
                line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void appListSuccess(UserDoseAppListBean bean) {
        mSwipe.setRefreshing(false);
        // The recommendation row is hidden up front; only updateApp or a later adTipsCfg can show
        // it again during this load.
        line.setVisibility(View.GONE);

        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            List<UserDoseAppListBean.ListBean> list = bean.getList();
            try {
                // The list is capped at 12 items, then only the first three are shuffled while the
                // rest keep server order. For example, A B C D E, with A B C shuffled to C A B,
                // becomes C A B D E. Both sublists are views of the bean's list, so the insert
                // also grows that list by three; only listNew2 is used afterwards.
                if (list.size() > 12) {
                    list = list.subList(0, 12);
                }

                if (list.size() > 3) {
                    List<UserDoseAppListBean.ListBean> listNew = list.subList(0, 3);
                    List<UserDoseAppListBean.ListBean> listNew2 = list.subList(3, list.size());


                    Collections.shuffle(listNew);
                    listNew2.addAll(0, listNew);

                    list = listNew2;
                } else if (list.size() > 0) {
                    Collections.shuffle(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list.size() > 0) {
                // When the config status is 1, ad rows are active, so only the bottom app strip
                // shows. Otherwise the finished message and the center grid replace it.
                if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlCenter1.setVisibility(View.GONE);
                    mLlCenter2.setVisibility(View.GONE);
                    mTvFinished.setVisibility(View.GONE);
                } else {
                    mLlBottom.setVisibility(View.GONE);
                    mLlCenter1.setVisibility(View.VISIBLE);
                    mLlCenter2.setVisibility(View.VISIBLE);
                    mTvFinished.setVisibility(View.VISIBLE);
                    mTvFinished.setText("宝物已经被抢完啦,您可以从下面APP中参与寻宝~");
                }
            } else {
                mLlBottom.setVisibility(View.GONE);
                mLlCenter2.setVisibility(View.GONE);
                if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                    mLlCenter1.setVisibility(View.GONE);
                    mTvFinished.setVisibility(View.GONE);
                } else {
                    mLlCenter1.setVisibility(View.VISIBLE);
                    mTvFinished.setVisibility(View.VISIBLE);
                    mTvFinished.setText("宝物已经被抢完啦,您可以参与其它活动，获得更多奖励。");
                    updateApp();
                }
            }

            // Both adapters are replaced with the same list so the grid and the horizontal strip
            // stay in step.
            doseMoreAppAdapter.replaceAll(list);
            appListAdapter.replaceAll(list);
        } else {
            mLlBottom.setVisibility(View.GONE);
            mLlCenter2.setVisibility(View.GONE);

            // No apps came back; a recommendation is looked up only when the ad rows are also
            // unavailable (status not 1 or no config).
            if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                mLlCenter1.setVisibility(View.GONE);
                mTvFinished.setVisibility(View.GONE);
            } else {
                mLlCenter1.setVisibility(View.VISIBLE);
                mTvFinished.setVisibility(View.VISIBLE);
                mTvFinished.setText("宝物已经被抢完啦,您可以参与其它活动，获得更多奖励。");
                updateApp();
            }
        }
    }

    /**
     * Shows a random recommended app if RecommendManager already holds nodes; otherwise it
     * requests ad-tips config, whose reply lands in adTipsCfg. An older nodesBean is not cleared
     * on the fallback path.
     */
    private void updateApp() {
        // 优先使用已有的推荐节点
        RecommendNodesBean recommendNodes = RecommendManager.getInstance().recommendNodes;
        if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {
            line.setVisibility(View.VISIBLE);
            List<RecommendNodesBean.ListBean> list = recommendNodes.getList();
            // nextInt(size) gives a uniform index from 0 to size - 1, so each cached node has an
            // equal chance; with 3 nodes the index is 0, 1 or 2.
            nodesBean = list.get(new Random().nextInt(list.size()));

            GlideUtils.with(_mActivity, nodesBean.getAppIcon(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
            mTvAppName.setText(nodesBean.getAppName());

            RecommendManager.getInstance().reportAction(nodesBean.getAppId(),
                    nodesBean.getAppVersionCode(), nodesBean.getAppVersionName(), 9, nodesBean.getPackageName());
        } else {
            // 没有则请求广告提示配置
            presenter.getAdTipsConfig();
        }
    }

    @Override
    public void rewardSuccess(UserDoseRewardBean bean) {
        // User info is refreshed on every reward reply, even a null one, so the balance can
        // change. A null bean does nothing else.
        UserInfoManager.getInstance().refreshUserInfo();
        if (bean != null) {
            // An immediate reward shows the amount dialog; its dismissal starts the cooldown and
            // reloads through addCountTimer.
            if (bean.getIsReward() == 1) {
                rewardDialog = new UserDoseRewardDialog(_mActivity, bean.getReward());
                rewardDialog.show();
                rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ToastUtils2.showShort(_mActivity, "领取成功");
                        addCountTimer(true, adTypeTag);
                    }
                });
            } else {
                // Banner and info flow start the cooldown at once, because their own dialogs were
                // local to watchBanner and watchAdInfo. For the other formats the click-time
                // resultDialog is shown as progress, and its dismiss listener starts the cooldown.
                if (adTypeTag == 4 || adTypeTag == 6) {
                    addCountTimer(true, adTypeTag);
                } else {
                    resultDialog.show();
                    resultDialog.showResult(true, "解锁进度+1");
                }
            }
        }
    }

    /**
     * Reached when videoNumSuccess got status 2. A granted subsidy shows its dialog and reloads on
     * dismiss. Otherwise the chosen format is played, and banner and info flow first pass ban and
     * limit checks.
     */
    @Override
    public void subsidyRewardSuccess(UserDoseRewardBean bean, int videoType) {
        if (bean != null && bean.getIsReward() == 1) {
            UserDoseSubsidyDialog subsidyDialog = new UserDoseSubsidyDialog(_mActivity, bean.getReward());
            subsidyDialog.show();
            subsidyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getData();
                }
            });
        } else {
            switch (videoType) {
                case 1:
                    watchReward();
                    break;
                case 2:
                    watchFull();
                    break;
                case 4:
                    // The checks run in a fixed order: global or format ban, device block, daily
                    // product, platform and eCPM limits, then lifetime limits. The first one that
                    // matches shows a tips dialog and stops.
                    if ((QuickManager.INSTANCE.banAd == 1) || (QuickManager.INSTANCE.banBanner == 1)) {
                        SdkLogger.debugMessage("黑名单禁止展示广告");
                        showTipsDialog(_mActivity, 1, 1, "暂无可用广告", true);
                        return;
                    }

                    if (AdLimitManager.getInstance().isAppInOtherAdBlocked() ||
                            AdLimitManager.getInstance().isBannerBlocked()) {
                        showTipsDialog(_mActivity, 2, 1, "设备暂时无法观看广告", true);
                        return;
                    }

                    if (AdLimitManager.getInstance().isOneProductDayBannerReached() || AdLimitManager.getInstance().isPlatformDayBannerReached() ||
                            AdLimitManager.getInstance().isOneProductDayEcpmReached() || AdLimitManager.getInstance().isPlatformDayEcpmReached()) {
                        SdkLogger.debugMessage("单个产品单日Banner上限");
                        // The overload that takes a black type is used here, so the tips dialog
                        // records a banner-specific ban code instead of the generic one.
                        showTipsDialog(_mActivity, 4, 2, "今日广告已达上限，请明日再来", BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode());
                        return;
                    }

                    if (AdLimitManager.getInstance().isOneProductLifeEcpmReached() || AdLimitManager.getInstance().isPlatformLifeEcpmReached() ||
                            AdLimitManager.getInstance().isPlatformLifeBannerReached() || AdLimitManager.getInstance().isOneProductLifeBannerReached()) {
                        showTipsDialog(_mActivity, 2, 2, "广告已达上限", BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode());
                        return;
                    }
                    watchBanner();
                    break;
                case 5:
                    watchInterstitial();
                    break;
                case 6:
                    // Same check order as the banner case, but using the info-flow ban flag,
                    // blocks and counters.
                    if ((QuickManager.INSTANCE.banAd == 1) || (QuickManager.INSTANCE.banInfoFlow == 1)) {
                        showTipsDialog(_mActivity, 1, 1, "暂无可用广告", true);
                        return;
                    }

                    if (AdLimitManager.getInstance().isAppInOtherAdBlocked() ||
                            AdLimitManager.getInstance().isInfoAdBlocked()) {
                        showTipsDialog(_mActivity, 2, 1, "设备暂时无法观看广告", true);
                        return;
                    }

                    if (AdLimitManager.getInstance().isOneProductDayInfoReached() || AdLimitManager.getInstance().isPlatformDayInfoReached() ||
                            AdLimitManager.getInstance().isOneProductDayEcpmReached() || AdLimitManager.getInstance().isPlatformDayEcpmReached()) {
                        showTipsDialog(_mActivity, 4, 2, "今日广告已达上限，请明日再来", BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode());
                        return;
                    }

                    if (AdLimitManager.getInstance().isOneProductLifeEcpmReached() || AdLimitManager.getInstance().isPlatformLifeEcpmReached() ||
                            AdLimitManager.getInstance().isPlatformLifeInfoReached() || AdLimitManager.getInstance().isOneProductLifeInfoReached()) {
                        showTipsDialog(_mActivity, 2, 2, "广告已达上限", BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode());
                        return;
                    }
                    watchAdInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The local dialog hosts the info-flow ad itself. As soon as the ad shows, the reward is
     * claimed with type 6 and isReward forced true, so showing the ad counts as completing it.
     */
    private void watchAdInfo() {
        UserDoseResultDialog resultDialog = new UserDoseResultDialog(_mActivity, 6);
        resultDialog.show();
        resultDialog.setAdListener(new AdDialog.AdDialogListener() {
            @Override
            public void onAdShow(WzAdInfo adInfo) {
                isReward = true;
                if (adInfo != null) {
                    presenter.getReward(adInfo.getEcpm(), adInfo.getUuid(), isReward ? 1 : 0, 6,
                            adInfo.getNetworkPlacementId(), adInfo.getHzPlaceId(), adInfo.getRequestId(), adInfo.getNetworkType().getName(),adInfo.getSegmentName());
                }
            }

            @Override
            public void onAdShowError(WZAdError error) {
            }
        });
    }

    /**
     * Entry point of the per-click chain: video count, then watch count, then videoNumSuccess
     * decides what happens.
     */
    public void watchVideo(int videoType) {
        presenter.getVideoCount(videoType);
    }

    /**
     * Plays a rewarded video. onRewardReached sets isReward, and the claim is sent from
     * onAdLoadTimeout with type 1 and isReward as 1 or 0. Closed and completed callbacks do
     * nothing.
     */
    private void watchReward() {
        isReward = false;
        QuickManager.INSTANCE.watchRewardVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREVIDEO(), true, 3,
                new AdCallback() {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {
                        // The qualified name is needed because the parameter shadows the field of
                        // the same name.
                        UserDoseFragment.this.adInfo = adInfo;
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        // Errors whose code equals "0000" are ignored. Any other load or show
                        // error shows the click-time resultDialog with a failure message, and its
                        // dismissal does not start the cooldown.
                        if (error != null && !error.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (error != null && !error.getErrorCode().equals("0000")) {
                            resultDialog.show();
                            resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                        }
                    }

                    @Override
                    public void onRewardReached(long rewardTime) {
                        isReward = true;
                    }

                    @Override
                    public void onAdLoadTimeout(long duration) {
                        if (adInfo != null) {
                            presenter.getReward(adInfo.getEcpm(), adInfo.getUuid(), isReward ? 1 : 0, 1,
                                    adInfo.getNetworkPlacementId(), adInfo.getHzPlaceId(), adInfo.getRequestId(), adInfo.getNetworkType().getName(),adInfo.getSegmentName());
                        }
                    }
                });
    }

    /**
     * Plays a full-screen video and claims with type 2. isReward is set true just before the
     * claim, so this path always reports 1.
     */
    private void watchFull() {
        isReward = false;
        QuickManager.INSTANCE.watchFullVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREFULLVIDEO(), true, 3, new AdCallback() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(WzAdInfo adInfo) {
                fullInfo = adInfo;
            }

            @Override
            public void onAdShowError(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onRewardReached(long rewardTime) {

            }

            @Override
            public void onAdLoadTimeout(long duration) {
                // No claim is sent if onAdShow never delivered an ad info, so a play without a
                // show event earns nothing.
                isReward = true;
                if (fullInfo != null) {
                    presenter.getReward(fullInfo.getEcpm(), fullInfo.getUuid(), isReward ? 1 : 0, 2,
                            fullInfo.getNetworkPlacementId(), fullInfo.getHzPlaceId(), fullInfo.getRequestId(), fullInfo.getNetworkType().getName(),fullInfo.getSegmentName());
                }
            }
        });
    }

    /**
     * Plays an interstitial and claims with type 5; like the full-screen path, it always reports
     * the reward flag as 1.
     */
    private void watchInterstitial() {
        isReward = false;
        QuickManager.INSTANCE.watchInterstitialVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL(), true, 3, new AdCallback() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(WzAdInfo adInfo) {
                interstitial = adInfo;
            }

            @Override
            public void onAdShowError(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onRewardReached(long rewardTime) {

            }

            @Override
            public void onAdLoadTimeout(long duration) {
                isReward = true;
                if (interstitial != null) {
                    presenter.getReward(interstitial.getEcpm(), interstitial.getUuid(), isReward ? 1 : 0, 5,
                            interstitial.getNetworkPlacementId(), interstitial.getHzPlaceId(), interstitial.getRequestId(), interstitial.getNetworkType().getName(),interstitial.getSegmentName());
                }
            }
        });
    }

    /**
     * Mirrors watchAdInfo for banners: the local dialog hosts the ad, and its show event claims
     * type 4 with isReward forced true.
     */
    private void watchBanner() {
        UserDoseResultDialog resultDialog = new UserDoseResultDialog(_mActivity, 4);
        resultDialog.show();
        resultDialog.setAdListener(new AdDialog.AdDialogListener() {
            @Override
            public void onAdShow(WzAdInfo adInfo) {
                isReward = true;
                if (adInfo != null) {
                    presenter.getReward(adInfo.getEcpm(), adInfo.getUuid(), isReward ? 1 : 0, 4,
                            adInfo.getNetworkPlacementId(), adInfo.getHzPlaceId(), adInfo.getRequestId(), adInfo.getNetworkType().getName(),adInfo.getSegmentName());
                }
            }

            @Override
            public void onAdShowError(WZAdError error) {
            }
        });
    }

    /**
     * Does nothing on failure, so the user can retry immediately. On success it reloads and writes
     * the current time under the same key the click listener checks; for example, type 6 writes
     * "loop_watch_reward_time_userdose6" and type 1 writes "loop_watch_reward_time_userdose".
     */
    private void addCountTimer(boolean isReward, int videoType) {
        if (isReward) {
            getData();

            String keyValue = "userdose";
            if (videoType == 4 || videoType == 6) {
                keyValue = "userdose" + videoType;
            }
            SPUtils.putLong("loop_watch_reward_time_" + keyValue, System.currentTimeMillis());
            // The same key is queued with CountdownTextManager, which pairs the countdown display
            // with the stored stamp.
            CountdownTextManager.getInstance().addPending(keyValue);
        }
    }

    private void showPoorDialog() {
        UserDoseFinishDialog finishDialog = new UserDoseFinishDialog(_mActivity);
        finishDialog.show();
    }

    @Override
    public void videoCountSuccess(UserDoseVideoBean bean, int videoType) {
        // The count result is kept in a field, because the next presenter reply needs both it and
        // the watch count.
        videoBean = bean;
        presenter.getVideoWatchNum(videoType);
    }

    @Override
    public void videoNumSuccess(VideoWatchNumBean bean, int videoType) {
        // AdLimitCheck status 0 alternates between the finish dialog and playing, using that
        // format's counter. Status 2 asks for a subsidy, whose reply arrives in
        // subsidyRewardSuccess. Any other status plays the ad directly. Unknown types do nothing.
        switch (videoType) {
            case 1:
                int status = AdLimitCheck.checkVideo(videoBean, bean);
                if (status == 0) {
                    if (rewardPoorTips % 2 == 0) {
                        watchReward();
                    } else {
                        showPoorDialog();
                    }
                    ++rewardPoorTips;
                } else if (status == 2) {
                    presenter.getSubsidyReward(videoType);
                } else {
                    watchReward();
                }
                break;
            case 2:
                int full = AdLimitCheck.checkFullVideo(videoBean, bean);
                if (full == 0) {
                    if (fullPoorTips % 2 == 0) {
                        watchFull();
                    } else {
                        showPoorDialog();
                    }
                    ++fullPoorTips;
                } else if (full == 2) {
                    presenter.getSubsidyReward(videoType);
                } else {
                    watchFull();
                }
                break;
            case 4:
                int banner = AdLimitCheck.checkBanner(videoBean, bean);
                if (banner == 0) {
                    if (bannerPoorTips % 2 == 0) {
                        watchBanner();
                    } else {
                        showPoorDialog();
                    }
                    ++bannerPoorTips;
                } else if (banner == 2) {
                    presenter.getSubsidyReward(videoType);
                } else {
                    watchBanner();
                }
                break;
            case 5:
                int interstitial = AdLimitCheck.checkInterstitial(videoBean, bean);
                if (interstitial == 0) {
                    if (interstitialPoorTips % 2 == 0) {
                        watchInterstitial();
                    } else {
                        showPoorDialog();
                    }
                    ++interstitialPoorTips;
                } else if (interstitial == 2) {
                    presenter.getSubsidyReward(videoType);
                } else {
                    watchInterstitial();
                }
                break;
            case 6:
                int adInfoStatus = AdLimitCheck.checkInfoFlow(videoBean, bean);
                if (adInfoStatus == 0) {
                    if (infoadPoorTips % 2 == 0) {
                        watchAdInfo();
                    } else {
                        showPoorDialog();
                    }
                    ++infoadPoorTips;
                } else if (adInfoStatus == 2) {
                    presenter.getSubsidyReward(videoType);
                } else {
                    watchAdInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(String error) {
        // The shared failure path for the presenter's other requests: it stops the refresh spinner
        // and toasts the message unchanged.
        mSwipe.setRefreshing(false);
        showFail(error);
    }

    private void showFail(String error) {
        ToastUtils.toast(error);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed while the header exists, and the header's exit dialog decides
        // whether to leave.
        if (null != mNhvHead) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Shows nothing when isShow is false; otherwise it shows the tips dialog with the generic
     * show-ban code, and the reason is passed through as the dialog text.
     */
    private void showTipsDialog(Activity _mActivity, int bantype, int tipType, String resion, boolean isShow) {
        if (isShow)
            DialogManager.getInstance().showAdTips(_mActivity, bantype, tipType, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), resion);
    }

    /**
     * Same tips dialog as above, but it always shows and records the caller's ban type, such as
     * the banner or info-flow code.
     */
    private void showTipsDialog(Activity _mActivity, int bantype, int tipType, String resion, int blackType) {
        DialogManager.getInstance().showAdTips(_mActivity, bantype, tipType, null, blackType, resion);
    }

}
