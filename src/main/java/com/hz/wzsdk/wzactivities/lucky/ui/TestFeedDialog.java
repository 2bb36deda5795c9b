/*
 * A modal dialog that shows a title and description over a loading animation, then ends in one of
 * two states: a cash result or a "no result" message. bindViews starts a 5,000 ms timer whose
 * callback switches the dialog to the no-result state. showResult instead shows the amount and
 * turns the loading text into a claim button. That button plays a rewarded video through
 * QuickManager, and the reward callback posts the claim to the server. A successful claim
 * dismisses the dialog and refreshes the user info. hasResult records which end state was applied
 * last.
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
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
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

public class TestFeedDialog extends AdDialog {
    Activity activity;
    private TextView titleView;
    private TextView descView;
    private LottieAnimationView loadingView;
    private TextView loadingTextView;
    private MultipleTextView resultView;

    private String title;
    private String desc;
    private RxTimerUtils countdownTimer;
    private boolean hasResult;

    /**
     * The dialog can't be cancelled by back press or by touching outside, so it closes only when
     * dismiss is called (or through AdDialog's close container, which the end states reveal).
     */
    public TestFeedDialog(Activity activity, String title, String desc) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_feed_test;
    }

    @Override
    protected void bindViews() {
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        loadingTextView = findViewById(R.id.tv_loading);
        loadingView = findViewById(R.id.loading_view);
        resultView = findViewById(R.id.tv_result);

        titleView.setText(title);
        descView.setText(desc);

        // After 5,000 ms doNext calls showNoResult. cancelTimer is the only way this class stops
        // the timer; showResult does not call it.
        countdownTimer = RxTimerUtils.get();
        countdownTimer.timer(5_000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                showNoResult();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * The timer is cancelled here, so a pending timeout does not later rewrite the views of a
     * closed dialog. The Lottie animation is stopped as well.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
        loadingView.cancelAnimation();
    }

    /**
     * For example, suggestion "X" and money "0.5" give the prefix "X，获得", the content "0.5" and
     * the suffix "元". An empty or null suggestion falls back to the prefix "恭喜获得". rewardSign and
     * adType are final because the click listener below captures them.
     */
    public void showResult(String suggestion, String money, final String rewardSign, final int adType) {
        hasResult = true;
        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(suggestion)) {
            resultView.setPrefixText(suggestion + "，获得");
        } else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(money);
        resultView.setSuffixText("元");
        // closeContainer comes from AdDialog; it was hidden until an end state because
        // isCloseVisible returns false.
        closeContainer.setVisibility(View.VISIBLE);
        loadingTextView.setVisibility(View.VISIBLE);
        loadingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rewardSign the click only shows a toast and no video is started.
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("暂无奖励");
                    return;
                }
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), new QuickManager.OperateListener() {
                    @Override
                    public void onSuccess(String message) {

                    }

                    @Override
                    public void onFail(String type, String errorMsg) {

                    }

                    /**
                     * 视频广告奖励发放
                     */
                    @Override
                    public void onRewardResult(boolean isVerify) {
                        // isVerify becomes rewardBeh 1 or 0. QuickManager's uuid is read when this
                        // callback fires, so it belongs to the ad that just played.
                        requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType, isVerify ? 1 : 0);
                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onAdInfo(WzAdInfo wzAdInfo) {

                    }
                });
            }
        });
    }

    /**
     * The observer is built on the calling thread. The request parameters are assembled and sent
     * from an AppExecutor task.
     */
    public void requestReward(String rewardSign, String uuid, int adType, int rewardBeh) {
        CommonObserver<ResultBean> requestObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // There are three outcomes. A parsed reward bean dismisses the dialog, shows the
                // reward toast for 2000 ms and refreshes the user info. A missing bean shows
                // "暂无奖励". A server error shows the message the server returned.
                if (!result.getError()) {
                    LuckyTestRewardBean resultBean = result.getJavaBean(LuckyTestRewardBean.class);
                    if (resultBean != null) {
                        dismiss();
                        ToastUtils.toastReward(resultBean.getReward(), 2000);
                        UserInfoManager.getInstance().refreshUserInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
                    }
                } else {
                    ToastUtils.toast(result.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.toast(error);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> characters = new HashMap<>();
                characters.put("rewardSign", rewardSign);
                characters.put("uuid", uuid);
                characters.put("adType", adType);
                // The ecpm and the ad fields below are read from QuickManager when the task runs,
                // so they describe the most recent ad it handled. The whole map is encrypted by
                // buildEncryptedParams before luckGetReward sends it.
                characters.put("ecpm", HttpParams.formatEcpm(QuickManager.INSTANCE.ecpm));
                characters.put("rewardBeh", rewardBeh);
                characters.put("segmentName", QuickManager.INSTANCE.segmentName);
                characters.put("adp", QuickManager.INSTANCE.adp);
                characters.put("placeId", QuickManager.INSTANCE.placeId);
                characters.put("requestId", QuickManager.INSTANCE.requestId);
                characters.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesApi.class).luckGetReward(HttpParams.buildEncryptedParams(characters)), requestObserver);
            }
        });
    }

    /**
     * The content and suffix are cleared, so nothing left over from an earlier showResult is
     * shown. The loading text is hidden, which removes the only way to start a claim.
     */
    public void showNoResult() {
        hasResult = false;
        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        closeContainer.setVisibility(View.VISIBLE);
        loadingTextView.setVisibility(View.GONE);
    }

    /**
     * Returns true after showResult and false after showNoResult; it is also false before either
     * has run.
     */
    public boolean isResultShown() {
        return hasResult;
    }
}
