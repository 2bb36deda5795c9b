/*
 * Shows a reward dialog for catch-up, on-the-hour or early clock-in, where the gold is collected
 * by watching a rewarded video. bindViews sets the texts and a random gold figure for the scene,
 * then refreshWatchCountdown compares the stored last-watch time with the configured video
 * interval and either runs a countdown with the claim button hidden or shows the button at once. A
 * click repeats the same interval check, then starts the video through QuickManager and passes the
 * ad details to RewardListener. The shared timer is restarted by each refresh and cancelled on
 * dismiss.
 */
package com.hz.wzsdk.wzactivities.clockin.ui;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

import java.util.Random;

public class DayClockInRewardDialog extends AdDialog {

    /**
     * Suffix for the stored last-watch key, and the tag passed to QuickManager when starting the
     * video.
     */
    private String clockType="hour_clock";
    /**
     * Minimum milliseconds between two reward videos, read from the static config when the dialog
     * is built.
     */
    private long videoIntervalMillis = StaticConfigManager.getInstance()
            .getConfig().getVideoIntervalTime();
    private int scene;
    private int position;
    private int rewardType;
    private Activity activity;

    /**
     * scene picks the texts and rewardType in bindViews; position is only passed back through
     * RewardListener.
     */
    public DayClockInRewardDialog(Activity activity, int scene, int position) {
        super(activity);

        this.activity = activity;
        this.scene = scene;
        this.position = position;
        // Back press and outside taps are disabled, so in this class the dialog closes through the
        // close icon or a failed video request.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.95f);
        this.timer = RxTimerUtils.get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_day_clock_in;
    }

    private ImageView closeView;
    private TextView titleView;
    private TextView tipsView;
    private RelativeLayout signInLayout;
    private TextView signInButton;
    private TextView watchTipsView;
    private TextView watchCountView;
    private MultipleTextView goldView;


    /**
     * The timer is cancelled after the dialog closes, so countdown callbacks stop updating views
     * that are no longer shown.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        // 关闭对话框时停止计时器
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void bindViews() {
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        signInLayout = findViewById(R.id.rl_sign_in);
        signInButton = findViewById(R.id.tv_sign_in);
        watchTipsView = findViewById(R.id.tv_watch_tips);
        watchCountView = findViewById(R.id.tv_watch_count);
        goldView = findViewById(R.id.tv_gold);
        Random random = new Random();
        // nextInt(10889) gives 0 to 10888, so the displayed gold is between 8000 and 18888.
        int randomNumber = random.nextInt(10889) +8000;
        goldView.setContentText("+"+randomNumber);
        // Any scene other than 0, 2 or 3 keeps the layout's default texts and leaves rewardType at
        // 0.
        switch (scene) {
            case 0: // 补签
                titleView.setText("补签");
                tipsView.setText("立即补签获取奖励");
                signInButton.setText("立即补签");
                rewardType = 3;
                break;
            case 2: // 领取金币
                titleView.setText("整点领金币");
                tipsView.setText("整点签到获取奖励");
                signInButton.setText("立即领取");
                rewardType = 2;
                break;
            case 3: // 提前签到
                titleView.setText("提前签到");
                tipsView.setText("提前签到获取奖励");
                signInButton.setText("立即签到");
                rewardType = 1;
                break;
        }
        refreshWatchCountdown();
    }

    private RxTimerUtils timer;


    // 刷新视频观看剩余时间的倒计时
    private void refreshWatchCountdown() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastWatchTime = SPUtils.getLong("loop_watch_reward_time_" + clockType, 0);
        // With no stored time the default 0 makes leftTime strongly negative, so the button shows
        // at once. For example, with a 30000 ms interval and a video watched 10500 ms ago,
        // leftTime is 19500 and the label reads 19 seconds.
        long leftTime = videoIntervalMillis - (currentTimeMillis - lastWatchTime);
        Log.d("DayClock", "-----leftTime-----" + leftTime);
        if (leftTime > 0) {
            watchCountView.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
            watchTipsView.setVisibility(View.GONE);
            String result = (leftTime / 1000) + "秒后领取";
            // Integer division rounds 1 to 999 ms down to 0, so it is shown as 1 second instead.
            if (leftTime / 1000 == 0) {
                result = (leftTime / 1000 + 1) + "秒后领取";
            }
            watchCountView.setText(result);
            // A running countdown is cancelled first, so two countdowns never write to the same
            // label.
            timer.cancel();
            timer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // number is divided by 1000 like leftTime, so it is treated as milliseconds
                    // left.
                    String resultc = (number / 1000) + "秒后领取";
                    watchCountView.setText(resultc);
                }

                @Override
                public void onComplete() {
                    watchCountView.setVisibility(View.GONE);
                    signInButton.setVisibility(View.VISIBLE);
                    watchTipsView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            watchCountView.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
            watchTipsView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so one tap starts only one video request.
                if (ClickUtils.isFastDoubleClick(v)) return;
                // 检查是否在倒计时中
                long currentTimeMillis = System.currentTimeMillis();
                long lastWatchTime = SPUtils.getLong("loop_watch_reward_time_" + clockType, 0);
                // The interval is checked again because the countdown display may be out of date
                // with the stored time.
                long leftTime = videoIntervalMillis - (currentTimeMillis - lastWatchTime);
                Log.d("DayClock", "-----leftTime-----" + leftTime);
                if (leftTime > 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                // 请求视频广告
                watchAdVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getDay_sign_video_ad());
            }
        });
    }

    private RewardListener rewardListener;
    public void setRewardListener(RewardListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Receives the ad outcome. platform gets QuickManager's adp value, and isShowAd says whether
     * an ad was shown.
     */
    public interface RewardListener {
        void onReward( int position,String ecpm, int rewardType,
                       String platform, String adUnitId, boolean isShowAd);


    }

    public void watchAdVideo(String adPos) {

        // The 2 and the operation name are passed unchanged; clockType tags the request for the
        // hourly clock-in.
        QuickManager.INSTANCE.start(
                activity,2,"OPERATE_WATCH_VIDEO",adPos, clockType,  new QuickManager.OperateListener() {
                    @Override
                    public void onAdInfo(WzAdInfo info) {
                    }

                    @Override
                    public void onRewardResult(boolean isShowAd) {
                        // ecpm, adp and segmentName are read from QuickManager's shared fields
                        // when the result arrives, not from the callback.
                        String ecpm = QuickManager.INSTANCE.ecpm;
                        String adp = QuickManager.INSTANCE.adp;
                        int adType = QuickManager.INSTANCE.adType;
                        String adUnitId = QuickManager.INSTANCE.segmentName;
                        Log.e("TAG", "ecpm: " + ecpm +"==adp:"+ adp + "==adType:" + adType);
                        // With no listener set, the reward result is only logged and then dropped.
                        if (rewardListener != null)
                            rewardListener.onReward( position,ecpm,rewardType,adp,adUnitId,isShowAd);
                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onSuccess(String code) {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Log.e("TAG", "onFail: " + msg);
                       // A failed request closes the dialog, which also cancels the timer; a
                       // successful reward leaves it open for the listener to handle.
                       dismiss();
                    }
                });

    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }
}
