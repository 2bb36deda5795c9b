package com.hz.wzsdk.wzactivities.videotask.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;
import com.hz.wzsdk.wzactivities.videotask.presenter.VideoTaskPresenter;
import com.hz.wzsdk.wzactivities.videotask.view.VideoTaskView;

/**
 * 国民益起来: watch a video, report it to cplVideo/reward and get the reward, a limited number of
 * times a day with a cool-down between videos.
 */
public class VideoTaskFragment extends BaseCoreFragment implements VideoTaskView {

    /**
     * Time of the last rewarded video here; the cool-down counts from it.
     */
    static final String LAST_REWARD_TIME = "CPL_LOOK_GIFT_EARN_TIME";

    @AutoInstantiate
    VideoTaskPresenter mPresenter;

    private ImageView mIvBack;
    private TextView mTvProgress;
    private TextView mTvReward;
    private TextView mTvWatch;
    private TextView mTvRule;
    private VideoTaskCfgBean mCfg;
    private RxTimerUtils mTimer;

    public static VideoTaskFragment newInstance() {
        Bundle args = new Bundle();
        VideoTaskFragment fragment = new VideoTaskFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_task;
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvProgress = findViewById(R.id.tv_progress);
        mTvReward = findViewById(R.id.tv_reward);
        mTvWatch = findViewById(R.id.tv_watch);
        mTvRule = findViewById(R.id.tv_rule);
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(v -> pop());
        mTvWatch.setOnClickListener(this::onWatchClick);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mPresenter.loadConfig();
    }

    private void onWatchClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (mCfg == null || mCfg.getEnable() != 1) {
            ToastUtils.toast("活动暂未开启，晚点再来吧~");
            return;
        }
        if (mCfg.getFinishNum() >= mCfg.getTotalNum()) {
            ToastUtils.toast("今日次数已用完，明天再来吧~");
            return;
        }
        if (remainCoolTime() > 0) {
            ToastUtils.toast("视频冷却中，请稍后再来");
            return;
        }
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getCPLLOOKGIFTVIDEO(), new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String key) {
            }

            @Override
            public void onFail(String key, String msg) {
                ToastUtils.toast(msg);
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onRewardResult(boolean isRewardResult) {
                mPresenter.submitReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.adp, QuickManager.INSTANCE.uuid,
                        isRewardResult ? 1 : 0, QuickManager.INSTANCE.segmentName, QuickManager.INSTANCE.adProviderKey);
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {
            }
        });
    }

    /**
     * Milliseconds left of the cool-down after the last reward; zero or less when a video may start.
     */
    long remainCoolTime() {
        long last = SPUtils.getLong(LAST_REWARD_TIME, 0L);
        return QuickManager.INSTANCE.getIntervalTime() - (System.currentTimeMillis() - last);
    }

    private void updateUi() {
        mTvProgress.setText("今日进度 " + mCfg.getFinishNum() + "/" + mCfg.getTotalNum());
        mTvReward.setText("每看一个视频得 " + mCfg.getReward() + " 元");
        if (!TextUtils.isEmpty(mCfg.getRemark())) {
            mTvRule.setText(Html.fromHtml(mCfg.getRemark()));
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCfg.getEnable() != 1) {
            mTvWatch.setText("活动暂未开启");
        } else if (mCfg.getFinishNum() >= mCfg.getTotalNum()) {
            mTvWatch.setText("今日已完成");
        } else if (remainCoolTime() > 0) {
            mTimer = RxTimerUtils.get();
            mTimer.countdown(remainCoolTime(), new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long millis) {
                    mTvWatch.setText((millis + 999) / 1000 + "s 后可再看");
                }

                @Override
                public void onComplete() {
                    mTvWatch.setText("看视频领奖励");
                }
            });
        } else {
            mTvWatch.setText("看视频领奖励");
        }
    }

    @Override
    public void cfgSuccess(VideoTaskCfgBean cfg) {
        hideLoading(null);
        hideErrorView();
        if (cfg == null) {
            showErrorView();
            return;
        }
        mCfg = cfg;
        updateUi();
    }

    @Override
    public void cfgFail(String msg) {
        hideLoading(null);
        ToastUtils.toast(msg);
        showErrorView();
    }

    @Override
    public void rewardSuccess(VideoTaskRewardBean reward) {
        SPUtils.putLong(LAST_REWARD_TIME, System.currentTimeMillis());
        if (reward != null) {
            ToastUtils.toastReward(reward.getReward(), 2000);
        }
        mPresenter.loadConfig();
    }

    @Override
    public void rewardFail(String msg) {
        ToastUtils.toast(msg);
        mPresenter.loadConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
