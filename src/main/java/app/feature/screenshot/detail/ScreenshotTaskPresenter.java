/*
 * Drives the screenshot-task detail screen from a repository and ApiClient. Each network method
 * first shows a dialog or loading layout on the activity. It then runs a repository or ApiClient
 * call on the executor taken from ApiClient.instance cast to SdkConfig2, and posts the outcome
 * back through that config's main handler, where the activity is updated. The repository's bean is
 * the shared state: uploadScreenshot reads it after a "200" result, and markAppLaunched,
 * openSurvey and applyMineFlag read it with no request of their own.
 */
package app.feature.screenshot.detail;

import android.os.Bundle;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.webview.MyWebview;

/**
 * 任务详情目前有2种类型：
 * 1.上传截图
 * 2.签到拉起APP（对应打开APP类型、链接类型、二维码类型）
 */
public class ScreenshotTaskPresenter {

    public ScreenshotTaskDetailsActivity activity;
    /**
     * One repository per presenter; its bean field is read by both the async callbacks and the
     * direct methods below.
     */
    public ScreenshotTaskRepository model;

    public ScreenshotTaskPresenter(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
        this.model = new ScreenshotTaskRepository();
    }

    //查询任务信息，成功后交给页面处理
    public void loadTaskInfo(final String taskId, final boolean finishOnSuccess) {
        // The progress dialog is dismissed in the posted callback before either branch runs, so it
        // closes on both success and failure.
        activity.showProgressDialog();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the executor thread; the returned Bundle carries the ISSUCCESS flag
                // and msg text read on the main thread below.
                final Bundle bundle = model.abandonTask(taskId);
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgressDialog();
                        // Bundle.getBoolean returns false for a missing key, so a Bundle without
                        // ISSUCCESS falls into the toast branch.
                        if (bundle.getBoolean("ISSUCCESS")) {
                            activity.finishAfterSign(finishOnSuccess);
                        } else {
                            ApiClient.showToast(bundle.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    //标记已经拉起第三方APP
    public void markAppLaunched() {
        // This does nothing until model.bean is set.
        if (model.bean != null) {
            model.bean.setHaveLaunchedApp(true);
            // The flag is set before updateTaskProgress, so the redrawn progress already counts
            // the app as launched.
            activity.updateTaskProgress(model.bean);
        }
    }

    //提交任务
    public void submitTask(final String token, final OnResult onResult) {
        activity.showProgressDialog();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Same executor and main-handler pattern as loadTaskInfo, with the token passed
                // straight to the repository.
                final Bundle bundle = model.reportError(token);
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgressDialog();
                        if (bundle.getBoolean("ISSUCCESS")) {
                            // onResult is called only on success, with null; on failure the caller
                            // gets no callback, only the toast.
                            onResult.onSuccess(null);
                        } else {
                            ApiClient.showToast(bundle.getString("msg"));
                        }
                    }
                });
            }
        });
    }

    //进行中的任务打开问卷链接
    public void openSurvey() {
        // The null check comes first so the later field reads are safe. The survey opens only when
        // all three conditions hold, for example a non-empty surveyUrl on a task that is not in
        // going status does nothing.
        if (model.bean != null
                && !AppUtils2.isEmpty(model.bean.surveyUrl)
                && model.bean.isGoingStatus()) {
            // The activity context both builds the intent and starts it, with "normaltype" passed
            // through unchanged.
            activity.getActivityContext().startActivity(MyWebview
                    .createIntentForUrl(activity.getActivityContext(), model.bean.surveyUrl, "normaltype"));
        }
    }

    /**
     * The result is fetched by bean.task_id through ApiClient, not through the repository, so
     * model.bean is left unchanged.
     */
    public void queryTaskDetail(final ScreenshotTaskBean bean) {
        activity.showFetchingDialog();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // bean is captured as final, so the same instance that supplied task_id reaches
                // showFetchingResult with the response.
                final Bundle bundle = ApiClient.requestTaskResult(bean.task_id);
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from showFetchingResult is caught here, so it does not
                        // leave the posted Runnable.
                        try {
                            activity.showFetchingResult(bean, bundle);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    //任务加载
    public void uploadScreenshot(final String taskId, final String imagePath) {
        // The loading layout is replaced by either showSuccessLayout or showNetErrorLayout once
        // the posted callback runs.
        activity.showLoadingLayout();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String result = model.loadTaskDetail(taskId, imagePath);
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact string "200" counts as success; null or any other code
                        // shows the network error layout.
                        if ("200".equals(result)) {
                            activity.showIcon(model.bean.app_logo);
                            activity.setTitle(model.bean.name);
                            activity.setRewardsText(model.bean.rewards);
                            if (model.bean.isTimeoutStatus()) {
                                // For a timed-out task the launched flag is cleared before
                                // showOperationRequestTv and updateDownloadButton, so both render
                                // it as not launched.
                                model.bean.setHaveLaunchedApp(false);
                            }
                            activity.showOperationRequestTv(model.bean);
                            activity.updateDownloadButton(model.bean);
                            if (model.bean.haveSignTask()) {
                                activity.showSubTaskLayout(model.bean.total_reward);
                            } else {
                                activity.hideSubTaskLayout();
                            }

                            // The upload-screenshot layout is used only when none of the three
                            // sign modes applies. If any one of open-app, URL or QR code is true,
                            // the else branch shows the sign-by-open-app layout instead.
                            if (!model.bean.isOpenAPPOperation()
                                    && !model.bean.isSignByUrl()
                                    && !model.bean.isSignByQRCode()) {//上传截图
                                activity.showGuideScreen1();
                                activity.hideSignByOpenAppLayout();
                                activity.onTaskBeanChanged(model.bean);
                                activity.updateTaskProgress(model.bean);
                                activity.showOperationRequest(model.bean.operation_request);
                                activity.showUploadItems(model.bean.screenshot_request_number, model.bean.screenshot_samples);
                                activity.showExtraParams(model.bean);
                                activity.updateFailReason(model.bean);
                                activity.updateErrorLayout(model.bean);
                            } else {//签到拉起APP
                                activity.setSignByOpenAppText(model.bean.open_type_operation_request);
                                // The reward receiver is registered only on this sign branch;
                                // upload tasks never register it here.
                                activity.registerRewardReceiver();
                                activity.showSignByOpenAppLayout();
                                activity.hideUploadLayout();
                            }
                            // The success layout is shown after whichever branch filled its views.
                            activity.showSuccessLayout();
                        } else {
                            activity.showNetErrorLayout();
                        }
                    }
                });
            }
        });
    }

    //更改我的任务标记
    public void applyMineFlag(String flag) {
        // Only "1" or "2" mark the task as mine. Other values and null leave it unchanged.
        // model.bean must already be loaded.
        if ("1".equals(flag) || "2".equals(flag)) {
            // Both accepted flags map to the same value 1.
            model.bean.setMine(1);
        }
    }
}
