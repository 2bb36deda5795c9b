/*
 * Base for the red-packet bonus dialogs. Each subclass binds its views in bindViews. setupContent
 * or setupSceneContent then wires the action button to clickListener, tagging the view with the
 * reward type, and wires the close button to confirmListener followed by dismiss. Every dismiss
 * goes through checkAndShowRandomAd. That method counts closed direct-claim (type 1) dialogs in
 * static state shared by all instances. When the count reaches a randomly drawn threshold, it
 * shows a mixed ad through QuickManager and draws a new threshold from the dynamic config.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public abstract class BonusBaseDialog extends AdDialog {
    private static final String logTag = "puppy";
    /**
     * Receives action-button taps; the tapped view carries the reward type as its tag, so the
     * listener can read it with getTag.
     */
    protected View.OnClickListener clickListener;
    /**
     * Runs when the close button is accepted, before the dialog dismisses.
     */
    protected View.OnClickListener confirmListener;

    /**
     * Ad location for the ad shown after dismiss; when empty, checkAndShowRandomAd falls back to
     * the configured scene_after location.
     */
    protected String sceneLocation;
    /**
     * Assigned by each subclass's bindViews; setupContent and setupSceneContent set its click
     * listener right after binding, so a subclass that leaves it unset fails there.
     */
    protected View buttonView;

    /**
     * Reward type of the current dialog; dismiss passes it to checkAndShowRandomAd, and only type
     * 1 advances the counter.
     */
    protected int bonusStyleIndex;
    protected com.hz.wzsdk.core.entity.bouns.BonusInfoBean bonusInfoBase;

    /** The bonus shown, its reward type (1 direct, 2 video, 3 share, 5 by precondition) and extra. */
    public void setBonusInfo(com.hz.wzsdk.core.entity.bouns.BonusInfoBean bonusInfo, int rewardType, String extra) {
        this.bonusInfoBase = bonusInfo;
        this.bonusStyleIndex = rewardType;
    }

    /**
     * Closed type-1 dialogs since the last random ad, counted across all instances; set back to 0
     * when the ad fires.
     */
    public static int sceneShowCount = 0;

    /**
     * Count at which the random ad fires; 0 or less disables it, and it stays 0 until
     * loadSceneRedConfig finds a scene-red interval in the config.
     */
    public static int randomSceneThreshold = 0;
    /**
     * Ad counts handed to QuickManager.showMixAd; refreshed on every config load that reaches the
     * interval node, otherwise kept from the previous load (0 at start).
     */
    private static int rewardVideoAdNum = 0;
    private static int fullVideoAdNum = 0;
    private static int interstitialAdNum = 0;

    public BonusBaseDialog(Activity activity) {
        super(activity, 3000L, false);
    }

    /**
     * Reads the scene-red section of the dynamic config; if the config or any level down to the
     * interval node is null, every static keeps its previous value.
     */
    public static void loadSceneRedConfig() { //弹框红包配置
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();

        if (dynamicConfig != null && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getSceneRed() != null) {
            if (dynamicConfig.getAppIn().getSceneRed().getSceneFreeIntervalNum() != null) {
                int SceneMinInt =
                        dynamicConfig.getAppIn().getSceneRed().getSceneFreeIntervalNum().getSceneMin();
                int sceneMaxInt =
                        dynamicConfig.getAppIn().getSceneRed().getSceneFreeIntervalNum().getSceneMax();
                fullVideoAdNum = dynamicConfig.getAppIn().getSceneRed().getShowFullVideoAdNum();
                interstitialAdNum = dynamicConfig.getAppIn().getSceneRed().getShowInterstitialAdNum();
                rewardVideoAdNum = dynamicConfig.getAppIn().getSceneRed().getShowRewardVideoAdNum();
                // Draws an integer in [min, max] inclusive: with min 3 and max 5,
                // Math.random()*3+3 lies in [3, 6) and flooring gives 3, 4 or 5.
                randomSceneThreshold = (int) Math.floor((Math.random() * (sceneMaxInt + 1 - SceneMinInt) + SceneMinInt));
                Log.d("huwei", "full:"+fullVideoAdNum+"   inter:"+interstitialAdNum+"    reward:"+rewardVideoAdNum);
            }
        }
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    /**
     * Forwards an action-button tap to clickListener after tagging the view with bonusStyleIndex;
     * with no listener set the tap does nothing.
     */
    private void onActionClick(View target) {
        if (this.clickListener != null) {
            target.setTag(bonusStyleIndex);
            this.clickListener.onClick(target);
        }
    }

    /**
     * Same forwarding as onActionClick; setupContent wires this one, setupSceneContent wires
     * onActionClick.
     */
    private void onActionClickRelay(View target) {
        if (this.clickListener != null) {
            target.setTag(bonusStyleIndex);
            this.clickListener.onClick(target);
        }
    }

    /**
     * Must run after the layout is inflated, because bindViews looks the views up; the subclass
     * overrides call this first and then fill in title, value, description and icon.
     */
    public void setupContent(String title, String buttonText, String description, int rewardType, boolean isPopup) {
        bindViews();
        bonusStyleIndex = rewardType;

        buttonView.setOnClickListener(v -> onActionClickRelay(v));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on close are ignored while the countdown still has time left, unless the
                // subclass supplies an extra layout id; once accepted, confirmListener runs first
                // and then dismiss, which also triggers the random-ad check.
                if (remainingMillis <= 0 || getExtraLayoutId() != 0) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    BonusBaseDialog.this.dismiss();
                }
            }
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Scene variant of setupContent: it also stores the bonus info and the ad location that
     * checkAndShowRandomAd later uses.
     */
    public void setupSceneContent(BonusInfoBean sceneInfo, int rewardType, String sceneLocation) {
        this.bindViews();

        this.sceneLocation = sceneLocation;

        this.bonusStyleIndex = rewardType;
        setBonusInfo(sceneInfo, rewardType, sceneLocation);

        this.buttonView.setOnClickListener(v -> onActionClick(v));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remainingMillis <= 0 || getExtraLayoutId() != 0) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    BonusBaseDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    public void dismiss() {
        // Every dismiss path runs the random-ad check afterwards, including the close button and
        // subclass dismiss overrides that call super first.
        super.dismiss();

        checkAndShowRandomAd(bonusStyleIndex);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 随机场景起控制
     * 只针对于顺势状态
     * 达到数字进行一次触发（置零随即重新计算）。
     * 场景：弹框关闭后做处理
     */
    public void checkAndShowRandomAd(int rewardType) {
        if (rewardType != 1) {//不是顺势红包，退出
            return;
        }

        // Example with threshold 3: the first two qualifying dismisses leave the count at 1 and 2
        // and return; the third reaches 3, resets it to 0 and shows the ad.
        sceneShowCount++;

        if (randomSceneThreshold <= 0 || sceneShowCount < randomSceneThreshold) {
            return;
        }
        SdkLogger.error2(logTag, "直接领取的定时场景红包===>准备展示红包后的广告");
        sceneShowCount = 0;
        // The status stays SCENE_PACKET_RANDOM_AD until the listener reports the ad filled or
        // failed; both callbacks set it back to IDLE.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.SCENE_PACKET_RANDOM_AD);

        if (TextUtils.isEmpty(sceneLocation)) {
            sceneLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getScene_after();
        }
        // The three ad counts come from the last config load that reached the interval node.
        QuickManager.INSTANCE.showMixAd(activityRef.get(), "scene_red"
                , sceneLocation, rewardVideoAdNum, fullVideoAdNum, interstitialAdNum, new AdListener() {
                    @Override
                    public void onAdFilled(int adType) {
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdFailed(int adType, String msg) {
                        SdkLogger.error2(logTag, "直接领取的场景红包===>广告错误：" + msg);
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdShown(int adType, WzAdInfo adInfo) {
                        String typeTxt = "";
                        // Maps the ad type to a log label: 0 full-screen video, 1 interstitial, 2
                        // rewarded video; other types log an empty label.
                        switch (adType) {
                            case 0:
                                typeTxt = "全屏视频";
                                break;
                            case 1:
                                typeTxt = "插屏";
                                break;
                            case 2:
                                typeTxt = "激励视频";
                                break;
                        }
                        SdkLogger.error2(logTag, "直接领取的场景红包===>场景红包后广告显示中(" + typeTxt + ")");
                    }

                    @Override
                    public void onAdClosed(int adType) {
                    }
                });

        // Reloading right after the ad is requested draws a new threshold, so the gap before the
        // next random ad varies within the configured range.
        loadSceneRedConfig();
    }

    //获取当前子弹窗类型,弹窗
    public enum BonusStyle {
        /**
         * indexOf returns the code passed here rather than ordinal(), so reordering the constants
         * would not change a code.
         */
        CURRENT(0),
        PASS(1),
        COMFORT(2),
        SURPRISED(3),
        TIMER(4),
        REWARD(5);

        private int style;

        //有参数
        private BonusStyle(int style) {
            this.style = style;
        }

        //通过枚举实例获取其value
        public int indexOf() {
            return this.style;
        }
    };

    /**
     * Unlike the one-argument constructor, this one loads the scene-red config at once and
     * disables cancelling by back key or outside touch, so the dialog closes only through dismiss
     * calls such as the close button's.
     */
    public BonusBaseDialog(Activity activity, boolean isShowInterval) {
        super(activity, 3000L, isShowInterval);

        loadSceneRedConfig();

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    /**
     * Implementations write to a view found in bindViews, so calling this before setupContent
     * finds no view.
     */
    public abstract void setButtonText(String text);
}
