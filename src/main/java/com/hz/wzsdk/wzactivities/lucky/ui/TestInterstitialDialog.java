/*
 * Shows a centred, non-cancelable "testing" dialog that starts an interstitial video ad while a
 * loading animation plays, and later shows either a prize result or a no-result message. When
 * bindViews runs it starts a 5-second timer and requests the ad; if the ad is shown the timer is
 * cancelled, otherwise the timer switches the dialog to showNoResult. Callers then use
 * showRewardResult to display the prize, which turns tvLoading into a button that plays a rewarded
 * video through QuickManager and claims the reward from the server in requestReward. Ad failures
 * and load timeouts are passed on to the listener set with setAdListener.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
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
import java.util.Map;

public class TestInterstitialDialog extends AdDialog {

    /**
     * Fallback timer created in bindViews; onAdShow, cancelTimer and dismiss cancel it so
     * showNoResult does not run after an ad has appeared or the dialog has closed.
     */
    private RxTimerUtils timer;
    /**
     * Set to true only by showRewardResult and reset to false by showNoResult; callers read it
     * through isResultShown.
     */
    private boolean hasResult;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvLoading;
    private String titleText;
    private String descText;
    private MultipleTextView resultView;
    private LottieAnimationView loadingView;
    /**
     * Listener given through setAdListener; it may still be null when ad callbacks arrive, so each
     * use checks it first.
     */
    private AdDialogListener adCallback;
    /**
     * Captured in onAdShow; onAdLoadTimeout forwards a show event only once this is non-null.
     */
    private WzAdInfo adInfo;
    Activity activity;

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_feed_test;
    }

    /**
     * Makes the dialog ignore back presses and outside taps, so it closes only through its close
     * container or code, and shows it right away, centred, with the 0.85f size argument.
     */
    public TestInterstitialDialog(Activity context, String title, String desc) {
        super(context, 0L);
        this.activity = context;
        titleText = title;
        descText = desc;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    public boolean isResultShown() {
        return hasResult;
    }

    @Override
    public void setAdListener(AdDialogListener callback) {
        adCallback = callback;
    }

    /**
     * Switches from the loading state to the prize state: with name "A" and amount "0.5" the
     * result reads prefix "A，获得", content "0.5", suffix "元"; an empty name uses the fixed
     * congratulation prefix. rewardSign and adType are captured for the claim button.
     */
    public void showRewardResult(String producdName, String amount, final String rewardSign, final int adType) {
        hasResult = true;
        loadingView.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(producdName)) {
            resultView.setPrefixText(producdName + "，获得");
        } else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(amount);
        resultView.setSuffixText("元");

        closeContainer.setVisibility(View.VISIBLE);
        tvLoading.setVisibility(View.VISIBLE);

        // Each click with a non-empty rewardSign starts a new rewarded video; an empty sign only
        // shows a toast, so no server claim is made.
        tvLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("暂无奖励");
                    return;
                }
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO",
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(),
                        new QuickManager.OperateListener() {
                            @Override
                            public void onSuccess(String msg) {
                            }

                            @Override
                            public void onFail(String errorCode, String errorMsg) {
                            }

                            @Override
                            public void onVideoPlayComplete() {
                            }

                            @Override
                            public void onRewardResult(boolean isRewardValid) {
                                // The claim is sent only from onRewardResult, with rewardBeh 1 for
                                // a valid reward and 0 otherwise, and the uuid QuickManager holds
                                // at that moment.
                                requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType, isRewardValid ? 1 : 0);
                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {
                            }
                        });
            }
        });
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected void initData() {
    }

    /**
     * Cancelling the timer here keeps a pending showNoResult from touching views after dismissal;
     * the Lottie animation is stopped as well.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
        loadingView.cancelAnimation();
    }

    /**
     * Before bindViews has run the timer is still null and this does nothing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Binds the views and fills in the title and description, then starts the fallback timer
     * before requesting the ad so that a slow ad load still ends in the no-result view.
     */
    @Override
    protected void bindViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        tvLoading = findViewById(R.id.tv_loading);
        loadingView = findViewById(R.id.loading_view);
        resultView = findViewById(R.id.tv_result);

        tvTitle.setText(titleText);
        tvDesc.setText(descText);

        // 5秒内未展示广告则显示无结果
        timer = RxTimerUtils.get();
        // Runs once after 5000 ms unless onAdShow or a dismissal cancels the timer first.
        timer.timer(5000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                showNoResult();
            }

            @Override
            public void onComplete() {
            }
        });

        QuickManager.INSTANCE.watchInterstitialVideo(
                activityRef.get(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(),
                false,
                0,
                new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {
                        // Stores the shown ad for a later onAdLoadTimeout, and stops the timer so
                        // the no-result text does not replace the ad flow.
                        TestInterstitialDialog.this.adInfo = adInfo;
                        if (timer != null) {
                            timer.cancel();
                        }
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

                    // A load failure is reported as a show error; the timer is not cancelled, so
                    // the no-result view still appears after 5 seconds.
                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (adCallback != null) {
                            adCallback.onAdShowError(error);
                        }
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        if (adCallback != null) {
                            adCallback.onAdShowError(error);
                        }
                    }

                    // A timeout is reported as a show only when an ad has already been shown and
                    // its info stored.
                    @Override
                    public void onAdLoadTimeout(long timeout) {
                        if (adCallback != null && adInfo != null) {
                            adCallback.onAdShow(adInfo);
                        }
                    }

                    @Override
                    public void onRewardReached(long timeout) {

                    }
                });
    }

    /**
     * Puts the dialog into the no-result state: clears the amount and suffix and shows the close
     * container, but leaves tvLoading as it is.
     */
    public void showNoResult() {
        hasResult = false;
        loadingView.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        closeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the reward claim and handles the reply: a successful reply with a reward bean
     * dismisses the dialog, shows a 2000 ms reward toast and refreshes user info; a null bean
     * shows a no-reward toast; an error flag or a request failure shows the server or error
     * message.
     */
    public void requestReward(final String rewardSign, final String uuid, final int adType, final int rewardBeh) {
        CommonObserver<ResultBean> mObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LuckyTestRewardBean rewardBean = resultBean.getJavaBean(LuckyTestRewardBean.class);

                    if (rewardBean != null) {
                        dismiss();
                        ToastUtils.toastReward(rewardBean.getReward(), 2000);
                        UserInfoManager.getInstance().refreshUserInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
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

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        };

        // The parameters are built on a background executor, reading ecpm, segment, placement and
        // request ids from QuickManager at run time, so they describe the most recently played ad.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("rewardSign", rewardSign);
                paramsMap.put("uuid", uuid);
                paramsMap.put("adType", adType);
                paramsMap.put("ecpm", HttpParams.formatEcpm(QuickManager.INSTANCE.ecpm));
                paramsMap.put("rewardBeh", rewardBeh);
                paramsMap.put("segmentName", QuickManager.INSTANCE.segmentName);
                paramsMap.put("adp", QuickManager.INSTANCE.adp);
                paramsMap.put("placeId", QuickManager.INSTANCE.placeId);
                paramsMap.put("requestId", QuickManager.INSTANCE.requestId);
                paramsMap.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                HttpClient httpClient = HttpClient.INSTANCE;
                // The map is encrypted through HttpParams.buildEncryptedParams before being sent
                // to the lucky reward endpoint, and mObserver receives the result.
                httpClient.execute(httpClient.getService(ActivitiesApi.class).luckGetReward(HttpParams.buildEncryptedParams(paramsMap)), mObserver);
            }
        });
    }
}
