/*
 * Dialog that shows a test result or a no-result message above a banner ad, and lets the user
 * watch a video to claim a reward. onCreate sets the layout and blocks cancelling, then onStart
 * binds the views, starts a five-second timer that calls showNoResult, and loads the banner. A
 * caller then uses showResult to show an amount; tapping loadingText plays a video through
 * QuickManager.INSTANCE, and requestReward sends the outcome plus QuickManager's ad fields to the
 * reward API. dismiss tears down the timer, listener, animation and banner, and runs both from the
 * close button and after a successful claim.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class TestBannerDialog extends BaseDialog {

    private TextView titleText;
    private TextView descView;
    private TextView loadingText;
    private LottieAnimationView loadingView;
    private MultipleTextView resultText;
    private ImageView closeButton;
    private LinearLayout adLayout;
    private FrameLayout adContainer;

    Activity activity;
    private String title;
    private String desc;
    private RxTimerUtils timer;
    /**
     * Set by setAdListener and cleared in dismiss, so every banner callback null-checks it before
     * forwarding.
     */
    protected AdDialog.AdDialogListener adListener;
    /**
     * True after showResult and false after showNoResult; read by callers through isResultShown.
     */
    private boolean resultShown;

    public TestBannerDialog(Activity activity, String title, String desc) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Runs from onStart, after onCreate has set the layout, so the findViewById lookups below
     * resolve against dialog_lucky_banner_test.
     */
    private void setupViews() {

        titleText = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        loadingView = (LottieAnimationView) findViewById(R.id.loading_view);
        resultText = (MultipleTextView) findViewById(R.id.tv_result);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        adLayout = (LinearLayout) findViewById(R.id.ll_ad);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);

        titleText.setText(title);
        descView.setText(desc);

        // 5 秒内没有结果则展示无结果提示
        timer = RxTimerUtils.get();
        timer.timer(5000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                // doNext calls showNoResult without checking resultShown.
                showNoResult();
            }

            @Override
            public void onComplete() {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 展示横幅广告
        QuickManager.INSTANCE.showBannerAd(activity, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                // The ad row is revealed only once a banner has loaded.
                adLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdShow(WzAdInfo wzAdInfo) {
                if (adListener != null) {
                    adListener.onAdShow(wzAdInfo);
                }
            }
            @Override
            public void onAdCompleted() {
            }

            // Load failures and show failures both reach the listener as onAdShowError, so it
            // cannot tell the two apart.
            @Override
            public void onAdLoadFailed(WZAdError wzAdError) {
                if (adListener != null) {
                    adListener.onAdShowError(wzAdError);
                }
            }

            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {
                if (adListener != null) {
                    adListener.onAdShowError(wzAdError);
                }
            }

            @Override
            public void onRewardReached(long p0) {
            }

            @Override
            public void onAdLoadTimeout(long p0) {
            }
        });
    }

    /**
     * Switches the dialog from loading to result state. The amount goes in the middle of
     * resultText between a prefix and a fixed suffix; an empty or null prefixText selects a fixed
     * default prefix instead of appending the fixed text to the caller's.
     */
    public void showResult(String prefixText, String contentText, String rewardSign, int adType) {
        resultShown = true;

        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(prefixText)) {
            resultText.setPrefixText(prefixText + "\uff0c\u83b7\u5f97");
        } else {
            resultText.setPrefixText("\u606d\u559c\u83b7\u5f97");
        }
        resultText.setContentText(contentText);
        resultText.setSuffixText("\u5143");
        closeButton.setVisibility(View.VISIBLE);

        // loadingText becomes the claim button, and each tap builds a fresh QuickManager video
        // flow.
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a reward sign no video is started; the user only gets a toast.
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("\u6682\u65e0\u5956\u52b1");
                    return;
                }
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), new QuickManager.OperateListener() {
                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onRewardResult(boolean isCompleted) {
                        // The video outcome becomes rewardBeh, for example isCompleted true gives
                        // 1 and false gives 0. uuid is read from QuickManager at the time of the
                        // callback.
                        requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType, isCompleted ? 1 : 0);
                    }

                    @Override
                    public void onAdInfo(WzAdInfo ad) {

                    }

                    @Override
                    public void onSuccess(String ad) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
            }
        });
    }

    public void setAdListener(AdDialog.AdDialogListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts a reward claim. The observer is built here, and the parameters are gathered on a
     * TaskExecutor thread, so the QuickManager fields are read when that task runs rather than
     * when this method is called.
     */
    public void requestReward(String rewardSign, String uuid, int adType, int rewardBeh) {
        CommonObserver<ResultBean> resultObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A non-error reply with a parsable reward closes the dialog, shows the reward
                // toast for 2000 ms and refreshes user info. A non-error reply without a reward
                // bean toasts a fixed message, and an error reply toasts the server message.
                if (!resultBean.getError()) {
                    LuckyTestRewardBean rewardBean = resultBean.getJavaBean(LuckyTestRewardBean.class);
                    if (rewardBean != null) {
                        dismiss();
                        ToastUtils.toastReward(rewardBean.getReward(), 2000);
                        UserInfoManager.getInstance().refreshUserInfo();
                    } else {
                        ToastUtils.toast("\u6682\u65e0\u5956\u52b1");
                    }
                } else {
                    ToastUtils.toast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.toast(errorMsg);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("rewardSign", rewardSign);
                map.put("uuid", uuid);
                map.put("adType", adType);
                QuickManager quickManager = QuickManager.INSTANCE;
                // ecpm is passed through HttpParams.formatEcpm, and the other ad fields are sent
                // as QuickManager holds them.
                map.put("ecpm", HttpParams.formatEcpm(quickManager.ecpm));
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", quickManager.segmentName);
                map.put("adp", quickManager.adp);
                map.put("placeId", quickManager.placeId);
                map.put("requestId", quickManager.requestId);
                map.put("adProviderKey", quickManager.adProviderKey);
                // The map is encrypted by HttpParams.buildEncryptedParams before it is handed to
                // luckGetReward, and the reply is delivered to resultObserver.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesApi.class).luckGetReward(HttpParams.buildEncryptedParams(map)), resultObserver);
            }
        });
    }

    /**
     * The timer is cancelled here so it cannot call showNoResult on a closed dialog. Clearing
     * adListener stops later banner callbacks from reaching the caller, and destroyBanner releases
     * the shared banner in QuickManager.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
        adListener = null;
        loadingView.cancelAnimation();
        QuickManager.INSTANCE.destroyBanner();
    }

    /**
     * timer is null until setupViews has run, which the null check covers.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lucky_banner_test);
        // The dialog can be closed only through dismiss, from the close button or a successful
        // claim, not by back press or outside touch.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Passes center gravity and 0.85f to BaseDialog.showWithGravity.
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setupViews();
    }

    public boolean isResultShown() {
        return resultShown;
    }

    /**
     * Unlike showResult, this leaves loadingText unchanged and clears the content and suffix, so
     * only the fixed prefix message shows.
     */
    public void showNoResult() {
        resultShown = false;

        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        resultText.setPrefixText("\u6682\u65e0\u6d4b\u8bd5\u7ed3\u679c\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
        resultText.setContentText("");
        resultText.setSuffixText("");
        closeButton.setVisibility(View.VISIBLE);
    }
}
