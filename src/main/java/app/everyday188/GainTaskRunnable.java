/*
 * Runs the gainTask request on whichever thread executes it, then posts the result to the main
 * handler. On the main handler it hides the loading indicator, refreshes the controller's
 * countdown and opens the red packet dialog that matches the returned type.
 */
package app.everyday188;

import app.task.AppUtils2;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.http.HttpResponseBean;

public class GainTaskRunnable implements Runnable{

    public final RewardController controller;
    public GainTaskRunnable(RewardController controller){
        this.controller = controller;
    }



    @Override
    public void run() {
        HttpResponseBean response = controller.model.gainTask();
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.hideLoading();
                // A toast with the server message appears on failure, and also when the call
                // succeeded but the activity is no longer valid.
                if (response.success() && !AppUtils2.isActivityInvalid(controller.activity)) {
                    controller.loadCountdown(false);
                    DialogBean dialogBean = (DialogBean)response.getDataBean();
                    if (dialogBean.isTimeLimitedRedPackage()) {
                        controller.activity.showLimitedRedPacketDialog(dialogBean);
                    }else if (dialogBean.isRedPackageRainType()){
                        controller.activity.showRedPacketRainDialog(dialogBean);
                    }else if (dialogBean.isFortuneType(  )){
                        controller.activity.showLuckyRedPacketDialog(dialogBean);
                    }else {
                        // A type that matches none of the three dialogs closes the activity.
                        controller.activity.finish();
                    }
                }else {
                    ApiClient.showToast(response.getMsg());
                }
            }
        });
    }
}
