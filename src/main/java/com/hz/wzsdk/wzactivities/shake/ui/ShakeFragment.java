/*
 * Runs a shake-for-reward page: it loads ads, shows the user's balance and other users' rewards,
 * and turns either a tap on the shake area or a strong accelerometer reading into a check through
 * the presenter. The presenter answers through the ShakeView callbacks: onDetail stores the latest
 * ShakeBean and redraws the page, onCheckResult opens the shake dialog, and onWithdrawResult shows
 * a success or bind dialog. Each of these paths ends by calling getData again, so the balance and
 * remaining count are refreshed after each reward or withdrawal. The stored shakeBean is shared by
 * the display, the shake limit check and the withdrawal balance check. Sensor, info-flow ad and
 * periodic popup resources are set up in initData and initView and released in onDestroy.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor.TaskCallback;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.BindDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.shakemodule.presenter.ShakePresenter;
import com.hz.wzsdk.wzactivities.shake.ui2.ShakeView;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

public class ShakeFragment extends BaseCoreFragment implements ShakeView, SensorEventListener {
    /**
     * Not assigned anywhere in this class; every presenter call below needs it to be non-null by
     * the time the listeners and getData run.
     */
    @AutoInstantiate
    ShakePresenter presenter;

    private ImageView mIvBack;
    private LottieAnimationView mLavShake;
    private RelativeLayout mRlShake;
    private TextView mTvShake;
    private RecyclerView mRvList;

    /**
     * Created once in initView; its showing state is what blocks new shake checks from taps, the
     * sensor and the success dialog's next button.
     */
    private ShakeDialog shakeDialog;
    private ShakeUserAdapter userAdapter;
    private MultipleTextView mTvReward;
    private TextView mTvRewardAgain;
    private LottieAnimationView mLavTips;
    private TextView mTvWithdrawal;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private NodeHeadView mNhvHead;

    private FrameLayout mAdContainer;

    private SensorManager sensorManager;

    /**
     * Latest detail from onDetail; it is null until the first successful fetch, and both
     * onCheckResult and withdrawal read it.
     */
    private ShakeBean shakeBean;

    @Override
    public boolean onBackPressedSupport() {
        // The head view is assigned in initView, so after that back shows its exit dialog and is
        // consumed instead of popping the fragment.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shake;
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvReward = findViewById(R.id.tv_reward);
        mTvRewardAgain = findViewById(R.id.tv_reward_again);
        mTvWithdrawal = findViewById(R.id.tv_withdrawal);
        mLavShake = findViewById(R.id.lav_shake);
        mRlShake = findViewById(R.id.rl_shake);
        mTvShake = findViewById(R.id.tv_shake);
        mRvList = findViewById(R.id.rv_list);
        mAdContainer = findViewById(R.id.ad_container);
        mLavTips = findViewById(R.id.lav_tips);
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        mNhvHead = findViewById(R.id.nhv_head);
        // The banner container is looked up on the line above, so this call must stay after the
        // findViewById block.
        loadBannerAd();
        shakeDialog = new ShakeDialog(_mActivity);


        // The info-flow ad placed here is released by destroyRealTimeInfoFlow in onDestroy.
        loadAd();

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new ShakeUserAdapter();
        mRvList.setAdapter(userAdapter);

        // Each success reported by the shake dialog triggers a fresh fetch, so the balance and
        // remaining count shown match the server.
        shakeDialog.setSuccessListener(this::getData);


        // Paired with stopPeriodicPopup in onDestroy; removing either side leaves the popup
        // schedule unbalanced.
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);


        mNhvHead.setupNodeTitle("OPEN_SHAKE_ACT", _mActivity, 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onFail(String nodeId) {

            }

            @Override
            public void onResult2() {
            }

            @Override
            public void onClose() {
                // Closing from the head view's exit flow leaves the page the same way as the back
                // icon.
                pop();
            }
        });

    }

    private void loadAd() {
        QuickManager.INSTANCE.showRealTimeInfoFlow(
                _mActivity,
                mAdContainer,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(),
                1,
                null,
                0,
                null);
    }

    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity,
                mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getYYYBANNER(),
                0,
                new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        // Only a successful load reveals the banner row; the other callbacks are
                        // empty, so nothing else changes its visibility.
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onRewardReached(long adId) {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError errorInfo) {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdShowError(WZAdError errorInfo) {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoadTimeout(long adId) {

                    }
                });
    }

    @Override
    protected void initData() {
        // The listener registered below is removed in onDestroy before super.onDestroy.
        sensorManager = (SensorManager) _mActivity.getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_GAME delivers frequent samples, so one physical shake can call
        // onSensorChanged many times. The listener stays registered until onDestroy; while the
        // fragment is hidden or paused its readings are ignored.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

    }

    @Override
    protected void initListener() {
        super.initListener();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        mRlShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects repeated taps in quick succession so one tap sends one check.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // No new check while a shake dialog is already up; the answer to this call arrives
                // in onCheckResult.
                if (shakeDialog != null && shakeDialog.isShowing()) {
                    return;
                }
                presenter.checkClockin();
            }
        });

        mTvWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }

                withdrawal();
            }
        });

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();

        // First load of the balance, the user list and the remaining count.
        getData();
    }

    private void getData() {
        // fetchDetail is started on the shared task executor instead of the calling thread; its
        // answer comes back through onDetail or onDetailFail.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                presenter.fetchDetail();
            }
        });
    }


    public static ShakeFragment newInstance() {

        // The arguments bundle is empty; the fragment needs no input.
        Bundle args = new Bundle();
        ShakeFragment fragment = new ShakeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }


    @Override
    public void onDetail(ShakeBean bean) {
        // A null bean leaves the previous display and the stored shakeBean unchanged.
        if (null != bean) {
            shakeBean = bean;
            userAdapter.replaceAll(bean.getList());

            mTvReward.setContentText(bean.getAvailableAmount() + "");
            // At 0.1 or more the balance counts as withdrawable: the large text and tip animation
            // show and the shortfall line hides.
            if (bean.getAvailableAmount() >= 0.1f) {
                mTvRewardAgain.setVisibility(View.GONE);
                mTvReward.setContentTextSize(DensityUtils2.dp2px(mContext, 27));

                mLavTips.setVisibility(View.VISIBLE);
                mLavTips.playAnimation();
            } else {
                mTvRewardAgain.setVisibility(View.VISIBLE);
                mTvReward.setContentTextSize(DensityUtils2.dp2px(mContext, 16));
                // Shortfall to the 0.1 threshold, e.g. an available amount of 0.03 gives about
                // 0.07, which is formatted and put into the tips string.
                String tmpAmount = WithdrawalFormatter.formatWithoutZeroDecimals(0.1f - bean.getAvailableAmount());
                mTvRewardAgain.setText(String.format(getContext().getResources().getString(R.string.hzwz_text_shake_tips), tmpAmount));
                mLavTips.setVisibility(View.GONE);
                mLavTips.cancelAnimation();
            }

            mTvShake.setText(String.format(getContext().getResources().getString(R.string.hzwz_text_shake_countdown), bean.getRemainNum()));
        }
    }


    @Override
    public void onDetailFail(String msg) {
        ToastUtils.toast(msg);
    }


    @Override
    public void onCheckResult(boolean success, String msg) {
        // Vibration and animation run whether or not the check succeeded, so the user always gets
        // feedback for a shake.
        DeviceUtils.vibratorShort();

        mLavShake.playAnimation();

        if (success) {
            // A missing detail is treated like an exhausted count, so no dialog opens before the
            // first fetch has succeeded.
            if (shakeBean == null || shakeBean.getRemainNum() <= 0) {
                ToastUtils.toast(R.string.hzwz_text_reward_get_limit);
            } else {
                // The dialog waits one second so the shake animation can play first;
                // showShakeDialog checks again whether it may open.
                mLavShake.postDelayed(() -> {
                    showShakeDialog();
                }, 1000);
            }
        } else {
            ToastUtils.toast(msg);
        }
    }

    private void showShakeDialog() {
        // Guards the delayed call: the activity may be finishing or a dialog may have opened
        // during the one-second wait.
        if (_mActivity.isFinishing() || shakeDialog.isShowing()) {
            return;
        }
        // Shown through the shared dialog queue rather than directly, so it does not overlap other
        // queued dialogs.
        DialogQueueManager.INSTANCE.addTask(_mActivity, shakeDialog);
    }

    @Override
    public void onWithdrawResult(boolean success, int clientType, String msg) {
        if (!success) {
            ToastUtils.toast(msg + "");
            return;
        }

        AdDialog adDialog = null;
        // Type 3 gets the success dialog with a continue action; any other client type gets the
        // bind dialog, which leads to bindWx.
        if (clientType == 3) {
            // 提示弹框
            CommonWithdrawalSuccessDialog successDialog = new CommonWithdrawalSuccessDialog(_mActivity, "提现成功", msg, getString(R.string.hzwz_text_withdrawal_success_desc2), "继续摇", "shake");
            adDialog = successDialog;
            successDialog.setListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
                @Override
                public void onNextClick() {
                    successDialog.dismiss();
                    // Same rule as a tap: no new check while a shake dialog is open.
                    if (shakeDialog != null && shakeDialog.isShowing()) {
                        return;
                    }
                    presenter.checkClockin();
                }

            });
        } else {
            BindDialog bindDialog = new BindDialog(
                    _mActivity,
                    "微信提现失败",
                    getString(R.string.hzwz_text_withdrawal_success_desc3),
                    "我知道了");
            bindDialog.setListener(new BindDialog.BindResultListener() {
                @Override
                public void onSuccess() {
                    bindWx();
                }
            });
            adDialog = bindDialog;
        }

        // The dialog is queued before the refresh; getData runs for both dialog types, since the
        // withdrawal changed the balance.
        DialogQueueManager.INSTANCE.addTask(_mActivity, adDialog, true);

        getData();
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // values hold acceleration in m/s² along x, y and z; at rest gravity adds about 9.8 on the
        // axis pointing up, which is why z has the higher limit.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // The comparisons are signed: a reading of -18 on x does not count, but 16 on x or 21
            // on z does.
            if (x > 15 || y > 15 || z > 20) {
                // Readings are ignored while the fragment is not visible to the user or while a
                // shake dialog is open.
                if (!isSupportVisible() || (shakeDialog != null && shakeDialog.isShowing())) {
                    return;
                }
                // One shake gives many readings above the limits before the dialog shows (1 s
                // after the check's answer), so, as a tap on the shake area, it checks only once.
                if (ClickUtils.isFastDoubleClick(mRlShake, 2000)) {
                    return;
                }

                // Same entry point as tapping the shake area, so both paths end in onCheckResult.
                presenter.checkClockin();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroy() {
        // Unregistering first stops readings from reaching a destroyed fragment, since the
        // listener stays registered until here.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        // Releases the info-flow ad loaded by loadAd.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();

        // 释放推荐管理器资源
        RecommendManager.getInstance().stopPeriodicPopup();

        super.onDestroy();
    }


    @Override
    public void onSupportVisible(boolean hidden) {
        // Queued group dialogs held back while the page was hidden are shown each time it becomes
        // visible again.
        super.onSupportVisible(hidden);

        // 显示待展示的组弹框
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    /**
     * 提现
     */
    private void withdrawal() {
        //判断是否登录？ 是否绑定微信
        if (!HZWzLogin.isLoggedIn()) {
            //未登录
            BindDialog bindDialog = new BindDialog(
                    _mActivity,
                    "微信到账失败",
                    "您还未登录会员，请前往登录再提现！",
                    "登录会员");
            bindDialog.setListener(new BindDialog.BindResultListener() {
                @Override
                public void onSuccess() {
                    bindWx();
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, bindDialog);
            return;
        }

        //已经登录，判断是否绑定微信
        boolean hasWxBinded = false;

        // A missing user info object counts as not bound, the same as any WeChat bind value other
        // than 1.
        if (UserInfoManager.getInstance().getUserInfo() != null
                && UserInfoManager.getInstance().getUserInfo().getWxBind() == 1) {
            hasWxBinded = true;
        }
        if (!hasWxBinded) {
            //需要绑定微信
            BindDialog bindDialog = new BindDialog(
                    _mActivity,
                    "微信到账失败",
                    "您还未绑定微信，请前往绑定再提现！",
                    "绑定微信");
            bindDialog.setListener(new BindDialog.BindResultListener() {
                @Override
                public void onSuccess() {
                    bindWx();
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, bindDialog);
            return;
        }
        //判断金钱
        if (null != shakeBean) {
            // Scaled to hundredths: 0.08 gives 8, below 10, so it is refused; 0.1 gives 10 and
            // passes. This matches the 0.1 threshold in onDetail.
            if (shakeBean.getAvailableAmount() * 100.0f < 10.0f) {
                //不允许提现
                ToastUtils.toast("可提现余额不足");
                return;
            }
        }
        //是否风控
        if (AdLimitManager.getInstance().isWithdrawBlocked()) {
            ToastUtils.toast("此设备异常，不允许提现");
            return;
        }
        presenter.withdraw();
    }

    /**
     * 绑定微信
     */
    private void bindWx() {
        //绑定微信
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.toast(msg);
            }

            @Override
            public void onRewardResult(boolean success) {
            }
        });
    }
}
