/*
 * Shows a red-pocket group screen: a list of unclaimed entries with random avatars that grows on a
 * timer. Tapping an unclaimed entry opens a dialog whose open action runs several checks in order:
 * a minimum interval stored in SPUtils, login, and Alipay binding. Only then does it call
 * mPresenter.checkGroup. The presenter answers through the RedPocketView callbacks. checkSuccess
 * plays a reward video, onRewardResult stamps the time and requests payment with the video's ecpm,
 * and onPaySuccess marks the tapped entry claimed and refreshes the total. selectItem and
 * selectPosition carry the tapped entry from the click to the pay result.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AliPayAuthDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalToBalanceDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.presenter.RedGroupPresenter;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPocketView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedPocketGroupFragment extends BaseCoreFragment implements RedPocketView {

    /**
     * Created in initData; startTimer cancels and reuses it, and onSupportInvisible cancels it.
     */
    private RxTimerUtils dataTimer;
    private RecyclerView recyclerView;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private VideoRedPocketAdapter mAdapter;
    private LinearLayout llMoneyDetail;
    /**
     * The latest open dialog, dismissed when login, binding, video or check results move the flow
     * on.
     */
    private VideoRedPocketOpenDialog dialog;
    private NodeHeadView mNhvHead;
    private MultipleTextView tvPrice;
    private ImageView ivClose;

    /**
     * Never assigned in this class; it carries AutoInstantiate and must be set before initView
     * runs, since initView calls it directly.
     */
    @AutoInstantiate
    RedGroupPresenter mPresenter;

    public static RedPocketGroupFragment newInstance() {
        return new RedPocketGroupFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_pocket_group;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        llMoneyDetail = (LinearLayout) findViewById(R.id.ll_money_detail);
        tvPrice = (MultipleTextView) findViewById(R.id.tv_price);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        // The banner loads at once; its container row only changes when the ad reports loaded.
        loadBannerAd();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VideoRedPocketAdapter();
        recyclerView.setAdapter(mAdapter);
        // Group info is requested as soon as the views exist, before initData seeds the list.
        mPresenter.requestGroupInfo();
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);
        // Pairs with showPendingDialog in onSupportVisible.
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity,1);


    }

    private void loadBannerAd() {
        // Only onAdLoaded acts, by making mLlAdBanner visible; every other callback is a no-op, so
        // a failed or timed-out ad leaves the row as laid out.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getZFBBANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoadTimeout(long progress) {

            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(WZAdError error) {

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
            public void onAdClosed() {

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onRewardReached(long timeoutMs) {

            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(v -> onCloseClick(v));
        llMoneyDetail.setOnClickListener(v -> {
        });
        // Fast double taps and already claimed entries are ignored. Otherwise the bean and its
        // position are stored so onPaySuccess can update that same row later.
        mAdapter.setOnItemClickListener((view, bean, position) -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            if (bean.isHasGot()) {
                return;
            }
            selectPosition = position;
            selectItem = bean;
            showVideoRedPocketDialog(bean.getAvatar());
        });
    }

    private void onCloseClick(View view) {
        pop();
    }


    @Override
    protected void initData() {
        // The header's close action pops this fragment, just like ivClose does.
        mNhvHead.setupNodeTitle("OPEN_ALIPAY_RED_POCKET_GROUP", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onFail(String errorMessage) {

            }

            @Override
            public void onResult2() {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
        dataTimer = RxTimerUtils.get();
        // Seeds five unclaimed entries with zero money. nextInt(30)+1 gives 1..30, so avatars run
        // from "/avatar/1.jpg" (draw 0) to "/avatar/30.jpg" (draw 29).
        List<VideoRedPocketBean> beans = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            VideoRedPocketBean bean = new VideoRedPocketBean();
            bean.setHasGot(false);
            bean.setMoney(0);
            bean.setAvatar("/avatar/" + (random.nextInt(30) + 1) + ".jpg");
            beans.add(bean);
        }
        mAdapter.replaceAll(beans);

        // Posted so the scroll runs after the RecyclerView has laid out; position 4 is the last of
        // the five seeds.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(4);
            }
        });
        startTimer();
    }

    /**
     * Appends one entry every 3000 ms until the list holds 20, then cancels itself. From the five
     * seeds that takes 15 ticks, about 45 s. It cancels any running interval first, so calls from
     * initData and onSupportVisible keep a single tick running.
     */
    private void startTimer() {
        Random random = new Random();

        if (dataTimer != null) {
            dataTimer.cancel();
            dataTimer.interval(3000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    if (mAdapter.getData().size() < 20) {
                        VideoRedPocketBean bean = new VideoRedPocketBean();
                        bean.setHasGot(false);
                        bean.setMoney(0);
                        bean.setAvatar("/avatar/" + (random.nextInt(30) + 1) + ".jpg");
                        mAdapter.add(bean);
                        // Follows the newest entry, whose index is size - 1.
                        recyclerView.smoothScrollToPosition(mAdapter.getDataSize() - 1);
                    } else {
                        dataTimer.cancel();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Set from the video's ad info in onAdInfo and sent with requestVideoPay. It stays at its
     * previous value (0 at first) when parsing fails.
     */
    private double ecpm;
    /**
     * SPUtils key holding the time of the last reward result. Both the interval check and the
     * dialog countdown read it.
     */
    private final String LOOP_VIDEO_RED_POCKET_TIME = "loop_video_red_pocket_time";


    /**
     * Runs when the open dialog is confirmed. Example: with intervalTime 10000 and the last reward
     * 4000 ms ago, adTime is 4000 < 10000, so it toasts and stops. With no stored time the default
     * 0 makes adTime the current epoch time, which passes.
     */
    private void requestVideoRedPocket() {

        //广告之间最小间隔
        long adTime = System.currentTimeMillis() - SPUtils.getLong(LOOP_VIDEO_RED_POCKET_TIME, 0);
        if (adTime < intervalTime) {
            Log.e("RedPocket", "---click count---" + adTime);
            ToastUtils.toast("手速太快了，休息一会儿再抢吧");
            return;
        }

        // Not logged in: log in, then fetch fresh user info. alipayBind 1 continues to checkGroup;
        // anything else dismisses the open dialog and asks for Alipay authorisation with type 1.
        if (!HZWzLogin.isLoggedIn()) {
            HZWzLogin.login(_mActivity, "", new HZWzLogin.OnUserLoginListener() {
                @Override
                public void onSuccess() {
                    UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoCallback() {
                        @Override
                        public void onSuccess(MineInfo userInfo) {
                            if (userInfo != null && userInfo.getAlipayBind() == 1) {
                                mPresenter.checkGroup();
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                showAuthAlipayDialog(1, false);
                            }
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            ToastUtils.toast(errorMessage);
                        }
                    });
                }

                @Override
                public void onFail(String errorMessage) {
                    ToastUtils.toast(errorMessage);

                }

                @Override
                public void onVisitor() {

                }

                @Override
                public void onCancel() {
                    ToastUtils.toast("登录取消");
                }
            });
        } else {

            // Logged in: uses the cached user info, and a null info counts as unbound.
            if (dialog != null) dialog.dismiss();
            MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
            if (mineInfo == null || mineInfo.getAlipayBind() != 1) {
                showAuthAlipayDialog(1, false);
            } else {
                mPresenter.checkGroup();
            }
        }
    }

    /**
     * The local dialog shadows the field, so the open dialog reference is untouched. On auth
     * success, type 1 resumes at checkGroup, before any video. Any other type (3 after a reward)
     * pays straight away with the saved ecpm and the hasVideo flag.
     */
    private void showAuthAlipayDialog(final int type, final boolean hasVideo) {
        AliPayAuthDialog dialog = new AliPayAuthDialog(_mActivity, selectItem != null ? selectItem.getAvatar() : "", new AliPayAuthDialog.AuthCallback() {
            @Override
            public void onSuccess() {
                if (type == 1) {
                    mPresenter.checkGroup();
                } else {
                    showLoading();
                    mPresenter.requestVideoPay(ecpm, hasVideo ? 1 : 0);
                }
            }

            @Override
            public void cancel() {

            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }


    /**
     * Builds a fresh bean just for the success dialog, reusing the tapped avatar; the list entry
     * itself is updated in onPaySuccess.
     */
    private void showSuccessGetDialog(float money) {
        VideoRedPocketBean data = new VideoRedPocketBean();
        data.setAvatar(selectItem != null ? selectItem.getAvatar() : "");
        data.setMoney(money);
        VideoRedPocketGetDialog dialog = new VideoRedPocketGetDialog(_mActivity, data);
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }


    /**
     * Set on item click. The auth dialog reads it for the avatar and onPaySuccess reads it to mark
     * the entry claimed.
     */
    private VideoRedPocketBean selectItem;
    private int selectPosition;
    /**
     * Read once when the fragment is created and compared with millisecond differences, so it is
     * in milliseconds.
     */
    private long intervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();

    private void showVideoRedPocketDialog(String avatar) {
        // The open listener re-enters requestVideoRedPocket, which repeats the interval check
        // itself.
        dialog = new VideoRedPocketOpenDialog(_mActivity, avatar);
        dialog.setOnOpenListener(() -> requestVideoRedPocket());
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        // Countdown is the rest of the interval. Example: intervalTime 10000 and last reward 4000
        // ms ago gives 6000.
        dialog.startCountdown(intervalTime - (System.currentTimeMillis() - SPUtils.getLong(LOOP_VIDEO_RED_POCKET_TIME, 0)));
    }

    private void showWithdrawToBalanceDialog() {
        WithdrawalToBalanceDialog dialog = new WithdrawalToBalanceDialog(_mActivity);
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    /**
     * Skips the first visibility and leaves the first start to initData; after that each return
     * restarts list growth.
     */
    @Override
    public void onSupportVisible(boolean isFirstVisible) {
        super.onSupportVisible(isFirstVisible);
        if (!isFirstVisible) {
            startTimer();
        }
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    /**
     * The total is fetched once here and again after each successful pay.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        mPresenter.requestTotalMoney();
    }

    /**
     * Stops list growth while hidden; onSupportVisible restarts it.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (dataTimer != null) {
            dataTimer.cancel();
        }
    }

    /**
     * Success result of checkGroup. It starts the reward video for the group's ad location through
     * QuickManager.
     */
    @Override
    public void checkSuccess() {
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getHong_bao_group_video(), new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String admName) {
            }

            @Override
            public void onVideoPlayComplete() {

            }

            // Ad info arrives once the video is shown: the open dialog is dismissed and the ecpm
            // string is parsed. A bad ecpm is swallowed and keeps the earlier value.
            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

                Log.e("pgaipcredgroup", "-onRewardVideoShown-->");
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    ecpm = Double.parseDouble(wzAdInfo.getEcpm());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onRewardResult(boolean hasVideo) {
                // The timestamp is stored at the reward result, not at the click, so the interval
                // counts from the last finished video.
                SPUtils.putLong(LOOP_VIDEO_RED_POCKET_TIME, System.currentTimeMillis());
                MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
                // Binding is checked again. Type 3 makes a later auth success pay directly,
                // without replaying the video.
                if (mineInfo != null && mineInfo.getAlipayBind() == 1) {
                    showLoading();
                    mPresenter.requestVideoPay(ecpm, hasVideo ? 1 : 0);
                } else {
                    showAuthAlipayDialog(3, hasVideo);
                }
            }

            @Override
            public void onFail(String modOpt, String msg) {
                SdkLogger.logFailure("liming", "失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }
        });
    }

    /**
     * Check failure ends the flow: toast the message and close the open dialog.
     */
    @Override
    public void checkFail(String errorMsg) {
        ToastUtils.toast(errorMsg);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPaySuccess(VideoPayBean bean) {
        hideLoading();
        if (bean != null) {
            // rewardType 1 means paid to Alipay and shows the success dialog. 2 means Alipay
            // failed and the amount went to balance, which also shows the balance dialog. Any
            // other value is the daily Alipay limit toast.
            if (bean.getRewardType() == 1) {
                showSuccessGetDialog(bean.getReward());
            } else if (bean.getRewardType() == 2) {
                ToastUtils.toast("支付宝到账失败，" + WithdrawalFormatter.formatWithoutZeroDecimals(bean.getReward()) + "元已存入余额");
                showWithdrawToBalanceDialog();
            } else {
                ToastUtils.toast("今天支付宝提现已达上限，活动奖励" + WithdrawalFormatter.formatWithoutZeroDecimals(bean.getReward()) + "元已划入余额");
            }
            // The entry is marked claimed whatever the reward type, and the adapter redraws that
            // row. The guard keeps a missing selection from skipping the total refresh.
            try {
                selectItem.setHasGot(true);
                selectItem.setMoney(bean.getReward());
                selectItem.setRewardType(bean.getRewardType());
                mAdapter.notifyItemChanged(selectPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPresenter.requestTotalMoney();
        }
    }

    @Override
    public void onPayFail(String errorMessage) {
        hideLoading();
        // Refreshes cached user info so later binding checks read current data.
        UserInfoManager.getInstance().refreshUserInfo();
        ToastUtils.toast(errorMessage);
    }

    @Override
    public void getTotalMoneySuccess(RedGroupResponse bean) {
        if (bean != null) {
            // Shows the total reward with trailing zero decimals dropped.
            tvPrice.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(bean.getTotalReward()));
        }
    }

    @Override
    public void getTotalMoneyFail(String errorMessage) {

    }

    @Override
    public boolean onBackPressedSupport() {
        // While the header exists, back shows its exit dialog and consumes the press.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the periodic popup started in initView.
        RecommendManager.getInstance().stopPeriodicPopup();
    }
}
