/*
 * Runs the reward flow for the activity: each network call goes to the SDK executor, and its
 * result is posted back to the main handler before any view is touched. gainReward claims a
 * reward, reloads the page state through loadCountdown and shows a RewardDialog with the amount
 * and balance. loadCountdown fetches page data into model.modelBean, hands it to the activity and
 * restarts one shared countdown. Its ticks write into countdownText, which a bound dialog sets and
 * clears.
 */
package app.everyday188;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;

import app.sdk.feature.countdown.CountDownListener;

import android.widget.TextView;

import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

import belsalio.text.util.TextBuilder;

public class RewardController {
    public Everyday188Activity activity;
    public Everyday188Api model;
    /**
     * Created lazily on the first successful load and then reused, so later loads restart the same
     * countdown instead of stacking new ones.
     */
    public CountDownTextView countDownView;
    /**
     * Set by RewardDialog.bindController and cleared when that dialog is dismissed; while it is
     * null, ticks update nothing.
     */
    public TextView countdownText;

    public RewardController(Everyday188Activity activity) {
        this.activity = activity;
        this.model = new Everyday188Api();
    }

    /**
     * type picks the dialog title: "2", "3" and "4" each have their own title, and any other value
     * keeps the default one.
     */
    public void gainReward(String taskId, String type) {
        ApiClient.showLoading(activity);
        ((SdkConfig2) ApiClient.instance).getExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the executor thread, so only the request happens here; all UI
                        // work waits for the runnable posted to the main handler.
                        final HttpResponseBean bean = model.gainReward(taskId, type);
                        ((SdkConfig2) ApiClient.instance).getMainHandler()
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiClient.hideLoading();
                                        if (bean.success() && !AppUtils2.isActivityInvalid(activity)) {
                                            long now = System.currentTimeMillis();
                                            // Passing false keeps the activity's loading view
                                            // hidden while the page data and countdown refresh
                                            // behind the dialog.
                                            loadCountdown(false);
                                            WithdrawLotteryResultBean dataBean = (WithdrawLotteryResultBean) bean.getDataBean();
                                            String title = "任务红包";
                                            if ("2".equals(type)) title = "限时红包";
                                            else if ("3".equals(type)) title = "红包雨红包";
                                            else if ("4".equals(type)) title = "拼手气红包";
                                            RewardDialog dialog = new RewardDialog(activity);
                                            dialog.typeView.setText(title);
                                            dialog.setReward(dataBean.reward)
                                                    .setBalance(dataBean.balance)
                                                    .bindController(RewardController.this)
                                                    .show();
                                        } else ApiClient.showToast(bean.getMsg());
                                    }
                                });
                    }
                });
    }

    /**
     * refresh shows the activity's loading view first; a failed request shows the network error
     * view instead of the content.
     */
    public void loadCountdown(boolean refresh) {
        if (refresh) activity.showLoading();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = model.gain();
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            activity.showData(model.modelBean);
                            if (countDownView == null) countDownView = new CountDownTextView(activity);
                            // Ticks every 1000 ms starting from modelBean.countdown; each tick
                            // value i is formatted by formatDuration into the label of whichever
                            // dialog is currently bound.
                            countDownView.startCountDown(model.modelBean.countdown, 1000, new CountDownListener() {
                                @Override
                                public void onTick(int i) {
                                    if (countdownText != null)
                                        countdownText.setText(TextBuilder
                                                .create("领取剩余时间：")
                                                .append(AppUtils2.formatDuration(i))
                                                .toString());
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            activity.showRewardDialog(model.modelBean.dialogBean);
                            activity.showContent();
                        } else {
                            activity.showNetError();
                        }
                    }
                });
            }
        });
    }
}
