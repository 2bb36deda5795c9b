/*
 * Wraps a subclass's content view in a shared frame that has a close control and an info-flow ad
 * slot. The constructor inflates the frame and asks subclass hooks for the layout, the close icon
 * and visibility. onCreate then registers with EventBus, runs bindViews, onPostCreate and
 * initData, and counts this opening toward a blacklist refresh. show loads the ad at once or after
 * a 2000 ms delay, and a loaded ad starts a countdown that keeps the close control inert until it
 * ends. dismiss cancels the pending load, tears down the ad, restores the default ad location and
 * unregisters from EventBus.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.DeviceConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.home.LevelHideBean;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public abstract class AdDialog extends BaseDialog {
    private static final String LOG_TAG = "puppy";
    protected WeakReference<Activity> activityRef;
    protected LottieAnimationView animationView;
    private LinearLayout adContainer;
    private View rootView;
    /**
     * When true, the countdown's completion closes the dialog by itself, provided its view is
     * still attached.
     */
    private boolean dismissOnComplete;
    protected FrameLayout dialogFrame;
    protected ImageView closeButton;
    protected TextView timeTipView;
    private final boolean fullScreen;
    protected long countdownMillis;
    /**
     * Stays 0 except from the start of a countdown until its completion; it is set to the full
     * countdownMillis rather than lowered on each tick, and the close listener ignores taps while
     * it is above zero.
     */
    protected long remainingMillis;
    protected RelativeLayout closeContainer;
    protected AdDialogListener listener;
    private boolean autoCloseEnabled;
    private boolean countdownSkipped;
    /**
     * Ad slot passed to showInfoFlow; it starts as the pop-bottom location from ContentConfig, and
     * setAdLocation(null) or dismiss restores that default.
     */
    private String adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
    protected View customView;
    /** The info-flow load that show delays by 2000 ms; dismiss cancels it. */
    private Runnable delayedLoad;

    /** Window gravity and width (a share of the screen width) of this dialog. */
    protected void contentView(int gravity, double widthRatio) {
        showWithGravity(gravity, widthRatio);
    }

    /**
     * Same call as contentView and setWindowLayout, so any of the three can be used.
     */
    protected void setDialogSize(int gravity, double widthRatio) {
        showWithGravity(gravity, widthRatio);
    }

    protected void setWindowLayout(int gravity, double widthRatio) {
        showWithGravity(gravity, widthRatio);
    }

    /** Re-applies the window width after the content changed (e.g. an ad was added). */
    protected void updateDialogLayout() {
        if (getWindow() != null) {
            // Keeps the window's current gravity; a widthRatio of zero or less falls back to 0.85
            // of the screen width.
            showWithGravity(getWindow().getAttributes().gravity, widthRatio > 0 ? widthRatio : 0.85);
        }
    }

    public AdDialog(Activity activity) {
        // Defaults to a 3000 ms countdown, shown as 3 in the time tip, and a non-full-screen
        // dialog.
        this(activity, 3000);
    }

    public AdDialog(Activity activity, long countdownMillis) {
        this(activity, countdownMillis, false);
    }

    /**
     * @param activity        上下文
     * @param countdownMillis 倒计时时长（毫秒）
     */
    public AdDialog(Activity activity, long countdownMillis, boolean fullScreen) {
        super(activity);
        this.fullScreen = fullScreen;
        // The activity is held weakly and every later use reads it through get(), so an open
        // dialog reference alone does not keep the activity reachable.
        activityRef = new WeakReference<>(activity);
        this.countdownMillis = countdownMillis;
        remainingMillis = 0;
        // initViews calls overridable hooks during construction, before the subclass's own fields
        // are initialized, so those hooks should return values that do not depend on subclass
        // state.
        initViews();
    }

    /**
     * 绑定控件
     */
    protected abstract void bindViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 是否显示关闭按钮
     */
    protected boolean isCloseVisible() {
        return true;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 额外布局id
     */
    protected int getExtraLayoutId() {
        return 0;
    }

    /**
     * 获取自定义view
     */
    protected View getCustomView() {
        return null;
    }

    /**
     * 是否显示分割线
     */
    protected boolean shouldShowIntervals() {
        return true;
    }

    /**
     * 自定义关闭按钮图标
     */
    protected Drawable getCloseIcon() {
        return null;
    }

    /**
     * 是否加载信息流广告
     */
    protected boolean isCountdownEnabled() {
        return true;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflates the shared frame; the subclass's own layout is added into dialogFrame at the
        // end of this method.
        rootView = View.inflate(activityRef.get(), R.layout.dialog_ad_layout, null);
        setContentView(rootView);
        adContainer = findViewById(R.id.ad_container);
        animationView = findViewById(R.id.d_animation_view);
        dialogFrame = findViewById(R.id.fl_dialog);
        closeButton = findViewById(R.id.iv_base_dialog_close);
        timeTipView = findViewById(R.id.tv_time_tip);
        closeContainer = findViewById(R.id.rl_close);
        intervalView1 = findViewById(R.id.view_interval_1);
        intervalView2 = findViewById(R.id.view_interval_2);
        // The two dividers sit around the ad slot; hiding them here keeps them hidden, because
        // onAdLoaded also checks shouldShowIntervals before showing the first one.
        if (!shouldShowIntervals()) {
            intervalView1.setVisibility(View.GONE);
            intervalView2.setVisibility(View.GONE);
        }

        //通过extraLayoutId替换默认的倒计时关闭控件
        if (getExtraLayoutId() != 0) {
            closeButton.setVisibility(View.GONE);
            timeTipView.setVisibility(View.GONE);
            View view = View.inflate(activityRef.get(), getExtraLayoutId(), null);
            // Removes the container's top margin, but only when its parent lays it out as a
            // LinearLayout.
            if (closeContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) closeContainer.getLayoutParams()).topMargin = 0;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeContainer.addView(view, layoutParams);
        }

        Drawable closeIcon = getCloseIcon();
        if (closeIcon != null) {
            closeButton.setBackground(closeIcon);
        }

        // An extra layout is the dialog's own close control (e.g. "got it"), so it is always shown.
        if (isCloseVisible() || getExtraLayoutId() != 0) {
            closeContainer.setVisibility(View.VISIBLE);
        } else {
            closeContainer.setVisibility(View.GONE);
        }
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkLogger.error2("puppy", "trueAfterTime" + remainingMillis);
                // While a countdown runs, taps are swallowed, except that a dialog with an extra
                // layout still closes.
                if (remainingMillis > 0) {
                    if (getExtraLayoutId() != 0) {
                        dismiss();
                    }
                    return;
                }
                dismiss();
            }
        });

        // getCustomView takes priority over getLayoutId; it is called twice, so it must return the
        // same view both times.
        if (getCustomView() == null) {
            customView = View.inflate(activityRef.get(), getLayoutId(), null);
        } else {
            customView = getCustomView();
        }
        // A null custom view leaves dialogFrame empty.
        if (customView == null) {
            return;
        }

        dialogFrame.addView(customView);
    }

    protected void onPostCreate() {
        // 供实现类
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids EventBus's error on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // bindViews runs before onPostCreate and initData, so both can use the views it binds.
        bindViews();
        onPostCreate();
        initData();
        checkUpdatePopupConfig();
    }

    /**
     * 启动信息流逻辑
     */
    private void loadInfoFlow() {
        // In this class the countdown starts only from onAdLoaded, so returning false also leaves
        // the close control usable at once.
        if (!isCountdownEnabled()) {
            return;
        }
        LinearLayout.LayoutParams layoutParams;
        if (widthRatio < 1) {
            // Width is capped at 375 dp on screens of 400 dp or wider. Example: a 1080 px screen
            // at density 3 is below 1200 px, so w is 1080, the slot is 918 px wide and (int)(918 ×
            // 7/18) = 357 px high.
            int w = ScreenUtils.getScreenWidth() >= DensityUtils2.dpToPx(activityRef.get(), 400) ? DensityUtils2.dpToPx(activityRef.get(), 375) : ScreenUtils.getScreenWidth();
            int adContainerWidth = (int) (w * 0.85);
            int adContainerHeight = (int) (adContainerWidth * 0.3888888888888889);
            layoutParams = new LinearLayout.LayoutParams(adContainerWidth, adContainerHeight);
        } else {
            // The slot spans the dialog's width (widthRatio of the screen) at the same 7:18 ratio.
            int height = (int) (widthRatio * ScreenUtils.getScreenWidth() * 0.3888888888888889);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        adContainer.setLayoutParams(layoutParams);
        // The slot and its divider stay hidden until onAdLoaded, so a slow or failed load leaves
        // no empty gap.
        adContainer.setVisibility(View.GONE);
        intervalView1.setVisibility(View.GONE);
        //装载信息流广告
        QuickManager.INSTANCE.showInfoFlow(adContainer, adLocation, 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                if (shouldShowIntervals()) {
                    intervalView1.setVisibility(View.VISIBLE);
                }
                adContainer.setVisibility(View.VISIBLE);
                // The countdown begins only once an ad has loaded; load failures and timeouts do
                // nothing, so remainingMillis stays 0 and the dialog can be closed.
                startCountdown();
            }

            @Override
            public void onAdShow(WzAdInfo adInfo) {
                // The listener is optional; without one, show events and show errors are dropped.
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdLoadTimeout(long duration) {
            }

            @Override
            public void onAdShowError(WZAdError adError) {
                if (listener != null) {
                    listener.onAdShowError(adError);
                }
            }

            @Override
            public void onAdLoadFailed(WZAdError adError) {
            }

            @Override
            public void onRewardReached(long time) {
            }

            @Override
            public void onAdCompleted() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * 设置广告信息流监听
     */
    public void setAdListener(AdDialogListener listener) {
        this.listener = listener;
    }

    public interface AdDialogListener {

        void onAdShow(WzAdInfo adInfo);

        void onAdShowError(WZAdError adError);
    }

    /**
     * 提前跳过倒计时
     */
    public void skipCountdown() {
        countdownSkipped = true;
    }

    /**
     * 倒计时结束后关闭弹窗
     */
    protected void setDismissOnComplete(boolean dismissOnComplete) {
        this.dismissOnComplete = dismissOnComplete;
    }

    /**
     * 设置广告位
     */
    public void setAdLocation(String adLocation) {
        // A null or empty value restores the default pop-bottom location instead of storing the
        // blank value.
        if (TextUtils.isEmpty(adLocation)) {
            this.adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        } else {
            this.adLocation = adLocation;
        }
    }

    /**
     * 启动倒计时
     */
    protected void startCountdown() {
        // No countdown runs when the close control is hidden, when it is replaced by an extra
        // layout, or when the duration is zero or negative; without one, a tap can close the
        // dialog immediately.
        if (!isCloseVisible() || getExtraLayoutId() != 0 || countdownMillis <= 0) {
            return;
        }
        //开始倒计时
        closeButton.setImageResource(R.drawable.ic_dialog_close_num);
        // Shows whole seconds, truncated: 3000 gives 3 and 2500 gives 2.
        timeTipView.setText(String.valueOf(countdownMillis / 1000));
        timeTipView.setVisibility(View.VISIBLE);
        remainingMillis = countdownMillis;
        RxTimerUtils.get().countdown(countdownMillis, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long time) {
                timeTipView.setText(String.valueOf((time / 1000)));
            }

            @Override
            public void onComplete() {
                remainingMillis = 0;
                closeButton.setImageResource(R.drawable.ic_dialog_close);
                timeTipView.setVisibility(View.GONE);
                if (dismissOnComplete) {
                    // Skips dismiss when the dialog's view is no longer attached, for example
                    // after the user has already closed it.
                    if (rootView.isAttachedToWindow()) {
                        dismiss();
                    }
                }
            }
        });
    }


    @Override
    public void dismiss() {
        // A load still delayed by the mistake-touch check would fill the slot after it is destroyed.
        XUtil.getMainHandler().removeCallbacks(delayedLoad);
        // Tears down the ad in the slot through QuickManager before the window itself is
        // dismissed.
        QuickManager.INSTANCE.destroyInfoFlow(adContainer);
        // Restores the default ad location, so a reused instance loads from it unless
        // setAdLocation is called again.
        setAdLocation(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    public <T extends View> T findViewById(int viewId) {
        // Lookups search rootView, so they work from the constructor onward and find views in the
        // shared frame and in anything added to it.
        return rootView.findViewById(viewId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideRecommendedNodesEvent(Object obj) {
        if (obj instanceof String) {
            String stringEventBus = (String) obj;
            if ("hideRecommendedNodes".equals(stringEventBus)) {
                dismiss();
            }
        }
    }

    private View intervalView1;
    private View intervalView2;

    public void checkUpdatePopupConfig() {
        NewDynamicConfig config = DeviceConfigManager.getInstance().getConfig();
        // Every link of the config chain may be null; if any is, nothing is counted.
        if (config != null && config.getAppIn() != null && config.getAppIn().getAntibrushupdata() != null) {
            //0不用
            if (config.getAppIn().getAntibrushupdata().getUpdatapopupnum() > 0) {
                // The counter lives on the BlackManager singleton, so openings of all these
                // dialogs share it. Example: with a configured count of 3, the third opening
                // reaches 3, which triggers refreshBlackInfo and resets the counter to 0.
                BlackManager.getInstance().lastUpdateTime++;
                //配置次数（弹窗打开x次后请求一次）
                long configUpdateNum = config.getAppIn().getAntibrushupdata().getUpdatapopupnum();
                //记录次数
                SdkLogger.debugMessage("弹窗打开了" + BlackManager.getInstance().lastUpdateTime + "次,配置次数" + configUpdateNum);
                if (BlackManager.getInstance().lastUpdateTime >= configUpdateNum) {
                    //达到配置次数，更新接口并重置计数
                    BlackManager.getInstance().refreshBlackInfo();
                    BlackManager.getInstance().lastUpdateTime = 0;
                    SdkLogger.debugMessage("点击次数达到要求，更新接口");
                }
            }
        }
    }

    @Override
    public void show() {
        // Nothing is shown or loaded unless the activity still exists and is neither destroyed nor
        // finishing.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
            super.show();
            boolean showShopYouLike = false;
            LevelHideBean levelHideBean = QuickManager.INSTANCE.getLevelHideBean();
            Log.d(LOG_TAG, "show: " + GsonUtils.toJson(levelHideBean));
            // Any "1" entry loads the ad immediately. Otherwise a true checkMistakeTask only
            // delays loading by 2000 ms. Every path ends in loadInfoFlow, unless dismiss comes
            // first.
            if (levelHideBean != null && levelHideBean.getHideOtherList() != null) {
                List<String> list = levelHideBean.getHideOtherList();
                for (int index = 0; index < list.size(); index++) {
                    if ("1".equals(list.get(index))) {
                        showShopYouLike = true;
                        break;
                    }
                }
            }
            Log.d(LOG_TAG, "show: " + showShopYouLike);
            if (showShopYouLike) {
                loadInfoFlow();
            } else if (DialogApi.getInstance().checkMistakeTask()) {
                delayedLoad = new AppExecutor.TaskCallback() {
                    @Override
                    public void work(Object... objects) {
                        loadInfoFlow();
                    }
                };
                // Posted on the main handler, so loadInfoFlow touches its views on the UI thread.
                XUtil.getMainHandler().postDelayed(delayedLoad, 2000L);
            } else {
                loadInfoFlow();
            }
        }
    }
}
