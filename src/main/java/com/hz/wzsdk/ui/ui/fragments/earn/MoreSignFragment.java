/*
 * Shows a daily sign-in page with five parts: a five-slot reward strip centred on today, a list of
 * sign tasks, a list of other apps' sign tasks, one recommended app and a banner ad. getData hands
 * SignInPresenter.refresh to TaskExecutor, and the presenter answers through the SignView
 * callbacks updateSignConfig, updateSignList and adTipsCfg, which fill the adapters and show or
 * hide sections. updateSignConfig sets isUpdateSignConfig, and updateSignList reads it to decide
 * on the empty view, so what appears depends on the order in which the callbacks arrive. Tapping
 * today's slot either shows a highlight guide or logs the user in and calls receiveSignReward.
 * Reward results and a successful OPEN_NOTIFICATION task call getData again, so the page reloads
 * after them.
 */
package com.hz.wzsdk.ui.ui.fragments.earn;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xui.widget.guidview.FocusShape;
import com.hz.lib.xui.widget.guidview.GuideCaseView;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.ShortcutManager2;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.task.TaskRewardManager;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalToBalanceDialog;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.EarnGuideManager;
import com.hz.wzsdk.ui.contract.view.SignView;
import com.hz.wzsdk.ui.productdetail.SignInPresenter;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignAdapter;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignTaskAdapter;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignTaskMoreAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements SignView so the presenter can push sign config, other-app sign tasks, recommendation
 * config, reward results and report notices back into this page.
 */
public class MoreSignFragment extends MainHeaderFragment implements SignView {
    private NestedScrollView mNestedScrollView;
    private RecyclerView mRvSignList;
    private RecyclerView mRvSignTask;
    private RecyclerView mRvSignTaskMore;
    private EarnSignTaskMoreAdapter mEarnSignTaskMoreAdapter;
    private EarnSignAdapter mEarnSignAdapter;
    private EarnSignTaskAdapter mEarnSignTaskAdapter;
    private ColourTextView mCtvSignTitle;
    private SwipeRefreshLayout mSwipe;
    private RelativeLayout mRlShine;
    private LinearLayout line;
    private View mSignTaskTitleLine;
    private ColourTextView mSignTaskTitle;
    private GuideCaseView guideCaseView;
    private SignListBean mSignListBean;
    //是否签到
    private int mSignStatus = 0;
    /**
     * Keys passed to SPUtils by handleTaskListAction: a running count of successful task
     * operations, and the time that count was last reset to 1.
     */
    private final String watchVideoMaxNum = "watch_video_max_num";
    private final String watchVideoMaxNumTime = "watch_video_max_num_time";

    private RelativeLayout mRlStatus;
    private TextView mTvStatus;
    private RelativeLayout mRlRecommend;
    private ImageView mIvAppLogo;
    private TextView mTvAppName;
    private TextView mTvMakeMoney;

    /**
     * Recommendation node picked at random in updateSignList when there are no other-app sign
     * tasks; the make-money button uses it only while enterConfigBean is null.
     */
    private RecommendNodesBean.ListBean nodesBean;

    /**
     * Receives the refresh, receiveSignReward and claimTaskReward calls made from this page.
     */
    @AutoInstantiate
    private SignInPresenter mMoreSignPresenter;
    private RelativeLayout mRlMoreTitle;
    private LinearLayout mLlMore;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private View mLayoutSign;
    /**
     * 1、列表加载成功，没有签到任务，直接展示无任务
     * 2、列表加载成功，有签到任务，则不展示无任务
     */
    private boolean isUpdateSignConfig = false;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_moresign;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        mNestedScrollView = findChildViewById(R.id.nsv_earn);
        mSwipe = findChildViewById(R.id.earn_swipe);
        mLayoutSign = findChildViewById(R.id.layout_sign);
        mSignTaskTitleLine = mLayoutSign.findViewById(R.id.view_line);
        mSignTaskTitle = mLayoutSign.findViewById(R.id.ctv_title);
        // The section title and its divider inside the sign layout start hidden, and no later code
        // in this page shows them again.
        mSignTaskTitle.setVisibility(View.GONE);
        mSignTaskTitleLine.setVisibility(View.GONE);
        mRvSignList = findChildViewById(R.id.rv_sign_list);

        mRvSignTask = findChildViewById(R.id.rv_sign_task);
        mRvSignTaskMore = findChildViewById(R.id.rv_sign_task_more);

        mRlShine = findChildViewById(R.id.rl_shine);
        mCtvSignTitle = findChildViewById(R.id.ctv_layout_earn_sign_task_title);
        mRlStatus = findChildViewById(R.id.rl_layout_earn_sign_task_status);
        mTvStatus = findChildViewById(R.id.tv_layout_earn_sign_task_status);
        mRlMoreTitle = findChildViewById(R.id.rl_more_title);
        mLlMore = findChildViewById(R.id.ll_more);
        // line and mRlRecommend are shared by adTipsCfg and updateSignList, and each of these may
        // show or hide them.
        line = findViewById(R.id.line);
        mRlRecommend = findViewById(R.id.rl_recommend);
        mIvAppLogo = mRlRecommend.findViewById(R.id.iv_app_logo);
        mTvAppName = mRlRecommend.findViewById(R.id.tv_app_name);
        mTvMakeMoney = mRlRecommend.findViewById(R.id.tv_make_money);

        mEarnSignAdapter = new EarnSignAdapter();
        // Horizontal strip that holds the five slots built by dealWithSignList.
        mRvSignList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvSignList.setAdapter(mEarnSignAdapter);

        mEarnSignAdapter.setOnBtnStatusListener(new EarnSignAdapter.OnBtnStatusListener() {
            @Override
            public void onViewClick(View view) {

            }

            @Override
            public void onStatusText(String text) {
                if (!TextUtils.isEmpty(text)) {
                    mRlStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(text);
                } else {
                    mRlStatus.setVisibility(View.INVISIBLE);
                }
            }
        });

        mRvSignList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets no offset and every later item gets dp_18 on its left, so
                // the spacing falls between slots and not before the first one.
                int position = parent.getChildPosition(view);
                if (0 == position) {
                    return;
                }
                outRect.left = (int) ResUtils.getDimens(R.dimen.dp_18);
            }
        });

        mEarnSignTaskAdapter = new EarnSignTaskAdapter();
        mRvSignTask.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvSignTask.setAdapter(mEarnSignTaskAdapter);

        mEarnSignTaskMoreAdapter = new EarnSignTaskMoreAdapter();
        mRvSignTaskMore.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvSignTaskMore.setAdapter(mEarnSignTaskMoreAdapter);

        ( (ColourTextView) mLayoutSign.findViewById(R.id.ctv_title)) .getPaint().setFakeBoldText(true);

        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);

        // 加载Banner广告
        loadBannerAd();
        }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Shows the loading view before the first request; updateSignConfig or updateSignList
        // hides it when the presenter answers.
        showLoading(null);
        getData();
        }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh reloads everything; the spinner is stopped in updateSignConfig and
        // updateSignList.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        findChildViewById(R.id.iv_bqgame_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mEarnSignAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<SignListBean.SignReward>() {
            @Override
            public void onItemClick(View view, SignListBean.SignReward bean, int position) {
                // Only the centre slot (index 2 of the five built by dealWithSignList) reacts.
                // Taps on other slots, taps before the first config arrives and fast double taps
                // are ignored.
                if (2 != position) return;
                if (null == mSignListBean) return;
                if (ClickUtils.isFastDoubleClick(view)) return;
                int todaySignStatus =  mSignListBean.getTodaySignStatus();
                // Status 1 scrolls to the top and, 400 ms later, highlights mRlShine with a
                // one-shot guide that closes on touch.
                if (1 == todaySignStatus) {
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_UP);
                    postDelayed(new TaskCallback() {
                        @Override
                        public void work(Object... obj) {
                            // The delayed task can run after the user has left the page; it
                            // returns early when the fragment is no longer visible, so no guide is
                            // built.
                            if (!isSupportVisible()) return;
                            int[] loc = new int[2];
                            mRlShine.getLocationOnScreen(loc);
                            // Despite the names, width holds the view's height plus dp_16 and
                            // screenwidth holds its width plus dp_16; together they give the focus
                            // size. For example, a 300×80 px view with dp_16 = 48 px gives a
                            // 348×128 focus. The point (left, top2) is the view's centre moved up
                            // by dp_10.
                            int width = mRlShine.getHeight() + (int)getResources().getDimension(R.dimen.dp_16);
                            int screenwidth = mRlShine.getWidth() + (int) getResources().getDimension(R.dimen.dp_16);
                            // Puts the ic_sign_hit picture above the view: the view's top minus
                            // dp_8 minus the drawable's intrinsic height.
                            int top = loc[1] - (int)getResources().getDimension(R.dimen.dp_8) - getResources().getDrawable(R.drawable.ic_sign_hit).getIntrinsicHeight();
                            int left = loc[0] + mRlShine.getWidth() / 2;
                            int top2 = loc[1] + mRlShine.getHeight() / 2 - (int) getResources().getDimension(R.dimen.dp_10);
                            AlphaAnimation alIn = new AlphaAnimation(0, 1.0f);
                            alIn.setDuration(300);
                            AlphaAnimation alOut = new AlphaAnimation(1, 0.0f);
                            alOut.setDuration(250);
                            guideCaseView = new GuideCaseView.Builder(getActivity())
                                        .focusRectAtPosition(left, top2, screenwidth, width)
                                        .picture(R.drawable.ic_sign_hit)
                                        .pictureGravity(1).pictureOffsetY(top)
                                        .focusRadiusFactor(1.5).focusShape(FocusShape.ROUNDED_RECTANGLE)
                                        .focusBorderColor(Color.GREEN).closeOnTouch()
                                        .disableFocusAnimation().enterAnimation(alIn)
                                        .exitAnimation(alOut).build();
                                guideCaseView.show();
                                // The listener is attached after show(); hide() runs when the 250
                                // ms exit animation ends.
                                alOut.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        guideCaseView.hide();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                        }
                    }, 400);
                } else if (2 == todaySignStatus) {
                    // Status 2 is the only status that leads to receiveSignReward. A device
                    // blocked by AdLimitManager is refused with a toast before any login is
                    // attempted.
                    if (AdLimitManager.getInstance().isSignBlocked()) {
                        ToastUtils.toast("此设备异常，不允许签到");
                        return;
                    }
                    // Receive type 2 goes through loginAndWxAuth, and every other type goes
                    // through plain login. Both paths refresh user info and then call
                    // receiveSignReward with the current sign config id.
                    if (2 == bean.getReceiveType()) {
                        HZWzLogin.OnLoginAuthListener authListener = new HZWzLogin.OnLoginAuthListener() {

                            @Override
                            public void onAuthSuccess() {
                                // 授权成功
                                showLoading();
                                UserInfoManager.getInstance().refreshUserInfo();
                                // mSignListBean is read when the callback fires, not when the slot
                                // is tapped, so a refresh in between supplies the newer config id.
                                // The receive type checked above is 2, so the comparison passed
                                // here evaluates to false.
                                mMoreSignPresenter.receiveSignReward(
                                        mSignListBean.getSignCfgId(),
                                        bean.getReceiveType() == 1);

                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtils.toast(msg);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onLoginSuccess() {
                                UserInfoManager.getInstance().refreshUserInfo();
                            }
                        };
                        LoginApi.getInstance().loginAndWxAuth(getActivity(), authListener);
                    } else {
                        HZWzLogin.OnUserLoginListener loginListener = new HZWzLogin.OnUserLoginListener() {
                            @Override
                            public void onVisitor() {

                            }

                            @Override
                            public void onSuccess() {
                                UserInfoManager.getInstance().refreshUserInfo();
                                showLoading();
                                // On this path the flag is true only when the receive type is 1.
                                mMoreSignPresenter.receiveSignReward(
                                        mSignListBean.getSignCfgId(),
                                        bean.getReceiveType() == 1);
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtils.toast(msg);
                            }

                            @Override
                            public void onCancel() {

                            }
                        };
                        LoginApi.getInstance().login(getActivity(), loginListener);
                    }
                } else {
                    // Any other status, such as 3, only shows the today-sign-complete tip.
                    ToastUtils.toast(R.string.hzwz_tips_today_sign_complete);
                }
            }
        });
        mEarnSignTaskAdapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<SignListBean.SignCond>() {
            @Override
            public void onItemChildClick(View view, SignListBean.SignCond bean, int position) {
                // Every tap on a task button marks the sign-task guide as seen, including taps on
                // completed tasks.
                EarnGuideManager.getInstance().markSignTaskGuided();
                if (bean.getStatus() == 2) {
                    ToastUtils.toast(R.string.hzwz_text_completed);
                    return;
                }
                // For a PRODUCT_DETAIL task whose target app is installed, the app is simply
                // launched. No stat is recorded and handleTaskListAction is skipped.
                if (TextUtils.equals(bean.getFuncOpt(),"PRODUCT_DETAIL") && !TextUtils.isEmpty(bean.getTargetAppPackageName()) && AppUtils.isInstallApp(bean.getTargetAppPackageName())) {
                    AppUtils.launchApp(bean.getTargetAppPackageName());
                    return;
                }
                if ("PRODUCT_DETAIL".equals(bean.getFuncOpt())) {
                    // funcParam must parse as an int app id before the entry stat can be recorded.
                    // A bad value is only logged, and the task still goes on.
                    try {
                        int id = Integer.parseInt(bean.getFuncParam());
                        PutStatHelper.getInstance().enterLocation(id,PutStatHelper.PutStatLocationEnumNew.LOC_EARN_SIGN_TASK.index);
                    } catch (Exception e) {
                        Log.e("TReyes","签到任务，参数异常：funcParam--"+bean.getFuncParam());
                        e.printStackTrace();
                    }
                }
                // OPEN_ERAM_MORE opens a dialog directly. Every other operation goes through
                // handleTaskListAction with source type 1 and task type SIGN_IN_TASKS.
                if("OPEN_ERAM_MORE".equals(bean.getFuncOpt())) {
                    DialogApi.getInstance().showEarmMoreDialog(getActivity(), null);
                }else{
                    handleTaskListAction(view, bean.getFuncType(), bean.getFuncOpt(), bean.getFuncParam(), bean.getTaskKey(), 1,"SIGN_IN_TASKS");
                }
            }
        });

        mEarnSignTaskMoreAdapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemChildClick(View view, AppSignTaskListBean.AppSignTaskBean bean, int position) {
                // The operate button and the whole row (below) do the same thing: record an entry
                // from the other-sign location and open the app's product detail by its id.
                PutStatHelper.getInstance().enterLocation(bean.getAppId(),PutStatHelper.PutStatLocationEnumNew.LOC_EARN_OTHER_SIGN.index);
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(bean.getAppId()));
            }
        });

        mEarnSignTaskMoreAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemClick(View view, AppSignTaskListBean.AppSignTaskBean bean, int position) {
                PutStatHelper.getInstance().enterLocation(bean.getAppId(),PutStatHelper.PutStatLocationEnumNew.LOC_EARN_OTHER_SIGN.index);
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(bean.getAppId()));
            }
        });

        mTvMakeMoney.setOnClickListener(v -> {
            // The configured entry from adTipsCfg takes priority; the random node is used only
            // when no entry has been set.
            if (ClickUtils.isFastDoubleClick(v)) return;
            if (null != enterConfigBean) {
                // 启动推荐
                startIntent(enterConfigBean);
                return;
            }
            if (null != nodesBean) {
                String pkgName = nodesBean.getPackageName();
                // With an empty package name nothing is opened, but the action is still reported.
                if(!TextUtils.isEmpty(pkgName)) {
                    if(AppUtils.isInstallApp(pkgName)) {
                        AppUtils.launchApp(pkgName);
                    } else {
                        QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", ""+nodesBean.getAppId());
                    }
                }
                RecommendManager.getInstance().reportAction(
                        nodesBean.getAppId(),
                        nodesBean.getAppVersionCode(),
                        nodesBean.getAppVersionName(), 10,
                        nodesBean.getPackageName());
            } else {
                ToastUtils.toast("数据异常，请重试");
            }
        });
    }

    private void loadBannerAd() {
        // Only onAdLoaded acts, by showing mLlAdBanner. Every other callback is empty, so a failed
        // or timed-out load changes nothing on screen.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getDAYINBANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow(WzAdInfo ad) {

            }

            @Override
            public void onAdShowError(WZAdError error) {

            }

            @Override
            public void onAdLoadTimeout(long sdkId) {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {

            }

            @Override
            public void onRewardReached(long timeoutMs) {

            }
        });
    }

    //任务列表跳转
    public void handleTaskListAction(View view, int funcType, String funcOpt, String funcParam, String taskKey, int sourceType, String taskType) {

        // Video-type tasks are rate-limited. The task type's last watch time plus QuickManager's
        // interval must have passed; otherwise the button starts a countdown and nothing runs. For
        // example, an interval of 30000 ms and a last watch 10000 ms ago give 10000 - 30000 < 0,
        // so the countdown branch is taken.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
            // The voice red-pocket task replaces taskType with its funcOpt, so its last watch time
            // is kept under its own key instead of the task type passed in.
            if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)) {
                taskType = funcOpt;
            }
            SdkLogger.debug2("pgaipc668", "点击签到任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey + "  taskType" + taskType);
            long watchVideoTime = QuickManager.INSTANCE.getWatchVideoTime(taskType);
            if (System.currentTimeMillis() - watchVideoTime - QuickManager.INSTANCE.getIntervalTime() < 0) {
                CountdownTextManager.getInstance().addPending(taskKey);
                CountdownTextManager.getInstance().startCountdown((TextView) view.findViewById(R.id.tv_operate), taskKey, taskType);
                return;
            }
        }

        // These copies are what QuickManager receives. For the three video operations funcParam is
        // replaced by the sign-in task ad location, and DRAW_VIDEO gets the literal showToast.
        String usedTaskType = taskType;
        String usedFuncParam = funcParam;
        if(TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) ||
                TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)
                || TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt)){
            usedFuncParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK();
        } else if(TextUtils.equals("DRAW_VIDEO", funcOpt)){
            usedFuncParam = "showToast";
        }

        QuickManager.INSTANCE.start(getActivity(), funcType, funcOpt, usedFuncParam, usedTaskType, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String modOpt) {
                // The count read here is written back plus one after the reward calls below.
                int am_sig_video_count = (int) SPUtils.get(watchVideoMaxNum, 0);
                DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();

                // The checks use the modOpt handed back by QuickManager. OPERATE_WATCH_VIDEO
                // claims its reward through the presenter, while OPERATE_NOVEL_VIDEO reports the
                // task through TaskRewardManager.
                if(TextUtils.equals("OPERATE_WATCH_VIDEO", modOpt)
                ){
                    mMoreSignPresenter.claimTaskReward(taskKey);
                }
                if(TextUtils.equals("OPERATE_NOVEL_VIDEO", modOpt)
                ) {
                    TaskRewardManager.getInstance().doReportTask(taskKey);
                }
                SPUtils.put(watchVideoMaxNum, am_sig_video_count + 1);
                // For source types 2 and 3, a stored time that is not today resets the count to 1
                // and stamps the current time, overwriting the increment just written. For
                // example, a count of 5 left from yesterday becomes 1, not 6. With the default 0L,
                // the first use also takes this reset.
                if (sourceType == 2 || sourceType == 3){
                    if (!DateUtils.isToday((long)SPUtils.get(watchVideoMaxNumTime,0L))) {
                        SPUtils.put(watchVideoMaxNumTime,System.currentTimeMillis());
                        SPUtils.put(watchVideoMaxNum, 1);
                    }
                }

                // After OPEN_NOTIFICATION succeeds, the whole page is reloaded.
                if (TextUtils.equals("OPEN_NOTIFICATION", modOpt)) {
                    getData();
                }

            }

            @Override
            public void onFail(String modOpt, String msg) {
                SdkLogger.debug2("pgaipc668", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }


            @Override
            public void onRewardResult(boolean isSuccess) {
                // Marks the task key as pending for the countdown whether or not the reward
                // succeeded.
                CountdownTextManager.getInstance().addPending(taskKey);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo adBean) {

            }
        });
    }

    /**
     * With a package name, this launches the installed app or opens its product detail by app id,
     * then reports action code 10; the app id must be numeric or parseInt throws. Without a
     * package name, it runs the entry's own funcOpt and funcParam and reports nothing.
     */
    private void startIntent(AdTipsBean.EnterConfigBean bean) {
        String appPackageName = bean.getAppPackageName();
        if(!TextUtils.isEmpty(appPackageName)) {
            if(AppUtils.isInstallApp(appPackageName)) {
                AppUtils.launchApp(appPackageName);
            } else {
                QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", bean.getAppId());
            }
            RecommendManager.getInstance().reportAction(Integer.parseInt(bean.getAppId()), 0, "", 10, bean.getAppPackageName());
        } else {
            QuickManager.INSTANCE.startWz(_mActivity, bean.getFuncOpt(), bean.getFuncParam());
        }
    }

    private AdTipsBean.EnterConfigBean enterConfigBean;
    /*
     * 推荐栏
     * */
    @Override
    public void adTipsCfg(AdTipsBean adTipsBean) {
        // A null or empty config hides the divider and the recommendation row.
        if(null == adTipsBean || null == adTipsBean.getList() || adTipsBean.getList().isEmpty()){
            line.setVisibility(View.GONE);
            mRlRecommend.setVisibility(View.GONE);
            return;
        }
        List<AdTipsBean.EnterConfigBean> list = new ArrayList<>();
        // Entries without an app id, or limited by AdLimitManager, are dropped. Only the first
        // remaining entry is shown, and it becomes the make-money button's target.
        for (int i=0;i<adTipsBean.getList().size();i++) {
            AdTipsBean.EnterConfigBean configBean = adTipsBean.getList().get(i);
            if(TextUtils.isEmpty(configBean.getAppId())) continue;
            boolean isLimited = AdLimitManager.getInstance().isAppLimited(configBean.getAppId());
            if(!isLimited)list.add(configBean);
        }
        if(list.size()>0){
            line.setVisibility(View.VISIBLE);
            mRlRecommend.setVisibility(View.VISIBLE);
            enterConfigBean = list.get(0);
            GlideUtils.with(_mActivity, enterConfigBean.getIconPath(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
            mTvAppName.setText(enterConfigBean.getTitle());
            // Reports action code 9 when the entry is displayed, while the click path reports 10.
            // parseInt requires a numeric app id.
            RecommendManager.getInstance().reportAction(Integer.parseInt(enterConfigBean.getAppId()),0, "", 9, enterConfigBean.getAppPackageName());
        } else {
            line.setVisibility(View.GONE);
            mRlRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSignConfig(SignListBean signListBean) {
        // Stops the swipe spinner and clears both loading overlays before rebuilding the sign
        // section.
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        updateSignUi(signListBean);
    }

    @Override
    public void updateSignList(AppSignTaskListBean appSignTaskListBean) {
        // Hides the recommendation row first, so a row that adTipsCfg showed earlier is hidden
        // again whenever this callback runs after it.
        line.setVisibility(View.GONE);
        mRlRecommend.setVisibility(View.GONE);
        mSwipe.setRefreshing(false);
        hideLoading(null);
        mLlMore.setVisibility(View.GONE);
        hideEmptyView(mLlMore);
        hideLoading();
        // A non-null list is shown even when it is empty; only a null bean or a null list falls
        // into the empty branch.
        if (null != appSignTaskListBean && null != appSignTaskListBean.getList()) {
            mRlMoreTitle.setVisibility(View.VISIBLE);
            mRvSignTaskMore.setVisibility(View.VISIBLE);
            mEarnSignTaskMoreAdapter.replaceAll(appSignTaskListBean.getList());
        } else {
            mRlMoreTitle.setVisibility(View.GONE);
            mRvSignTaskMore.setVisibility(View.GONE);
            // The empty view appears only when the last updateSignConfig found no sign conditions,
            // so a page with sign tasks shows no empty message.
            if (!isUpdateSignConfig) {
                mLlMore.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlMore.getLayoutParams();
                layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_100), 0, 0);
                mLlMore.setLayoutParams(layoutParams);
                showEmptyView("暂无签到推荐，请稍候再试", mLlMore);
                RecommendNodesBean recommendNodes = RecommendManager.getInstance().recommendNodes;
                if (null != recommendNodes && null != recommendNodes.getList() && recommendNodes.getList().size()>0) {
                    line.setVisibility(View.VISIBLE);
                    mRlRecommend.setVisibility(View.VISIBLE);

                    List<RecommendNodesBean.ListBean> list = recommendNodes.getList();
                    // nextInt(size) returns a value from 0 to size-1, for example 0 to 3 for four
                    // nodes, so any node can be chosen.
                    int sinPosition = new Random().nextInt(list.size());
                    nodesBean = list.get(sinPosition);
                    GlideUtils.with(_mActivity, nodesBean.getAppIcon(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
                    mTvAppName.setText(nodesBean.getAppName());
                    RecommendManager.getInstance().reportAction(nodesBean.getAppId(),
                            nodesBean.getAppVersionCode(),
                            nodesBean.getAppVersionName(), 9,
                            nodesBean.getPackageName());
                } else {
                    //强制请求一下
                    RecommendManager.getInstance().fetchRecommendNodes();
                }
            } else {
                hideEmptyView(mLlMore);
                mLlMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReportReward() {
        // Reloads with the loading view shown.
        showLoading();
        getData();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }
    @Override
    public void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isCountAlone) {
        // isCountAlone only toasts the amount. Otherwise reward type 2 queues a
        // WithdrawalToBalanceDialog and any other type queues an EarnWithdrawalSuccessDialog with
        // the amount. In every case user info and the page are refreshed afterwards.
        if (isCountAlone) {
            ToastUtils.toast(rewardBean.getShowRewardAmount() + "元已存入余额，请查收!~");
        } else {
            if (rewardBean.getRewardType() == 2) {
                //弹窗
                WithdrawalToBalanceDialog dialog = new WithdrawalToBalanceDialog(_mActivity);
                DialogQueueManager.INSTANCE.addTask(_mActivity, dialog, true);
            } else {
                EarnWithdrawalSuccessDialog dialog = new EarnWithdrawalSuccessDialog(getActivity(), rewardBean.getShowRewardAmount());
                DialogQueueManager.INSTANCE.addTask(_mActivity, dialog, true);
            }
        }
        UserInfoManager.getInstance().refreshUserInfo();
        getData();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // The flag is true only on the first showing (onFirstLoadRemoteData loads it then), so each
        // later return reloads.
        if (!isVisible){
            // getData runs here only when the callback passes false.
            getData();
        }
    }

    private void getData() {
        // The presenter refresh is handed to TaskExecutor instead of being called directly; its
        // results come back through the SignView callbacks.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... obj) {
                mMoreSignPresenter.refresh();
            }
        });
    }

    // 以今天为中心取前后各两天，不足处用占位项填充
    public List<SignListBean.SignReward> dealWithSignList(List<SignListBean.SignReward> list, boolean isFirstRound) {
        // Always returns five items: two before today, today at index 2 and two after. Today is
        // the first reward with todayNum > 0; its todayNum is the day number and its index anchors
        // the window. Slots that fall outside the list become getNullBean placeholders. The input
        // must not be empty, because when no reward matches, day stays 0 and the centre is
        // list.get(0).
        List<SignListBean.SignReward> result = new ArrayList<>();
        //第几天
        int day = 0;
        int leftTwoIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            // Stops at the first match, so any later reward with todayNum > 0 is ignored.
            if(0 < list.get(i).getTodayNum()){
                day = list.get(i).getTodayNum();
                leftTwoIndex = i;
                break;
            }
        }
        leftTwoIndex -= 2;

        //leftTwo
        int leftTwo = day - 2;

        //leftOne
        int leftOne = day - 1;

        //right
        int right = day + 1;

        //rightOne
        int rightOne = day + 2;

        // For example, today at index 1 gives leftTwoIndex -1, so slot 0 is a placeholder and slot
        // 1 is list[0].
        if (leftTwoIndex < 0) {
            //填充占位item
            result.add(getNullBean());
        } else {
            // The chosen rewards are the caller's own objects; their date text and background are
            // set in place.
            SignListBean.SignReward leftTwoBean = list.get(leftTwoIndex);
            // Labels wrap within a 7-day cycle: a number below 1 becomes day+5 for the slot two
            // back and day+6 for the slot one back. For example, day 2 found at index 2 labels the
            // two-back slot 7.
            leftTwo = leftTwo < 1 ? day + 5 : leftTwo;
            leftTwoBean.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian),leftTwo));
            result.add(leftTwoBean);
        }

        int leftOneIndex = leftTwoIndex + 1;
        if (leftOneIndex < 0) {
            //填充占位item
            result.add(getNullBean());
        } else {
            SignListBean.SignReward leftTwoBean = list.get(leftOneIndex);
            leftOne = leftOne < 1 ? day + 6 : leftOne;
            leftTwoBean.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian),leftOne));
            result.add(leftTwoBean);
        }



        // The centre has no bounds check; leftTwoIndex + 2 is the matched index, or 0 when nothing
        // matched.
        int bigCenterIndex = leftTwoIndex + 2;

        {
                SignListBean.SignReward leftTwoBean = list.get(bigCenterIndex);
                leftTwoBean.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian),day));
                result.add(leftTwoBean);
        }




        int rightIndex = bigCenterIndex + 1;
        if (rightIndex >= list.size()) {
            //填占位
            result.add(getNullBean());
        } else {
            SignListBean.SignReward leftTwoBean = list.get(rightIndex);

            // Numbers above 7 wrap back. Day 7 labels the next slot 1 (7-6) and the one after 2
            // (7-5), while day 6 gives 7 and then 1.
            right = right > 7 ? day - 6 : right;
            leftTwoBean.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian), right));
            result.add(leftTwoBean);
        }


        int rightOneIndex = bigCenterIndex + 2;
        if (rightOneIndex >= list.size()) {
            //填占位
            result.add(getNullBean());
        } else {
            SignListBean.SignReward leftTwoBean = list.get(rightOneIndex);
            rightOne = rightOne > 7 ? day- 5 : rightOne;
            leftTwoBean.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian), rightOne));
            result.add(leftTwoBean);
        }


        // The centre gets the max pocket, the two ends get the min pocket and slots 1 and 3 get
        // the mid pocket. Placeholders get a background too.
        for (int i = 0; i < result.size(); i++) {
            Drawable drawable;
            if (2 == i) {
                drawable = ResUtils.getDrawable(R.drawable.ic_earn_pocket_max);
            } else if (0 == i || result.size() - 1 == i) {
                drawable = ResUtils.getDrawable(R.drawable.ic_earn_pocket_min);
            } else {
                drawable = ResUtils.getDrawable(R.drawable.ic_earn_pocket_mid);
            }
            result.get(i).setBackground(drawable);
        }
        return result;
    }

    /**
     * Placeholder slot with setQm(true) and empty amount and date text; dealWithSignList sets its
     * background afterwards.
     */
    public SignListBean.SignReward getNullBean() {
        SignListBean.SignReward nullItem = new SignListBean.SignReward();
        nullItem.setQm(true);
        nullItem.setShowRewardAmount("");
        nullItem.setDateText("");
        return nullItem;
    }

    private void updateSignUi(SignListBean signListBean) {
        // Clears isUpdateSignConfig first. A null config, or one with no sign conditions, hides
        // the whole sign layout and leaves the flag false for updateSignList's empty-view check.
        isUpdateSignConfig = false;
        if (null == signListBean || null == signListBean.getSignConds() || signListBean.getSignConds().size() == 0) {
            mLayoutSign.setVisibility(View.GONE);
            return;
        }

        isUpdateSignConfig = true;
        hideEmptyView(mLlMore);
        mLlMore.setVisibility(View.GONE);
        // When EarnGuideManager says the guide is due, queues message 1001 with a 3000 ms delay.
        if (EarnGuideManager.getInstance().shouldShowSignGuide(getActivity())) {
            sendEmptyMessageDelayed(1001, 3000);
        }

        mRvSignTask.setVisibility(View.VISIBLE);

        //如果小卡片数据存在，更新小卡片
        if (null != signListBean.getRewards() && signListBean.getRewards().size() > 0) {
            // Each reward whose id equals the sign config id updates the shortcut, using
            // todaySignStatus 3 as the flag and that reward's amount.
            int signCfgId = signListBean.getSignCfgId();
            for (SignListBean.SignReward bean : signListBean.getRewards()) {
                if (signCfgId == bean.getId()) {
                    ShortcutManager2.getInstance().updateSignShortcut(signListBean.getTodaySignStatus() == 3, bean.getRewardAmount());
                }
            }
        }
        // isFirstRound is stored through SPUtils and defaults to true. The first config with
        // cycleSignStatus 1 clears it for good, and that call passes false to dealWithSignList.
        // Apart from that, both branches do the same work.
        boolean isFirstRound = SPUtils.getBoolean("isFirstRound", true);
        if (isFirstRound && 1 == signListBean.getCycleSignStatus()) {
            SPUtils.putBoolean("isFirstRound", false);
            mEarnSignAdapter.setTodaySignStatus(signListBean.getTodaySignStatus());
            mSignListBean = signListBean;
            mLayoutSign.setVisibility(View.VISIBLE);
            isFirstRound = false;
            mEarnSignAdapter.replaceAll(dealWithSignList(signListBean.getRewards(), isFirstRound));
            mEarnSignTaskAdapter.replaceAll(signListBean.getSignConds());
            mSignStatus = signListBean.getTodaySignStatus();
            updateSignListUi(signListBean.getTodaySignStatus());
        } else {
            mEarnSignAdapter.setTodaySignStatus(signListBean.getTodaySignStatus());
            mSignListBean = signListBean;
            mLayoutSign.setVisibility(View.VISIBLE);
            mEarnSignAdapter.replaceAll(dealWithSignList(signListBean.getRewards(), isFirstRound));
            mEarnSignTaskAdapter.replaceAll(signListBean.getSignConds());
            mSignStatus = signListBean.getTodaySignStatus();
            updateSignListUi(signListBean.getTodaySignStatus());
        }
    }

    /**
     * Statuses 1 and 2 show the task list with the description title. Status 3 hides the list,
     * switches the title and sets EarnGuideManager.signSuppressed. Any other value changes nothing
     * here.
     */
    private void updateSignListUi(int signStatus) {
        switch (signStatus) {
            case 1:
            case 2:
                mRvSignTask.setVisibility(View.VISIBLE);
                mCtvSignTitle.setText(getResources().getText(R.string.hzwz_text_sign_task_desc));
                break;

            case 3:
                mRvSignTask.setVisibility(View.GONE);
                mCtvSignTitle.setText(getResources().getText(R.string.hzwz_text_sign_task_sign));
                EarnGuideManager.getInstance().signSuppressed = true;
                break;
        }
    }
}
