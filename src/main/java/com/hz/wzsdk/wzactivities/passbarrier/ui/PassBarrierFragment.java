/*
 * Drives the level-challenge screen: it shows a five-level window of the user's progress, four
 * fixed bonus tasks and a reward history, and every level attempt or bonus claim goes through a
 * rewarded video. getData asks the presenter for user info, level config and the reward list, and
 * the presenter answers through the PassBarrierView callbacks, which rebuild the progress window
 * and task states from the server values. Ad callbacks and the presenter share mParamsMap: a click
 * fills it, onAdInfo uploads a record, updateCheckPointRecord stores the returned signParam in it,
 * and onRewardResult sends the reward request only when that signParam is present. A cooldown
 * stored per ad location through SPUtils gates replays and drives per-view countdown timers.
 */
package com.hz.wzsdk.wzactivities.passbarrier.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.http.EcpmUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.passbarrier.presenter.PassBarrierPresenter;
import com.hz.wzsdk.wzactivities.passbarrier.view.PassBarrierView;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierMyProBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierPassTaskBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述： 闯关
 */
public class PassBarrierFragment extends BaseCoreFragment implements PassBarrierView {

    /**
     * Filled in by the base class through the AutoInstantiate annotation; every server request in
     * this screen goes through it.
     */
    @AutoInstantiate
    private PassBarrierPresenter mPresenter;

    private NodeHeadView mNhvHead;
    private SwipeRefreshLayout mSwiper;
    //我的关卡进度
    private CustomGridView mGvMyproList; //我的关卡进度列表
    private PassBarrierMyProAdapter mMyProAdapter;
    private MultipleTextView mMtvMyproTitle; //我的关卡进度标题
    private MultipleTextView mMtvMyproMoney; //我的关卡进度金币
    private RelativeLayout mRlMyproGopass; //闯关按钮
    private ImageView mIvMyproLimit; //禁用闯关按钮图标
    private TextView mTvMyproGopass; //闯关按钮文本
    private TextView mTvMyproCountDown;  // 倒计时
    private PassBarrierMyProBean mMyProBean;
    //通关任务
    private RecyclerView mRcvTask; //任务列表
    private PassBarrierPassTaskAdapter mTaskAdapter;
    private PassBarrierPassTaskBean mPassTaskBean;
    //签到记录
    private RelativeLayout mRlRecordMain; //签到记录父布局
    private RecyclerView mRcvRecord; //签到记录列表
    private PassBarrierRecordAdapter mRecordAdapter;
    private RxTimerUtils mCountDownRxTimerUtils;

    /**
     * Request parameters shared by the click handlers, the ad callbacks and the presenter
     * callbacks; each new action clears it first, so a signParam from an earlier upload does not
     * carry over to the next claim.
     */
    private Map<String, Object> mParamsMap;

    /**
     * Server level number the user is on; a value above mServerMaxLevel means every level is
     * cleared, and values below 1 are raised to 1 in initMyProData.
     */
    private int mServerNowPass = 1;
    /**
     * Level count from the config, falling back to 50 when the server sends fewer than 5.
     */
    private int mServerMaxLevel = 50;
    /**
     * Non-zero blocks further attempts today: the go button is swapped for the limit icon and
     * unfinished tasks only show a toast.
     */
    private int mBanType = 0;
    /**
     * Set from MineInfo; 1 makes the first task claimable in updateTaskUi.
     */
    private int mWxBind = 0;
    /**
     * Time of the last accepted pull-to-refresh, used to ignore refreshes within 5000 ms of it.
     */
    private long lastRefreshTime;
    private boolean mIsCooling = false;

    /**
     * One running countdown per TextView, so a second cooldown on the same view replaces the first
     * and onDestroy can cancel them all.
     */
    private Map<View, RxTimerUtils> mTimeCountDownMap;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    /**
     * Builds the fragment with an empty argument bundle; nothing here reads arguments back.
     */
    public static PassBarrierFragment newInstance() {
        Bundle bundle = new Bundle();
        PassBarrierFragment fragment = new PassBarrierFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pass_barrier;
    }

    /**
     * Relies on the views, adapters and mParamsMap created in initView; it wires the header,
     * uploads an opening record, requests server data, and fills the lists with placeholder state
     * until the presenter answers.
     */
    @Override
    protected void initData() {
        mNhvHead.setupNodeTitle("OPEN_CLEAR_CLASS_ACT", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onFail(String s) {
            }

            @Override
            public void onResult2() {

            }
        });
        // recordType 0 marks the opening record; the signParam it returns is cleared by the next
        // click, which starts a fresh map.
        mParamsMap.clear();
        mParamsMap.put("recordType", 0);
        mPresenter.uploadCheckPointRecord(mParamsMap);
        getData();


        // Draws the progress window and task list from the default fields (level 1 of 50) so the
        // screen is not empty before updateCheckPointCfg arrives.
        initMyProData();
        initPassTask();

        //闯关任务列表
        mTaskAdapter.replaceAll(mPassTaskBean.getList());
        mMyProAdapter.replaceAll(mMyProBean.getList());
    }

    /**
     * Loads the banner into mAdBanner for the location from the shared ad config; its wrapper is
     * made visible only on onAdLoaded, so a failed load leaves it in its layout state.
     */
    private void loadBannerAd() {

        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getQGBANNER(), 0,
                new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoadTimeout(long activity) {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {

                    }

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowError(WZAdError adError) {

                    }

                    @Override
                    public void onRewardReached(long millisUntilFinished) {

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
                });
    }


    /**
     * Hooks up pull-to-refresh, the go-pass button, task item clicks and the limit icon.
     */
    @Override
    protected void initListener() {
        super.initListener();

        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Throttles refreshes: a pull within 5000 ms of the last accepted one just stops
                // the spinner, and the spinner is otherwise stopped by the presenter callbacks.
                if (System.currentTimeMillis() - lastRefreshTime > 5000) {
                    lastRefreshTime = System.currentTimeMillis();
                    mSwiper.setRefreshing(true);
                    getData();
                } else {
                    mSwiper.setRefreshing(false);
                }
            }
        });

        // The go-pass button starts a video for the current level, the same request the dialog's
        // confirm builds.
        mRlMyproGopass.setOnClickListener(view -> onGoPassClick(view));
        mTaskAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PassBarrierPassTaskBean.PassTaskBean>() {
            @Override
            public void onItemClick(View view, PassBarrierPassTaskBean.PassTaskBean passTaskBean, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // The first item with status 1 starts binding instead of a video; status 2 means
                // claimable, 1 unfinished and 3 already claimed.
                if (position == 0 && passTaskBean.getTaskStatus() == 1) {
                    //绑定微信
                    bindWx();
                } else {
                    mParamsMap.clear();
                    if (passTaskBean.getTaskStatus() == 2) {
                        //领取额外奖励
                        TextView textView = view.findViewById(R.id.tv_pass_barrier_passtask_item_status2);
                        mParamsMap.put("recordType", 1);
                        mParamsMap.put("taskId", passTaskBean.getTaskId());
                        mParamsMap.put("param", passTaskBean.getNowPro());
                        // type 1 tags the binding task's claim and type 2 the three level tasks;
                        // param carries the task's current progress.
                        if (position == 0) {
                            mParamsMap.put("type", 1);
                        } else {
                            mParamsMap.put("type", 2);
                        }
                        watchVideo(textView, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video());
                    } else if (passTaskBean.getTaskStatus() == 1) {
                        // An unfinished level task leads to playing the current level, so it is
                        // refused while mBanType is set.
                        if (mBanType != 0) {
                            ToastUtils.toast("今日活动已结束");
                            return;
                        }
                        //未完成，前往完成
                        TextView textView = view.findViewById(R.id.tv_pass_barrier_passtask_item_status1);
                        mParamsMap.put("recordType", 1);
                        mParamsMap.put("type", 0);
                        mParamsMap.put("param", mServerNowPass);
                        watchVideo(textView, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video());

                    } else if (passTaskBean.getTaskStatus() == 3) {
                        //已经完成
                        ToastUtils.toast("该任务已完成!");
                    }
                }

            }
        });

        // The limit icon replaces the go button when the day is blocked or all levels are cleared,
        // and only explains that.
        mIvMyproLimit.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            ToastUtils.toast("今日活动已结束,请明日再来看看吧~");
        });
    }

    /**
     * Three independent requests; each answer arrives through its own callback and may come in any
     * order.
     */
    private void getData() {
        mPresenter.loadUserInfo(); //查询用户信息
        mPresenter.requestCheckPointCfg(); // 查询闯关信息
        mPresenter.requestCheckPointRewardList(); //查询签到记录
    }


    @Override
    protected void initView() {
        // Created here because initData and every listener write into these maps.
        mParamsMap = new HashMap<>();
        mTimeCountDownMap = new HashMap<>();
        mSwiper = (SwipeRefreshLayout) findViewById(R.id.swipe_pass_barrier_main);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);

        // 我的关卡进度
        mGvMyproList = (CustomGridView) findViewById(R.id.gv_pass_barrier_mypro_list);
        // 设置适配器
        mMyProAdapter = new PassBarrierMyProAdapter(getActivity());
        mGvMyproList.setAdapter(mMyProAdapter);

        mMtvMyproTitle = (MultipleTextView) findViewById(R.id.mtv_pass_barrier_mypro_title);
        mMtvMyproMoney = (MultipleTextView) findViewById(R.id.mtv_pass_barrier_mypro_money);
        mRlMyproGopass = (RelativeLayout) findViewById(R.id.rl_pass_barrier_mypro_gopass);
        mIvMyproLimit = (ImageView) findViewById(R.id.iv_pass_barrier_mypro_limit);
        mTvMyproGopass = (TextView) findViewById(R.id.tv_pass_barrier_mypro_gopass);
        mTvMyproCountDown = (TextView) findViewById(R.id.tv_pass_barrier_mypro_countdown);

        //通关任务列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRcvTask = (RecyclerView) findViewById(R.id.rcv_pass_barrier_passtask_list);
        mRcvTask.setLayoutManager(mLayoutManager);
        mTaskAdapter = new PassBarrierPassTaskAdapter();
        mRcvTask.setAdapter(mTaskAdapter);

        //签到记录列表
        mRlRecordMain = (RelativeLayout) findViewById(R.id.rl_pass_barrier_record_main);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(mContext);
        mRcvRecord = (RecyclerView) findViewById(R.id.rcv_pass_barrier_record_list);
        mRcvRecord.setLayoutManager(mLayoutManager2);
        mRecordAdapter = new PassBarrierRecordAdapter();
        mRcvRecord.setAdapter(mRecordAdapter);


        //弹框推荐
        RecommendManager.getInstance().startPeriodicPopup( _mActivity);
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);

        //banner广告
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        loadBannerAd();
    }

    /**
     * Whenever the header exists, back shows its exit dialog and is consumed instead of closing
     * the fragment.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }


    /**
     * Rebuilds the five-level window around mServerNowPass and toggles the go button from the
     * level count and ban state.
     */
    private void initMyProData() {
        mMyProBean = new PassBarrierMyProBean();
        if (mServerNowPass < 1) {
            mServerNowPass = 1;
        }

        int startPass;
        int maxPass;
        // Picks the first of five shown levels: near the end the window is pinned to the last
        // five, otherwise it starts one before the current level. With 50 levels, current 1 shows
        // 1-5, current 7 shows 6-10, and current 48 gives 48+4=52>50 so it shows 46-50.
        if (mServerNowPass + 4 > mServerMaxLevel) {
            startPass = mServerMaxLevel - 4;
        } else {
            if (mServerNowPass >= 2) {
                startPass = mServerNowPass - 1;
            } else {
                startPass = 1;
            }

        }
        maxPass = startPass + 5;

        List<PassBarrierMyProBean.MyProBean> list = new ArrayList<>();
        for (int i = startPass; i < maxPass; i++) {
            PassBarrierMyProBean.MyProBean bean = new PassBarrierMyProBean.MyProBean();
            // Every fifth level number is marked big, e.g. 5, 10 or 50.
            bean.setBig(i % 5 == 0);
            bean.setLevelId(i + 1000);
            bean.setLevelName("第" + i + "关");
            bean.setStatus(1);
            // Levels below the current one get status 2 (passed) and the rest status 1; when
            // current exceeds the maximum all five are passed.
            if (mServerNowPass > i) {
                bean.setStatus(2);
            } else {
                bean.setStatus(1);
            }
            list.add(bean);
        }
        mMyProBean.setList(list);
        mMyProAdapter.replaceAll(list);

        //当前位于的关卡
        if (mServerNowPass > mServerMaxLevel) {
            mMtvMyproTitle.setPrefixText("恭喜您已全部通关");
            mMtvMyproTitle.setContentText("");
            mMtvMyproTitle.setSuffixText("");
            mRlMyproGopass.setVisibility(View.GONE);
            mIvMyproLimit.setVisibility(View.VISIBLE);
        } else {
            mMtvMyproTitle.setPrefixText("当前位于第");
            mMtvMyproTitle.setContentText("" + mServerNowPass);
            mMtvMyproTitle.setSuffixText("关");

            mRlMyproGopass.setVisibility(View.VISIBLE);
            mIvMyproLimit.setVisibility(View.GONE);

        }

        // Checked after the level branch so a ban hides the go button even when levels remain.
        if (mBanType != 0) {
            mRlMyproGopass.setVisibility(View.GONE);
            mIvMyproLimit.setVisibility(View.VISIBLE);
        }
    }


    // 闯关任务
    private void initPassTask() {
        // Builds the four tasks in a fixed order; updateTaskUi and the click handler address them
        // by index 0-3, so the order and count must stay as built here.
        mPassTaskBean = new PassBarrierPassTaskBean();
        List<PassBarrierPassTaskBean.PassTaskBean> list = new ArrayList<>();
        PassBarrierPassTaskBean.PassTaskBean bean1 = new PassBarrierPassTaskBean.PassTaskBean();
        bean1.setTaskId(20001);
        bean1.setTaskDesc("绑定微信即可领取奖励");
        bean1.setTaskIcon(R.drawable.icon_pass_barrier_passtask_item_wx);
        bean1.setTaskTitle("绑定微信");
        bean1.setTaskStatus(1);
        bean1.setMaxPro(1);
        bean1.setNowPro(0);
        list.add(bean1);

        PassBarrierPassTaskBean.PassTaskBean bean2 = new PassBarrierPassTaskBean.PassTaskBean();
        bean2.setTaskId(20002);
        bean2.setTaskDesc("完成今日首关，领取额外奖励");
        bean2.setTaskIcon(R.drawable.icon_pass_barrier_passtask_item_pass1);
        bean2.setTaskTitle("首次通关");
        bean2.setTaskStatus(1);
        bean2.setMaxPro(1);
        bean2.setNowPro(0);
        list.add(bean2);

        PassBarrierPassTaskBean.PassTaskBean bean3 = new PassBarrierPassTaskBean.PassTaskBean();
        bean3.setTaskId(20003);
        bean3.setTaskDesc("今日完成3关，领取额外奖励");
        bean3.setTaskIcon(R.drawable.icon_pass_barrier_passtask_item_pass3);
        bean3.setTaskTitle("完成3关");
        bean3.setTaskStatus(1);
        bean3.setMaxPro(3);
        bean3.setNowPro(0);
        list.add(bean3);

        PassBarrierPassTaskBean.PassTaskBean bean4 = new PassBarrierPassTaskBean.PassTaskBean();
        bean4.setTaskId(20004);
        bean4.setTaskDesc("今日闯过所有关卡，领取额外奖励");
        bean4.setTaskIcon(R.drawable.icon_pass_barrier_passtask_item_passall);
        bean4.setTaskTitle("完成所有关卡");
        bean4.setTaskStatus(1);
        // The all-levels task counts passed levels, so current level 7 shows 6 of 50.
        bean4.setMaxPro(mServerMaxLevel);
        bean4.setNowPro(mServerNowPass - 1);
        list.add(bean4);

        mPassTaskBean.setList(list);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RecommendManager.getInstance().stopPeriodicPopup();
        // Stops every cooldown timer so none keeps updating views or calling getData after the
        // fragment is gone.
        if (mTimeCountDownMap != null) {
            for (RxTimerUtils timer : mTimeCountDownMap.values()) {
                timer.cancel();
            }
            mTimeCountDownMap.clear();
        }
    }

    // 该方法会在Fragment可见时调用
    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        //处理可见时的逻辑
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    /**
     * Ignores double taps, then sends recordType 1, type 0 and the current level, with the
     * countdown text view as the cooldown target.
     */
    private void onGoPassClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        mParamsMap.clear();
        mParamsMap.put("recordType", 1);
        mParamsMap.put("type", 0);
        mParamsMap.put("param", mServerNowPass);
        watchVideo(mTvMyproCountDown, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video());
    }

    //更新关卡配置
    @Override
    public void updateCheckPointCfg(PassBarrierCfgBean bean) {
        // Stops the spinner before the null check so a failed load does not leave it spinning.
        mSwiper.setRefreshing(false);
        if (bean == null) {
            return;
        }

        // A count under 5 falls back to 50, which keeps mServerMaxLevel - 4 at 1 or more for the
        // window in initMyProData.
        if (bean.getMaxCheckpointNum() < 5) {
            mServerMaxLevel = 50;
        } else {
            mServerMaxLevel = bean.getMaxCheckpointNum();
        }
        mServerNowPass = bean.getCheckpointNum();
        mBanType = bean.getBanType();

        //我的关卡进度
        initMyProData();
        //闯关任务
        updateTaskUi(bean);

        // Shows the gold already received from the config.
        mMtvMyproMoney.setContentText("" + bean.getReceiveGoldNum());
    }

    /**
     * Keeps the signParam returned for an uploaded record; watchVideo sends the reward request
     * only when this value is present.
     */
    @Override
    public void updateCheckPointRecord(Map<String, Object> params, String result) {
        mSwiper.setRefreshing(false);
        if (result == null) {
            return;
        }
        mParamsMap.put("signParam", result);
    }

    //闯关成功后领取奖励
    @Override
    public void updateCheckPointReward(int gold) {
        // A zero or negative amount only shows a toast, with no dialog and no refresh.
        if (gold <= 0) {
            ToastUtils.toast("暂无奖励");
            return;
        }
        // Confirming refreshes and immediately starts the next level's video with the level number
        // held before the refresh answers; dismissing only refreshes.
        PassBarrierNoticeDialog dialog = new PassBarrierNoticeDialog(getActivity(), gold,
                new PassBarrierNoticeDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        getData();
                        mParamsMap.clear();
                        mParamsMap.put("recordType", 1);
                        mParamsMap.put("type", 0);
                        mParamsMap.put("param", mServerNowPass);
                        watchVideo(mTvMyproCountDown, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video());
                    }

                    @Override
                    public void onDismiss() {
                        getData();
                    }
                });
        // Queued rather than shown directly, so it waits behind other queued dialogs.
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog, false);

    }

    @Override
    public void updateCheckPointRewardFail(String errorMsg) {
        ToastUtils.toast(errorMsg);
    }

    @Override
    public void updateCheckPointRewardList(PassBarrierRewardBean bean) {
        mSwiper.setRefreshing(false);
        // An empty or missing list hides the whole history block.
        if (bean == null || bean.getList().size() == 0) {
            mRlRecordMain.setVisibility(View.GONE);
            return;
        }

        mRlRecordMain.setVisibility(View.VISIBLE);
        mRecordAdapter.replaceAll(bean.getList());
    }

    @Override
    public void updateUserInfo(MineInfo mineInfo) {
        if (mineInfo == null) {
            return;
        }
        // Passes no config, so only progress-based statuses are recomputed and the claimed-task
        // pass in updateTaskUi is skipped.
        mWxBind = mineInfo.getWxBind();
        updateTaskUi(null);
    }


    private void updateTaskUi(PassBarrierCfgBean bean) {
        // Does nothing until initPassTask has built the list.
        if (mPassTaskBean == null || mPassTaskBean.getList() == null || mPassTaskBean.getList().size() == 0) {
            return;
        }

        //绑定微信
        if (mWxBind == 1) {
            // A bound account makes task 0 claimable but never downgrades an already claimed task.
            mPassTaskBean.getList().get(0).setNowPro(1);
            if (mPassTaskBean.getList().get(0).getTaskStatus() != 3) {
                mPassTaskBean.getList().get(0).setTaskStatus(2);
            }
        }

        // Current level 2 or higher means one level is passed; otherwise the task resets to
        // unfinished at 0.
        if (mServerNowPass > 1) {
            //已完成1关
            mPassTaskBean.getList().get(1).setNowPro(1);
            if (mPassTaskBean.getList().get(1).getTaskStatus() != 3) {
                mPassTaskBean.getList().get(1).setTaskStatus(2);
            }

        } else {
            mPassTaskBean.getList().get(1).setNowPro(0);
            mPassTaskBean.getList().get(1).setTaskStatus(1);
        }

        if (mServerNowPass > 3) {
            //已完成3关
            mPassTaskBean.getList().get(2).setNowPro(3);
            if (mPassTaskBean.getList().get(2).getTaskStatus() != 3) {
                mPassTaskBean.getList().get(2).setTaskStatus(2);
            }
        } else {
            // Below the threshold the progress is levels passed, so current level 3 shows 2 of 3.
            mPassTaskBean.getList().get(2).setNowPro(mServerNowPass - 1);
            mPassTaskBean.getList().get(2).setTaskStatus(1);
        }

        // Done only after the last level; otherwise it shows levels passed against the maximum and
        // stays unfinished.
        if (mServerNowPass > mServerMaxLevel) {
            //已完成所有
            mPassTaskBean.getList().get(3).setNowPro(mServerMaxLevel);
            mPassTaskBean.getList().get(3).setMaxPro(mServerMaxLevel);
            if (mPassTaskBean.getList().get(3).getTaskStatus() != 3) {
                mPassTaskBean.getList().get(3).setTaskStatus(2);
            }
        } else {
            mPassTaskBean.getList().get(3).setNowPro(mServerNowPass - 1);
            mPassTaskBean.getList().get(3).setMaxPro(mServerMaxLevel);
            mPassTaskBean.getList().get(3).setTaskStatus(1);
        }

        //已领取
        if (bean != null && bean.getTaskList() != null && bean.getTaskList().size() > 0) {
            // Tasks whose ids appear in the config's task list are set to claimed with full
            // progress, overriding the progress-based status above.
            for (PassBarrierCfgBean.TaskBean taskBean : bean.getTaskList()) {
                if (taskBean.getTaskId() == mPassTaskBean.getList().get(0).getTaskId()) {
                    mPassTaskBean.getList().get(0).setTaskStatus(3);
                    mPassTaskBean.getList().get(0).setNowPro(mPassTaskBean.getList().get(0).getMaxPro());

                } else if (taskBean.getTaskId() == mPassTaskBean.getList().get(1).getTaskId()) {
                    mPassTaskBean.getList().get(1).setTaskStatus(3);
                    mPassTaskBean.getList().get(1).setNowPro(mPassTaskBean.getList().get(1).getMaxPro());

                } else if (taskBean.getTaskId() == mPassTaskBean.getList().get(2).getTaskId()) {
                    mPassTaskBean.getList().get(2).setTaskStatus(3);
                    mPassTaskBean.getList().get(2).setNowPro(mPassTaskBean.getList().get(2).getMaxPro());

                } else if (taskBean.getTaskId() == mPassTaskBean.getList().get(3).getTaskId()) {
                    mPassTaskBean.getList().get(3).setTaskStatus(3);
                    mPassTaskBean.getList().get(3).setNowPro(mPassTaskBean.getList().get(3).getMaxPro());

                }
            }
        }

        // Hands the adapter a new list copy rather than the backing list itself.
        List<PassBarrierPassTaskBean.PassTaskBean> list = new ArrayList<>();
        list.addAll(mPassTaskBean.getList());
        mTaskAdapter.replaceAll(list);

    }


    /**
     * 绑定微信
     */
    private void bindWx() {
        // Returns without starting the bind operation when LoginApi reports the user as
        // authorised.
        if (LoginApi.getInstance().isAuth()) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String method, String msg) {
                ToastUtils.toast(msg);
            }

            @Override
            public void onSuccess(String method) {
                // A successful bind refreshes user info, which marks task 0 claimable through
                // updateUserInfo.
                getData();
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean ifReward) {

            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }
        });
    }

    /**
     * Plays the video for the ad location vsoure unless its cooldown is still running, in which
     * case it only restarts the countdown on textView.
     */
    public void watchVideo(TextView textView, String vsoure) {
        // The last reward time is stored under the ad location key; 0 when none, so the first
        // watch is never in cooldown.
        long videoWatchTime = (long) SPUtils.get(vsoure, 0L);
        long timeDiff = (System.currentTimeMillis() - videoWatchTime);
        // Still cooling while elapsed time is below the interval: with a 30000 ms interval and a
        // watch 10000 ms ago, 10000-30000 = -20000, so the countdown shows the remaining 20 s.
        if ((timeDiff - QuickManager.INSTANCE.getIntervalTime()) < 0) {
            WatchVideoTime(textView, vsoure);  //说明是在时间限制内 在没有超过时 点击给提示
        } else {
            QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", vsoure, new QuickManager.OperateListener() {
                @Override
                public void onFail(String method, String msg) {

                }

                @Override
                public void onSuccess(String method) {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onRewardResult(boolean ifReward) {
                    // Stamps the reward time first so the countdown started next reads the new
                    // cooldown.
                    SPUtils.put(vsoure, System.currentTimeMillis());
                    WatchVideoTime(textView, vsoure); //计时开始
                    // Sends the claim only when an uploaded record has supplied signParam since
                    // the click cleared the map; rewardBeh records whether the ad granted its
                    // reward, and the ad fields come from QuickManager's current values.
                    if(mParamsMap.get("signParam")!=null && !TextUtils.isEmpty(mParamsMap.get("signParam").toString())) {
                        mParamsMap.put("rewardBeh",ifReward?1:0);
                        QuickManager quickManager = QuickManager.INSTANCE;
                        String ecm = EcpmUtils.formatEcpm(quickManager.ecpm);
                        mParamsMap.put("ecpm", ecm);
                        mParamsMap.put("uuid", quickManager.uuid);
                        mParamsMap.put("segmentName", quickManager.segmentName);
                        mParamsMap.put("adp", quickManager.adp);
                        mParamsMap.put("adType", quickManager.adType);
                        mParamsMap.put("placeId", quickManager.placeId);
                        mParamsMap.put("requestId", quickManager.requestId);
                        mParamsMap.put("adProviderKey", quickManager.adProviderKey);
                        mPresenter.requestCheckPointReward(mParamsMap);
                    }else{
                        Log.e("pgaipcpassbarrier", "signParam--->"+"为空");

                    }
                    // Refreshes in both branches so progress and history follow the new state.
                    getData();
                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {
                    Log.e("pgaipcpassbarrier", "ecpm--->"+adInfo.getEcpm());
                    Log.e("pgaipcpassbarrier", "adp--->"+adInfo.getNetworkPlacementId());
                    Log.e("pgaipcpassbarrier", "adType--->"+adInfo.getAdType());
                    // Adds the ad's placement and eCPM to the current action's params and uploads
                    // a record, whose answer supplies the signParam checked in onRewardResult.
                    mParamsMap.put("adp",adInfo.getNetworkPlacementId());
                    mParamsMap.put("ecpm",adInfo.getEcpm());
                    mPresenter.uploadCheckPointRecord(mParamsMap);
                }
            });
        }
    }


    /**
     * Starts a countdown on textView for whatever cooldown remains; if it has already expired
     * nothing happens.
     */
    public void WatchVideoTime(TextView textView, String videosource) {
        long videoWatchTime = (long) SPUtils.get(videosource, 0L);
         // Negative while cooling, so its absolute value is the time left: a watch 10 s ago with a
         // 30 s interval gives -20000, counted down from 20000 ms.
         long interval = System.currentTimeMillis() - videoWatchTime - QuickManager.INSTANCE.getIntervalTime();
        if (interval < 0) {
            interval = Math.abs(interval); //时间差
            //清空倒计时
            if (mTimeCountDownMap.get(textView) != null) {
                // Cancels a countdown already running on this view so two timers never write to
                // the same text.
                mCountDownRxTimerUtils = mTimeCountDownMap.get(textView);
                mCountDownRxTimerUtils.cancel();
            }

            mCountDownRxTimerUtils = RxTimerUtils.get();
            mCountDownRxTimerUtils.countdown(interval, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {
                    //闯关按钮倒计时时切换显示
                    if (mTvMyproCountDown.equals(textView)) {
                        // For the go button, the countdown text is swapped in for the go text
                        // while ticking.
                        textView.setVisibility(View.VISIBLE);
                        mTvMyproGopass.setVisibility(View.GONE);
                    }
                    textView.setText(DateUtils.millis2String(time, "ss") + "s 再闯");
                    mIsCooling = true;
                }

                @Override
                public void onComplete() {
                    // Removes this view's timer entry before restoring the text so a later
                    // cooldown starts from a clean map.
                    mTimeCountDownMap.remove(textView);
                    if (mTvMyproCountDown.equals(textView)) {
                        textView.setText("");
                        textView.setVisibility(View.GONE);
                        mTvMyproGopass.setVisibility(View.VISIBLE);

                    } else {
                        // Task views get back the label saved in their tag, or the default pass
                        // text when there is none.
                        if (textView.getTag() != null && !TextUtils.isEmpty(textView.getTag().toString())) {
                            textView.setText(textView.getTag().toString());
                        } else {
                            textView.setText("点击过关");
                        }
                    }
                    mIsCooling = false;
                    getData();

                }
            });
            // Registered after starting so the next cooldown on the same view or onDestroy can
            // cancel it.
            mTimeCountDownMap.put(textView, mCountDownRxTimerUtils);
        }
    }

}
