/*
 * Runs a server-side image check around reward-video ads. Each request posts an AdCaptCheckRequest
 * from a background task and branches on the parsed ImageSignInfo. A response with image and word
 * opens or refreshes a RobotCheckDialog on the main thread. Taps on that dialog feed back into
 * requestAdAt, and confirming its close calls requestAd. A response with only sign stores it as
 * adUrl and passes it to AdBizStatManager after saveAll. The singleton's dialog, adUrl, loading
 * flag and retry counter are shared by all these paths, and callers follow progress through
 * isLoading, isDialogShowing and getAdUrl.
 */
package com.hz.ad.sdk.report;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.biz.model.ImageSignInfo;
import com.hz.ad.sdk.core.AdRequests.AdCaptCheckRequest;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.dialog.LoadingDialog;
import com.hz.ad.sdk.dialog.RobotCheckDialog;
import com.hz.ad.sdk.dialog.TipsDialog;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.SdkLogger;

public class AdCrManager {
    /**
     * The dialog most recently built by showAd; response handlers check isShowing on it to choose
     * between refreshing its content and opening a new one.
     */
    RobotCheckDialog robotDialog;
    /**
     * Sign from the last response that carried one; retryRequest clears it before sending, so
     * getAdUrl reflects only the newest result.
     */
    String adUrl;
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile AdCrManager instance;
    /**
     * Set true only by retryRequest; cleared when a sign arrives, when a post fails, when retries
     * run out, or on any requestAd response.
     */
    boolean loading = false;
    /**
     * Counts consecutive retryRequest calls; every branch that settles the flow resets it to zero.
     */
    int retryCount = 0;

    /**
     * Private so getInstance is the only way to obtain the shared state.
     */
    private AdCrManager() {
    }

   // 显示错误弹窗
    final void showErrorDialog(){

        // 主线程显示弹窗
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Picks the host activity: the top one, unless its class name matches the checked
                // name and more than one activity is stacked, in which case index 1 of
                // getActivities() is used. With a stack of three, index 1 hosts the dialog; with
                // only one, the top activity stays.
                Activity activity =  ActivityStack.getInstance().getTopActivity();
                SdkLogger.debug("AdCrManager", "---top activity---" + activity.getClass().getName());
                if ("org.cocos2dx.javascript.AppActivity".equals(activity.getClass().getName())){
                    for (Activity activity1 : ActivityStack.getInstance().getActivities()){
                        SdkLogger.debug("AdCrManager", "---activity---" + activity1.getClass().getName());
                    }
                    if (ActivityStack.getInstance().getActivities().size() > 1){
                        activity = ActivityStack.getInstance().getActivities().get(1);
                    }
                }
                // The left label is empty and its click does nothing, so only the right button
                // closes the dialog.
                TipsDialog tipsDialog = new TipsDialog(activity, "提示", "您错误次数过多,此条视频无法获取奖励!", "", "确认");
                tipsDialog.setClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        // 取消按钮点击事件

                    }

                    @Override
                    public void onRightClick() {
                        // 确定按钮点击事件
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.show();

            }
        });


    }


    /**
     * Sends the check with zero coordinates and a final argument of 1, unlike the 0 used by the
     * other requests; reached when the user confirms closing the robot dialog or through
     * dismissDialogAndRequest.
     */
    final void requestAd(AdRequestInfo hzAdInfo) {

        TaskExecutor.getInstance().executeTask(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                // 处理工作任务
                AdCaptCheckRequest inst = new AdCaptCheckRequest(HZAdType.REWARD_VIDEO.indexOf(), hzAdInfo.getNetworkPlacementId(), 0.0f, 0.0f, hzAdInfo.getUuid(), 1);
                try {
                    inst.postWithSkType("00000000-0000-0000-0000-000000000000com.example.app", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            SdkLogger.debug("AdCrRequest", " response, success: " + response);
                            // Cleared before the empty check, so even an empty response ends the
                            // loading state.
                            loading = false;
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            ImageSignInfo imageSignInfo = JsonUtils2.parseObject(response, ImageSignInfo.class);
                            // A parsed result with no sign does nothing further; only a null parse
                            // result uploads the stats.
                            if (imageSignInfo != null) {
                                if (!TextUtils.isEmpty(imageSignInfo.sign)) {
                                    adUrl = imageSignInfo.sign;
                                    // saveAll runs first so stored stats are in place before the
                                    // business request starts with adUrl.
                                    AdBizStatManager.getInstance().saveAll();
                                    AdBizStatManager.getInstance().startBizRequest(adUrl);
                                }
                            }else {
                                AdBizStatManager.getInstance().upload();
                            }
                        }

                    });
                } catch (Throwable e) {
                    // A failed post ends loading and still uploads stats, so the pending data is
                    // not left waiting.
                    loading = false;

                    AdBizStatManager.getInstance().upload();
                    SdkLogger.debug("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });

    }

    public static AdCrManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the inner check stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (AdCrManager.class) {
                if (instance == null) {
                    instance = new AdCrManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the tapped coordinates with final argument 0; the reply is either a fresh challenge or
     * a sign that ends the check.
     */
    final void requestAdAt(float x, float y, AdRequestInfo hzAdInfo) {

        TaskExecutor.getInstance().executeTask(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                // 处理工作任务
                AdCaptCheckRequest inst = new AdCaptCheckRequest(HZAdType.REWARD_VIDEO.indexOf(), hzAdInfo.getNetworkPlacementId(), x, y, hzAdInfo.getUuid(), 0);
                try {
                    inst.postWithSkType("00000000-0000-0000-0000-000000000000com.example.app", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            // Dismisses the spinner shown by onTouchPosition for every response,
                            // including empty ones.
                            LoadingDialog.dismissLoading();
                            SdkLogger.debug("AdCrRequest", " response, success: " + response);
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            ImageSignInfo imageSignInfo = JsonUtils2.parseObject(response, ImageSignInfo.class);
                            if (imageSignInfo != null) {
                                if (!TextUtils.isEmpty(imageSignInfo.image) && !TextUtils.isEmpty(imageSignInfo.word)) {
                                    // 验证弹窗正在显示
                                    if (robotDialog != null && robotDialog.isShowing()){
                                        // 更新验证码图片和关键字
                                        TaskExecutor.getInstance().execute(new Runnable() {
                                            // Swapping image and word must happen on the main
                                            // thread because it touches a visible dialog.
                                            @Override
                                            public void run() {
                                                // 切换 验证码和关键字
                                                robotDialog.bindContent(imageSignInfo.image, imageSignInfo.word);
                                            }
                                        });
                                        // Returning here keeps the open dialog instead of building
                                        // a second one in showAd.
                                        return;
                                    }
                                    // No dialog is showing, so a new one is built with this
                                    // challenge.
                                    showAd(imageSignInfo, hzAdInfo);
                                }else {
                                    if (!TextUtils.isEmpty(imageSignInfo.sign)) {
                                        // This is the only place on the tap path that clears
                                        // loading.
                                        loading = false;
                                        adUrl = imageSignInfo.sign;
                                        // The dialog closes only once a sign arrives; a new
                                        // challenge keeps it open.
                                        if (robotDialog != null && robotDialog.isShowing()){
                                            robotDialog.dismiss();
                                        }
                                        AdBizStatManager.getInstance().saveAll();
                                        AdBizStatManager.getInstance().startBizRequest(adUrl);
                                        // errorFlag 1 still passes the sign on first, then shows
                                        // the too-many-errors notice on top.
                                        if (imageSignInfo.errorFlag == 1){
                                            // 错误次数过多,无法获取奖励
                                            showErrorDialog();
                                        }
                                    }
                                }

                            }
                        }

                    });
                } catch (Throwable e) {
                    // On a failed post only the spinner goes; the robot dialog stays open so the
                    // user can tap again.
                    LoadingDialog.dismissLoading();

                    SdkLogger.debug("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Closes any showing dialog before building the new one, so robotDialog always refers to the
     * latest instance.
     */
    final void showAd(ImageSignInfo imageSignInfo, AdRequestInfo hzAdInfo) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 主线程显示弹窗
                if (robotDialog != null && robotDialog.isShowing()){
                    robotDialog.dismiss();
                }
                Activity activity =  ActivityStack.getInstance().getTopActivity();
                SdkLogger.debug("AdCrManager", "---top activity---" + activity.getClass().getName());
                if ("org.cocos2dx.javascript.AppActivity".equals(activity.getClass().getName())){
                    for (Activity activity1 : ActivityStack.getInstance().getActivities()){
                        SdkLogger.debug("AdCrManager", "---activity---" + activity1.getClass().getName());
                    }
                    if (ActivityStack.getInstance().getActivities().size() > 1){
                        activity = ActivityStack.getInstance().getActivities().get(1);
                    }
                }

                // A final copy is needed because activity is reassigned above and the anonymous
                // listener can only capture effectively final locals.
                final Activity dialogActivity = activity;
                robotDialog = new RobotCheckDialog(activity, imageSignInfo.image, imageSignInfo.word);
                robotDialog.setListener(new RobotCheckDialog.RobotCheckListener() {
                    @Override
                    public void onTouchPosition(float x, float y) {
                        // The spinner stays up until requestAdAt's response or failure dismisses
                        // it.
                        LoadingDialog.showLoading(dialogActivity);
                        requestAdAt(x, y, hzAdInfo);

                    }

                    @Override
                    public void onCloseConfirmed() {
                        // Closing the dialog falls back to the coordinate-free request.
                        requestAd(hzAdInfo);
                    }
                });
                robotDialog.show();
            }
        });
    }

    /**
     * Null check first because no dialog exists until showAd has run once.
     */
    public boolean isDialogShowing(){

        return robotDialog != null && robotDialog.isShowing();
    }

    public String getAdUrl(){
        return adUrl;
    }

    public boolean isLoading(){
        return loading;
    }

    /**
     * retryCount is raised before the check, so up to three attempts run in a row. The fourth call
     * resets the counter, clears loading, uploads stats and returns without sending, leaving adUrl
     * as it was set by the earlier attempts.
     */
    public void retryRequest(AdRequestInfo hzAdInfo){
        retryCount++;
        if (retryCount > 3){
            retryCount = 0;
            loading = false;
            AdBizStatManager.getInstance().upload();
            return;
        }
        // Set before the task is queued so isLoading is already true while the request is in
        // flight.
        loading = true;
        adUrl = "";
        TaskExecutor.getInstance().executeTask(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                // 处理工作任务
                AdCaptCheckRequest inst = new AdCaptCheckRequest(HZAdType.REWARD_VIDEO.indexOf(), hzAdInfo.getNetworkPlacementId(), 0.0f, 0.0f, hzAdInfo.getUuid(), 0);
                try {
                    inst.postWithSkType("00000000-0000-0000-0000-000000000000com.example.app", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            SdkLogger.debug("AdCrRequest", " response, success: " + response);
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            ImageSignInfo imageSignInfo = JsonUtils2.parseObject(response, ImageSignInfo.class);
                            if (imageSignInfo != null) {
                                if (!TextUtils.isEmpty(imageSignInfo.image) && !TextUtils.isEmpty(imageSignInfo.word)) {
                                    // A challenge ends the retry chain, so the counter resets
                                    // before the dialog opens.
                                    retryCount = 0;
                                    showAd(imageSignInfo, hzAdInfo);
                                }else {
                                    // With no image, word or sign, retryRequest is called from
                                    // inside the callback, so each retry queues a new task. Three
                                    // such replies in a row lift the count to 4 and stop the
                                    // chain.
                                    if (!TextUtils.isEmpty(imageSignInfo.sign)) {
                                        retryCount = 0;
                                        loading = false;
                                        adUrl = imageSignInfo.sign;
                                        AdBizStatManager.getInstance().saveAll();
                                        AdBizStatManager.getInstance().startBizRequest(adUrl);
                                    }else {
                                        // 我们自己服务端返回 重试失败 多次重试
                                        retryRequest(hzAdInfo);
                                    }

                                }
                            }else {
                                // A null parse result stops retrying outright and uploads stats.
                                retryCount = 0;
                                loading = false;
                                AdBizStatManager.getInstance().upload();
                            }
                        }

                    });
                } catch (Throwable e) {
                    // A failed post ends the chain the same way as a null result.
                    retryCount = 0;
                    loading = false;

                    AdBizStatManager.getInstance().upload();
                    SdkLogger.debug("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * When no dialog is showing this does nothing, so requestAd is never sent twice for one
     * dialog.
     */
    public void dismissDialogAndRequest(AdRequestInfo hzAdInfo) {
        if (robotDialog != null && robotDialog.isShowing()){
            robotDialog.dismiss();
            requestAd(hzAdInfo);
        }

    }
}
