/*
 * Offers a gold reward that the user claims by tapping a button, which starts a QuickManager
 * operation using the user-value popup ad location. Only the reward-result callback acts: it
 * dismisses the dialog and calls submitReward with 1 or 0. submitReward runs on AppExecutor's task
 * executor. It copies the ad fields QuickManager holds at that moment into encrypted parameters
 * and posts them. It then reports the popup event for taskId when the server answers without an
 * error.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.value.UserValueRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CustomerValueRewardDialog extends AdDialog {

    private MultipleTextView rewardView;
    private ImageView getButton;
    private int taskId;
    /**
     * Passed unchanged into the submit request as rewardSign.
     */
    private String rewardSign;
    private int goldAmount;
    /**
     * Kept separately so the tap handler can pass the activity to QuickManager.start.
     */
    private Activity hostActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_customer_value_reward;
    }

    @Override
    protected void initData() {
        // getButton is assigned in bindViews, so this relies on bindViews having run before
        // initData.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.start(hostActivity, 2, "OPERATE_WATCH_VIDEO",
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getUserValuePopup(), new QuickManager.OperateListener() {
                            // The success, video-complete, failure and ad-info callbacks are
                            // empty, so a failed start leaves the dialog open with nothing
                            // submitted.
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onVideoPlayComplete() {
                            }

                            @Override
                            public void onFail(String code, String err) {

                            }

                            @Override
                            public void onRewardResult(boolean rewardResult) {
                                // Dismisses first, then submits true as 1 and false as 0. The
                                // server therefore hears about both an earned and an unearned
                                // reward.
                                dismiss();
                                submitReward(rewardResult ? 1 : 0, rewardSign);
                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {

                            }
                        });
            }
        });
    }

    public CustomerValueRewardDialog(Activity context, int taskId, int goldAmount, String rewardSign) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        this.taskId = taskId;
        this.goldAmount = goldAmount;
        this.rewardSign = rewardSign;
        this.hostActivity = context;
    }

    @Override
    protected void bindViews() {
        rewardView = findViewById(R.id.mtv_reward);
        getButton = findViewById(R.id.iv_get);
        rewardView.setContentText(goldAmount + "");
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    public void submitReward(int rewardResult, String rewardSign) {
        // The ad fields below are read from QuickManager when this task runs, not when the dialog
        // was built.
        AppExecutor.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ecpm", QuickManager.INSTANCE.ecpm);
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("rewardBeh", rewardResult);
                params.put("rewardSign", rewardSign);
                params.put("segmentName", QuickManager.INSTANCE.segmentName);
                params.put("uuid", QuickManager.INSTANCE.uuid);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);

                // The parameter map goes through HttpParams.buildEncryptedParams before reaching
                // submitCustomerValueReward.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).submitCustomerValueReward(HttpParams.buildEncryptedParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                // A response without an error always shows one toast and reports
                                // the popup event for taskId with code 2. The toast is the gold
                                // reward when the parsed bean has gold above zero, otherwise the
                                // server's message.
                                if (!bean.getError()) {
                                    UserValueRewardBean userValueRewardBean = bean.getJavaBean(UserValueRewardBean.class);
                                    if (userValueRewardBean != null && userValueRewardBean.getGold() > 0) {
                                        ToastUtils.toastReward(R.drawable.ic_notice_dialog_gold, "看视频", userValueRewardBean.getGold() + "金币");
                                    } else {
                                        ToastUtils.toast(bean.getMsg());
                                    }
                                    CustomerValueManager.getInstance().reportPopupEvent(taskId, 2);
                                } else {
                                    // An error response only toasts the server message; no popup
                                    // event is reported.
                                    ToastUtils.toast(bean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                // A request failure toasts the error text.
                                ToastUtils.toast(e);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        });
    }
}
