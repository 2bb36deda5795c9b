/*
 * Drives the detail screen for a single screenshot-upload task. It reads the task id and the
 * optional re-upload id from the intent and hands them to a ScreenshotTaskPresenter. Its show and
 * update methods then render whatever task bean the presenter holds in presenter.model.bean. The
 * user starts the task with the download button, whose behaviour depends on the task type and on
 * whether the task must first be grabbed (queryTaskDetail, answered by showFetchingResult). The
 * user then fills one slot per required screenshot through the system picker and confirms, and the
 * submission runs on the shared executor. Slot state lives in screenshotItems, which the result
 * handler, click handlers, refreshUploadButton and the path helpers all read; download progress
 * arrives through DownloadManager2 listeners held from onResume to onDestroy.
 */
package com.obrevel.sdk.screenshot_task;

import app.sdk.core.module.BaseActivity2;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.feature.screenshot.detail.CopyAccountListener;
import app.feature.screenshot.detail.CopyContentListener;
import app.feature.screenshot.detail.DismissAndFinishListener;
import app.feature.screenshot.detail.DismissDialogListener;
import app.feature.screenshot.detail.DismissOnCancelListener;
import app.feature.screenshot.detail.GuideStepKeys;
import app.feature.screenshot.detail.ImagePreviewClickListener;
import app.feature.screenshot.detail.SampleImageLoader;
import app.feature.screenshot.detail.ScreenshotItem;
import app.feature.screenshot.detail.ScreenshotTaskPresenter;
import app.feature.screenshot.detail.ScanQrWeChatListener;
import app.feature.screenshot.detail.TaskReportRunnable;
import app.feature.screenshot.detail.TimelineLoadRunnable;
import app.feature.screenshot.detail.UploadedImageLoader;
import app.sign.task.receiver.TaskCompleteReceiver;
import app.feature.screenshot.runner.PendingTask;
import belsalio.text.util.TextBuilder;
import app.sdk.feature.countdown.CountDownListener;
import sdk.core.lib.dialog.LoadingDialog;
import sdk.core.lib.dialog.RewardDialog;
import sdk.core.lib.download.DownloadClickListener;
import app.download.DownloadManager2;
import app.download.InstallRecord;
import app.image.cache.ImageLoader;
import app.task.AppUtils2;
import app.task.DisplayInfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.service.GetTopTaskService;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.obrevel.sdk.webview.MyWebview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 截图上传任务详情页
 */
public class ScreenshotTaskDetailsActivity extends BaseActivity2 implements View.OnClickListener, DownloadManager2.ProgressListener, DownloadManager2.DownloadCallback, CountDownListener, TaskCompleteReceiver.Listener2 {

    /**
     * Created at the end of onCreate. Nearly every handler below dereferences presenter.model.bean
     * directly, so those paths assume the presenter has already loaded a bean by the time the user
     * can interact.
     */
    public ScreenshotTaskPresenter presenter;

    /**
     * The loading, network-error and content views are switched together by showLoadingLayout,
     * showNetErrorLayout and showSuccessLayout, so exactly one of the three is visible after each
     * of those calls.
     */
    public View loadingView;
    public View netErrorLayout;
    public View successLayout;
    //重试按钮
    public View retryButton;
    public View uploadScreenshotLayout;
    public TextView headTitleText;
    public View errorLayout;
    public View highLightTopView;
    public TextView totalRewardText;
    public TextView requireNumberText;
    public TextView downloadButton;
    public View countdownLayout;
    public ProgressBar downloadProgress;
    public ImageView iconImage;
    public View headRightButton;
    public View subTaskLayout;
    /**
     * Emptied and refilled by showUploadItems; each child is one upload or guide row, and its
     * position matches the key used in screenshotItems.
     */
    public ViewGroup uploadItemContainer;
    public TextView nameText;
    public TextView rewardsText;
    public TextView failReasonText;
    public TextView signByOpenAppText;
    /**
     * Also serves as the holder of the current bean through its tag, set in
     * showOperationRequestTv. Its timer is cancelled in onDestroy so onTick and onFinish stop
     * reaching this activity.
     */
    public CountDownTextView countDownView;
    public View failReasonLayout;
    public View signByOpenAppLayout;
    /**
     * Shown or hidden only by refreshUploadButton; its label counts the filled slots against the
     * required number.
     */
    public Button uploadButton;
    public TextView operationRequestText;
    //引导页view
    public PartTransparentLayout guideLayout;
    //任务进度view
    public ScreenshotTaskProgress taskProgressView;

    //额外参数 游戏账号
    public EditText gameAccountEdit;

    //额外参数 游戏id
    public EditText gameIdEdit;

    //额外参数 手机号
    public EditText mobileEdit;

    //额外参数 游戏订单号
    public EditText gameOrderNumberEdit;

    //额外参数 昵称
    public EditText nameEdit;

    /**
     * Checked on every onResume. While it stays true, each return to the screen shows the reward
     * dialog again, because nothing in this class resets it after showing.
     */
    public boolean showRewardDialog;

    /**
     * Replaced each time updateDownloadButton takes the download-type branch; the other branches
     * attach this activity as the button's listener instead.
     */
    public DownloadClickListener downloadButtonHandler;

    /**
     * Assigned only in the download-type branch of updateDownloadButton and otherwise left null,
     * which is why the image-slot click checks it for null before asking isDownloading.
     */
    public InstallRecord installRecord;

    /**
     * Created lazily on first use and reused afterwards; it is non-cancelable, so only
     * dismissProgressDialog closes it.
     */
    public ProgressDialog progressDialog;

    /**
     * Non-null only after registerRewardReceiver has run, and onDestroy unregisters it only in
     * that case.
     */
    public TaskCompleteReceiver rewardReceiver;

    //上传截图条目,按序号保存
    public Map<Integer, ScreenshotItem> screenshotItems;

    //正在选择图片的条目
    public ScreenshotItem choosingItem;

    /**
     * At most one usage-access prompt is kept; showUsageAccessDialog dismisses a still-showing one
     * before it creates the next.
     */
    public LoadingDialog usageAccessDialog;

    /**
     * Built once by showFetchingDialog and reused. It is dismissed when the grab result arrives or
     * when the finish dialog's button is pressed.
     */
    public AlertDialog fetchingDialog = null;

    /**
     * Starts the task from the download button's launch callback. It reports the task event, then
     * marks the app as launched before refreshUploadButton runs, because the upload button is only
     * shown once haveLaunchedApp is true. Only after that does it launch or install through
     * DownloadClickListener.
     */
    public static void startTaskFlow(ScreenshotTaskDetailsActivity activity) {
        ScreenshotTaskBean bean = activity.presenter.model.bean;
        ApiClient.reportTaskEvent(bean.task_id, "screenshot_task", "3");
        activity.presenter.markAppLaunched();
        activity.refreshUploadButton();
        DownloadClickListener.launchOrInstall(activity, activity.installRecord, "screenshot_task");
    }

    /**
     * Assigns the flag and hands the same value back, so a caller can set it and use it in one
     * expression.
     */
    public static boolean setShowRewardDialog(ScreenshotTaskDetailsActivity activity, boolean showRewardDialog) {
        activity.showRewardDialog = showRewardDialog;
        return showRewardDialog;
    }

    /**
     * Lets anonymous listeners such as the finish dialog's button read the current fetching dialog
     * at click time rather than capturing it when the listener is created.
     */
    public static AlertDialog getFetchingDialog(ScreenshotTaskDetailsActivity activity) {
        return activity.fetchingDialog;
    }

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, ScreenshotTaskDetailsActivity.class);
        // getTaskIdExtra reads "id". "reUpload" is not set here, so getReUploadTaskId returns null for
        // intents built by this method.
        intent.putExtra("id", id);
        return intent;
    }


    /**
     * Builds the intent with createIntent and starts it from the given context without adding any
     * flags.
     */
    public static void start(Context context, String id) {
        Intent intent = createIntent(context, id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before the presenter is created, so any show or update method the
        // presenter calls back into already finds its view fields set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_screenshot_task_details);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setLightStatusBar(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        retryButton = findViewById(R.id.fail_btn);
        // The retry button goes through this activity's onClick, which repeats the same
        // uploadScreenshot call that onCreate makes.
        retryButton.setOnClickListener(this);

        headTitleText = (TextView) findViewById(R.id.maintab_activity_head_middle);
        errorLayout = findViewById(R.id.layout_error);
        highLightTopView = findViewById(R.id.layout_high_light_top);
        totalRewardText = (TextView) findViewById(R.id.tv_total_reward);
        requireNumberText = (TextView) findViewById(R.id.tv_require_number);
        downloadButton = (TextView) findViewById(R.id.download_btn);
        countdownLayout = findViewById(R.id.layout_countdown);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        subTaskLayout = findViewById(R.id.layout_sub_task);
        uploadItemContainer = (ViewGroup) findViewById(R.id.container_upload_item);
        nameText = (TextView) findViewById(R.id.name_tv);
        TextView rewardView = (TextView) findViewById(R.id.tv_reward);
        rewardsText = (TextView) findViewById(R.id.rewards_tv);
        failReasonText = (TextView) findViewById(R.id.tv_task_failed_reason);
        signByOpenAppText = (TextView) findViewById(R.id.tv_sign_by_open_app_request);
        countDownView = (CountDownTextView) findViewById(R.id.tv_countdown);
        failReasonLayout = findViewById(R.id.layout_fail_reason);
        signByOpenAppLayout = findViewById(R.id.layout_sign_by_open_app);
        uploadScreenshotLayout = findViewById(R.id.layout_upload_screenshot);
        uploadButton = (Button) findViewById(R.id.btn_upload_screenshot);
        operationRequestText = (TextView) findViewById(R.id.operation_request_tv);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        guideLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
        taskProgressView = (ScreenshotTaskProgress) findViewById(R.id.view_task_progress);

        // The task id from the "id" extra and the optional "reUpload" extra start the load. A null
        // id is passed through unchanged, since getTaskIdExtra just returns whatever the intent
        // carries.
        presenter = new ScreenshotTaskPresenter(this);
        presenter.uploadScreenshot(getTaskIdExtra(), getReUploadTaskId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both registrations use getLocalClassName() as the key, and onDestroy removes them with
        // the same key; the two must stay paired.
        DownloadManager2.getInstance().addProgressListener(getLocalClassName(), this);
        DownloadManager2.getInstance().callbacks.put(getLocalClassName(), this);
        // Checked on every resume, so coming back from the settings screen without granting access
        // shows the prompt again.
        checkUsageAccessPermission();
        if (showRewardDialog) {
            //展示奖励到账提示
            LoadingDialog dlg3 = new LoadingDialog(this).setMessage(TextBuilder.create("任务完成,您已获得").append(presenter.model.bean.rewards).append("奖励").toString());
            dlg3.setOnCancelListener(new DismissOnCancelListener(this, dlg3));
            dlg3.setRightButton("确定", new DismissAndFinishListener(this, dlg3)).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener and callback under the same key used in onResume stops download
        // events from reaching a destroyed activity.
        DownloadManager2.getInstance().removeProgressListener(getLocalClassName());
        DownloadManager2.getInstance().callbacks.remove(getLocalClassName());
        // Stops the countdown so onTick and onFinish do not fire, and try to show dialogs, after
        // destruction.
        countDownView.cancelTimer();
        if (rewardReceiver != null) {
            unregisterReceiver(rewardReceiver);
        }
    }

    public void showNetErrorLayout() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessLayout() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingLayout() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void hideUploadLayout() {
        uploadScreenshotLayout.setVisibility(View.GONE);
    }

    /**
     * The same title is written to the body name label and to the header.
     */
    public void setTitle(String title) {
        nameText.setText(title);
        headTitleText.setText(title);
    }

    public void setRewardsText(String rewardsText) {
        this.rewardsText.setText(rewardsText);
    }

    public void showIcon(String iconUrl) {
        // The icon URL is resolved first and then loaded at a fixed square size of
        // halfScreenHeight on both sides.
        ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(iconUrl), iconImage, ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);
    }

    public void updateTaskProgress(ScreenshotTaskBean bean) {
        taskProgressView.setBean(bean);
    }

    public void updateDownloadButton(ScreenshotTaskBean bean) {
        // The old listener is cleared first. The pending, success and failed branches attach
        // nothing, which leaves the button inert in those states, and every other branch attaches
        // a fresh listener.
        downloadButton.setOnClickListener(null);
        // Review and outcome statuses are tested before the task type, so a pending, succeeded or
        // failed task shows only status text whatever its type. In the pending case the label is
        // the bean's examineTime.
        if (bean.isCheckPendingStatus()) {
            downloadButton.setText(bean.examineTime);
            downloadProgress.setProgress(0);
        } else if (bean.isSuccessStatus()) {
            downloadButton.setText("任务已成功");
            downloadProgress.setProgress(0);
        } else if (bean.isCheckFailStatus()) {
            downloadButton.setText("任务已失败");
            downloadProgress.setProgress(0);
        } else if (bean.isDownloadType()) {

            // The install record for the bean's download task is kept in installRecord so the
            // image-slot click can tell whether a download is still running.
            InstallRecord record = DownloadManager2.obtainTask(bean.downloadTaskBean, "screenshot_task");
            installRecord = record;
            record.statusText = "开始赚钱";
            downloadButtonHandler = new DownloadClickListener(record, downloadButton, downloadProgress, "screenshot_task");
            downloadButton.setOnClickListener(downloadButtonHandler);
            // The callback intercepts the download listener's clicks. Each method returns true
            // when it has handled the click itself and false when it has not.
            downloadButtonHandler.callback = new DownloadClickListener.Callback() {
                @Override
                public boolean onDownloadClick() {
                    // A task that still has to be grabbed is routed to queryTaskDetail instead of
                    // starting a download.
                    if (bean.needRob()) {
                        presenter.queryTaskDetail(bean);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onLaunchClick() {
                    if (bean.isOpenAPPOperation()) {
                        if (bean.isGoingStatus()) {
                            startOpenAppTask(bean);
                        } else {
                            presenter.queryTaskDetail(bean);
                        }
                    } else {
                        if (presenter.model.bean.isFromMine()) {
                            if (presenter.model.bean.needRob()) {
                                presenter.queryTaskDetail(bean);
                            } else {
                                startTaskFlow(ScreenshotTaskDetailsActivity.this);
                            }
                        } else {
                            showToast("您之前已通过其他平台安装此应用，无法开始任务");
                        }
                    }
                    return true;
                }

                @Override
                public boolean onInstallClick() {
                    // Returns false unconditionally and never intercepts the install step.
                    return false;
                }
            };
            // When the task still needs grabbing, the label is overridden: 重新开始任务 for a timed-out
            // task, 开始赚钱 otherwise. When no grab is needed this branch sets no label itself.
            if (bean.needRob()) {
                if (bean.isTimeoutStatus()) {
                    downloadButton.setText("重新开始任务");
                } else {
                    downloadButton.setText("开始赚钱");
                }
            }
        } else if (bean.isQRcodeType()) {
            if (bean.isNormalStatus()) {
                if (bean.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            } else {
                downloadButton.setText("打开二维码");
            }
            downloadButton.setOnClickListener(this);
        } else {
            if (bean.isNormalStatus()) {
                if (bean.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            } else {
                downloadButton.setText("打开");
            }
            downloadButton.setOnClickListener(this);
        }
    }

    @Override
    public void onTaskChanged(InstallRecord record) {
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ScreenshotTaskBean bean = presenter.model.bean;
                // Events are matched by package name. When the bean or its download task is
                // missing, the name stays empty and every record is ignored.
                String packageName = "";
                if (bean != null && bean.downloadTaskBean != null) {
                    packageName = bean.downloadTaskBean.package_name;
                }
                if (!TextUtils.isEmpty(packageName)) {
                    if (packageName.equals(record.packageName)) {
                        // While downloading, the label shows the percentage, for example 42%. A
                        // finished record also raises the open-app guide, and this happens each
                        // time a finished record for this package is reported.
                        if (record.isDownloading()) {
                            downloadButton.setText(record.progress + "%");
                        } else if (record.isFinished()) {
                            //展示“打开APP”引导
                            showSignByOpenAppGuide();
                            downloadButton.setText(record.getStatusText());
                        } else {
                            downloadButton.setText(record.getStatusText());
                        }
                        // The progress bar follows record.progress for every matching event, not
                        // only while downloading.
                        downloadProgress.setProgress(record.progress);
                    }
                }
            }
        });
    }


    public void showSignByOpenAppLayout() {
        signByOpenAppLayout.setVisibility(View.VISIBLE);
    }


    public void hideSignByOpenAppLayout() {
        signByOpenAppLayout.setVisibility(View.GONE);
    }

    /**
     * 截屏Step1:初始化引导页
     */
    public void showUploadGuide() {
        // Step 1 of the chained upload guide. It highlights the area above the upload section,
        // places the first guide image relative to it, and places the next button relative to that
        // image. Only the next button's area is clickable, and it leads to step 2.
        guideLayout.ensureMaskBitmap();
        guideLayout.addHighlight(highLightTopView, true);

        //定位-相对上传区域顶部
        PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_02), DisplayInfo.getInstance().dp(232), DisplayInfo.getInstance().dp(125));
        guideLayout.addTip(tip);
        tip.anchorToView(highLightTopView, true);
        tip.alignment = 3;
        // x gets half of what the screen width leaves after subtracting dp(232), the same dp(232)
        // passed as the tip's width. For example, with a width of 1080 and dp(232) returning 696,
        // x = (1080 - 696) / 2 = 192.
        tip.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(232)) / 2;
        tip.y = DisplayInfo.getInstance().dp(10);


        //定位-相对上面的引导图
        PartTransparentLayout.BitmapTip nextTip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next), DisplayInfo.getInstance().dp(105), DisplayInfo.getInstance().dp(44));
        guideLayout.addTip(nextTip);
        // The next button is anchored to the rectangle of the first tip, so it has to be built
        // after the first tip's anchor and offsets are set.
        nextTip.anchor = new RectF(tip.computeX(), tip.computeY(), tip.getRight(), tip.getBottom());
        nextTip.alignment = 3;
        nextTip.x = DisplayInfo.getInstance().dp(127);
        nextTip.y = DisplayInfo.getInstance().dp(30);

        // The click area's rectangle is computed from nextTip at this moment, after its anchor,
        // alignment and offsets were assigned; moving this call above those assignments would
        // capture a different rectangle.
        guideLayout.addClickArea(new PartTransparentLayout.ClickArea(nextTip.computeX(), nextTip.computeY(), nextTip.getRight(), nextTip.getBottom(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreenshotGuide2();
            }
        }));
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * 截屏Step2:设置引导文字&跳转
     */
    public void showScreenshotGuide2() {
        // Step 2 of the guide adds a full-screen illustration with no highlight. Its next button
        // is anchored to that illustration and leads to step 3, showUploadScreenshotGuide.
        guideLayout.ensureMaskBitmap();

        PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_03), DisplayInfo.getInstance().dp(360), DisplayInfo.getInstance().dp(370));
        guideLayout.addTip(tip);
        // x gets half of what the screen width leaves after the dp(360) used as the tip's width.
        tip.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(360)) / 2;
        tip.y = (DisplayInfo.getInstance().getHeight() - DisplayInfo.getInstance().dp(440)) / 2;

        PartTransparentLayout.BitmapTip nextTip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next), DisplayInfo.getInstance().dp(105), DisplayInfo.getInstance().dp(44));
        guideLayout.addTip(nextTip);
        // As in step 1, the next button's anchor is the first tip's rectangle, and its click area
        // is taken after its own offset is set.
        nextTip.anchor = new RectF(tip.computeX(), tip.computeY(), tip.getRight(), tip.getBottom());
        nextTip.alignment = 3;
        nextTip.x = DisplayInfo.getInstance().dp(235);

        guideLayout.addClickArea(new PartTransparentLayout.ClickArea(nextTip.computeX(), nextTip.computeY(), nextTip.getRight(), nextTip.getBottom(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadScreenshotGuide();
            }
        }));

        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * 点击下载按钮的引导
     */
    public void showScreenshotGuide() {
        // Highlights the download button and places a hint image above it; this is shown when a
        // slot or upload tap happens before the task is ready.
        guideLayout.ensureMaskBitmap();
        RectF rect = guideLayout.addHighlight(downloadButton, true);

        //定位-相对下载按钮
        PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_svreen_02), DisplayInfo.getInstance().dp(250), DisplayInfo.getInstance().dp(115));
        guideLayout.addTip(tip);
        tip.anchorToView(downloadButton, true);
        tip.alignment = Gravity.CENTER_HORIZONTAL;
        tip.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(250)) / 2;
        tip.y = DisplayInfo.getInstance().dp(-10);

        // The clickable area is the highlight rectangle returned by addHighlight. Tapping it hides
        // the overlay and then forwards the tap to the real download button through performClick,
        // so the user acts as if the button itself was pressed.
        guideLayout.addClickArea(new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
                downloadButton.performClick();
            }
        }));
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Shown from onTaskChanged once the app's download finishes. It uses a different overlay style
     * and one hint anchored to the download button.
     */
    public void showSignByOpenAppGuide() {
        guideLayout.ensureMaskBitmap();
        guideLayout.setStyle(R.drawable.transparency_drawable);

        PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.pop_screen_prompt_open), DisplayInfo.getInstance().dp(180), DisplayInfo.getInstance().dp(85));
        guideLayout.addTip(tip);
        tip.anchorToView(downloadButton, true);
        tip.alignment = 1;
        tip.x = DisplayInfo.getInstance().dp(30);
        tip.y = DisplayInfo.getInstance().dp(25);

        // The touch region covers the whole screen, so any touch hides the overlay. Returning
        // false leaves the event unconsumed by this listener.
        guideLayout.touchRegion = new PartTransparentLayout.TouchRegion(0, 0, DisplayInfo.getInstance().getWidth(), DisplayInfo.getInstance().getHeight(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (guideLayout.getVisibility() != View.GONE) {
                    guideLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Reveals the upload section and, for a task still in normal status, decides on a background
     * thread whether to start the step 1 guide.
     */
    public void showGuideScreen1() {
        uploadScreenshotLayout.setVisibility(View.VISIBLE);
        if (presenter.model.bean.isNormalStatus()) {
            ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The same GuideStepKeys.screenshotTaskStep3 is set to true when step 3 is clicked, so once
                    // the user reaches that step the guide is not shown again.
                    new GuideStepKeys();
                    String key = GuideStepKeys.screenshotTaskStep3;
                    //引导未展示过时才展示
                    if (!PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).getBoolean(key, false)) {
                        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUploadGuide();
                            }
                        }, 500L);
                    }
                }
            });
        }
    }

    /**
     * Shows the sign-in sub-task entry with the total reward appended to a fixed sentence.
     */
    public void showSubTaskLayout(String subTaskReward) {
        subTaskLayout.setVisibility(View.VISIBLE);
        totalRewardText.setText("此任务有签到任务,总奖励" + subTaskReward);
    }

    public void hideSubTaskLayout() {
        subTaskLayout.setVisibility(View.GONE);
    }

    public void checkUsageAccessPermission() {
        // Runs only above KITKAT_WATCH, that is on API 21 and later. The prompt appears only when
        // usage-stats access is missing and the settings screen for it can be opened.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            //没有权限，则请求权限
            if (!AppUtils2.hasUsageStatsPermission() && AppUtils2.canOpenUsageAccessSettings()) {
                showUsageAccessDialog("需开启权限，才能正常发放奖励哦~");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result whose request code matches the slot that launched the picker is
        // handled; anything else is ignored without feedback.
        ScreenshotItem item = choosingItem;
        if (item != null && resultCode == RESULT_OK && requestCode == item.pickerRequestCode) {
            Uri imageUri = data.getData();
            // The URI is stored on the slot even when it is null; the null case only shows a toast
            // and leaves the slot's other state as it was.
            item.imageUri = imageUri;
            if (imageUri == null) {
                showToast("选择图片文件出错");
            } else {
                boolean canDoAction = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String imagePath = null;
                    // The selected image is resolved to a file path in several ways.
                    // Media-provider documents are looked up by their row id, download documents
                    // by a numeric id under public_downloads, plain content URIs through a direct
                    // query, and file URIs by their path. Documents from any other provider leave
                    // the path null.
                    if (DocumentsContract.isDocumentUri(this, imageUri)) {
                        String docId = DocumentsContract.getDocumentId(item.imageUri);
                        if ("com.android.providers.media.documents".equals(item.imageUri.getAuthority())) {
                            // The media document id has the form type:id. For example, "image:42"
                            // gives id "42" and the selection "_id=42" against the external images
                            // table.
                            final String id = docId.split(":")[1];
                            final String selection = MediaStore.Images.Media._ID + "=" + id;
                            imagePath = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                        } else if ("com.android.providers.downloads.documents".equals(item.imageUri.getAuthority())) {
                            // A downloads document id is parsed as a long row id under
                            // public_downloads. An id that is not numeric leaves the path null.
                            try {
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                imagePath = queryDataPath(contentUri, null);
                            } catch (NumberFormatException e) {
                                imagePath = null;
                            }
                        }
                    } else if ("content".equalsIgnoreCase(item.imageUri.getScheme())) {
                        imagePath = queryDataPath(item.imageUri, null);
                    } else if ("file".equalsIgnoreCase(item.imageUri.getScheme())) {
                        imagePath = item.imageUri.getPath();
                    }
                    item.localPath = imagePath;
                } else {
                    // On API levels before KITKAT there are no document URIs, so the content URI
                    // is queried directly.
                    item.localPath = queryDataPath(imageUri, null);
                }
                if (item.localPath != null) {
                    // The resolved path is reported first. The image is then decoded at
                    // halfScreenHeight on both sides to check that it is a readable image before
                    // the slot accepts it.
                    ApiClient.reportScreenshotTransPath(item.localPath);
                    Bitmap bitmap = ImageLoader.decodeScaledBitmap(item.localPath, ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);
                    if (bitmap != null) {
                        // A decodable image marks the slot as ready to upload, shows the bitmap
                        // with a solid border instead of the dashed one, hides the add placeholder
                        // and lets bindState refresh the slot's own controls.
                        item.uploadAllowed = true;
                        item.screenshotImage.setImageBitmap(bitmap);
                        item.uploadArea.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                        item.placeholderView.setVisibility(View.GONE);
                        item.customerIndicator.setVisibility(View.VISIBLE);
                        item.bindState();
                    } else {
                        // An undecodable file clears the slot and skips refreshUploadButton, so
                        // the button's count keeps its previous value.
                        item.resetUploadState();
                        showToast("图片解析错误,请选择正确图片文件");
                        canDoAction = false;
                    }
                    if (canDoAction) {
                        refreshUploadButton();
                    }
                } else {
                    showToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
                }
            }
        }
    }

    /**
     * Asks the resolver for the DATA column of the given URI and returns the value from the first
     * row, or null when the query returns no cursor or no rows. The cursor is closed whenever one
     * was returned.
     */
    public final String queryDataPath(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        String imagePath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return imagePath;
    }

    @Override
    public void onBackPressed() {
        // While a guide overlay is visible, Back only hides it; otherwise the activity is finished
        // and the survey is opened.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            presenter.openSurvey();

        }
    }

    public void updateFailReason(ScreenshotTaskBean bean) {
        // Failed and re-upload statuses both show the server's fail_reason; every other status
        // hides the block.
        if (bean.isCheckFailStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(bean.fail_reason);
        } else if (bean.isReuploadStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(bean.fail_reason);
        } else {
            failReasonLayout.setVisibility(View.GONE);
        }
    }

    public void updateErrorLayout(ScreenshotTaskBean bean) {
        // The error-report entry is shown only when the task has not been reported yet and is not
        // in normal status. For example, error_reported false with a task in progress shows it,
        // while a normal-status task never shows it.
        boolean isReported = bean.error_reported || bean.isNormalStatus();
        if (!isReported) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTick(int leftSeconds) {
        // leftSeconds is formatted by AppUtils2 and prefixed with 剩余.
        String timeText = AppUtils2.formatDuration(leftSeconds);
        countDownView.setText("剩余 " + timeText);
    }

    @Override
    public void onFinish() {
        // When the countdown reaches zero, the timeout dialog is shown, and its button finishes
        // the activity.
        showFinishDialog("任务已超时");
    }

    public void showFinishDialog(String message) {
        // Returns without showing anything when the activity is no longer valid, so a late timer
        // or network result does not try to attach a dialog to a dead window.
        if (AppUtils2.isActivityInvalid(this)) {
            return;
        }
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.messageView.setText(Html.fromHtml(message));
        dialog.setRightButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetching dialog is read at click time and dismissed if present before the
                // activity finishes.
                AlertDialog fetching = getFetchingDialog(ScreenshotTaskDetailsActivity.this);
                if (fetching != null) {
                    fetching.dismiss();
                }
                finish();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // A single click handler serves every view that registers this activity, dispatching on
        // the view id.
        int i = v.getId();
        if (i == R.id.fail_btn) {
            // The retry button repeats the same load that onCreate starts, with the same two
            // intent extras.
            presenter.uploadScreenshot(getTaskIdExtra(), getReUploadTaskId());
        } else if (i == R.id.btn_head_layout_right) {
            // The help popup fills the screen with a translucent background. Tapping the root, the
            // notice button or the customer-service button dismisses it, and the customer-service
            // button opens the customer-service web view first.
            final PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
            View contentView = View.inflate(this, R.layout.obrevel_screenshot_task_detail_popwindow, null);
            contentView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.btn_must_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.btn_contact_official).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerServiceWebview.start(v.getContext());
                    popupWindow.dismiss();
                }
            });
            View abandonView = contentView.findViewById(R.id.btn_abandon);
            // The abandon button appears only for a task in progress whose operation is a
            // screenshot upload. Any exception while reading the bean, such as when no bean is
            // loaded yet, simply hides it.
            try {
                if (presenter.model.bean.isGoingStatus() && presenter.model.bean.isUploadScreenshotOperation()) {
                    abandonView.setVisibility(View.VISIBLE);
                    abandonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final LoadingDialog dialog = new LoadingDialog(ScreenshotTaskDetailsActivity.this);
                            dialog.messageView.setText(Html.fromHtml("确定放弃该任务？"));
                            dialog.setRightButton("继续任务", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }).setLeftButton("放弃", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming abandonment reloads the task through loadTaskInfo
                                    // with true, whereas the error-report path further down passes
                                    // false.
                                    presenter.loadTaskInfo(getTaskIdExtra(), true);
                                    dialog.dismiss();
                                }
                            }).show();
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    abandonView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                abandonView.setVisibility(View.GONE);
            }

            popupWindow.setContentView(contentView);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(headRightButton, Gravity.TOP, 0, 0);
        } else if (i == R.id.maintab_activity_head_left_btn) {
            // The header back button opens the survey before finishing, the same as Back when no
            // guide is showing.
            presenter.openSurvey();
            finish();
        } else if (i == R.id.layout_sub_task) {
            ScreenshotTaskBean bean = presenter.model.bean;
            // Opens the reward detail screen with the bean's total reward and timeline.
            ApiClient.openRewardDetail(v.getContext(), bean.total_reward, bean.timeline);
        } else if (i == R.id.download_btn) {
            // The download button's action depends on the task type. For URL, QR and open-app
            // tasks, a task that still needs grabbing always goes to queryTaskDetail first, and
            // showFetchingResult answers it.
            if (presenter.model.bean.isUrlType()) {
                if (presenter.model.bean.needRob()) {
                    presenter.queryTaskDetail(presenter.model.bean);
                } else {
                    try {// 辅助界面
                        String url = presenter.model.bean.task_operation_url;
                        if (url != null) {
                            // URL tasks open the task URL in MyWebview. The whole bean is attached
                            // only for sign-by-URL tasks, and the app is marked as launched once
                            // the web view has been started.
                            Intent intent2 = MyWebview.createIntentForUrl(this, url, "normaltype");
                            if (presenter.model.bean.isSignByUrl()) {
                                intent2.putExtra("ScreenshotTaskBean", presenter.model.bean);
                            }
                            startActivity(intent2);
                            presenter.markAppLaunched();
                            refreshUploadButton();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (presenter.model.bean.isQRcodeType()) {
                if (presenter.model.bean.needRob()) {
                    presenter.queryTaskDetail(presenter.model.bean);
                } else {
                    final ScreenshotTaskBean bean = presenter.model.bean;
                    // The bottom-aligned dialog is shown before its content view is set, as with
                    // the other AlertDialogs here, so the custom layout replaces the default one
                    // after show installs it.
                    AlertDialog qrcodeDlg = new AlertDialog.Builder(this).create();
                    qrcodeDlg.getWindow().setGravity(Gravity.BOTTOM);
                    qrcodeDlg.show();
                    View dlgView = View.inflate(this, R.layout.obrevel_dialog_screen_shot_qrcode, null);
                    ((TextView) dlgView.findViewById(R.id.tv_title)).setText(bean.name);
                    TextView wxAccountTextView = (TextView) dlgView.findViewById(R.id.tv_wx_account);
                    View divider = dlgView.findViewById(R.id.divider);
                    View copyButton = dlgView.findViewById(R.id.btn_copy);
                    ImageView qrcodeImage = (ImageView) dlgView.findViewById(R.id.iv_qrcode);
                    ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(bean.qrcode_url), qrcodeImage, ImageLoader.screenWidth, ImageLoader.screenWidth, false);
                    dlgView.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogListener(this, qrcodeDlg));
                    // Without a WeChat account, the divider, copy button and account hint are all
                    // hidden; otherwise the hint embeds the account and the copy button copies it.
                    if (AppUtils2.isEmpty(bean.wx_account)) {
                        divider.setVisibility(View.GONE);
                        copyButton.setVisibility(View.GONE);
                        wxAccountTextView.setVisibility(View.GONE);
                    } else {
                        wxAccountTextView.setText(TextBuilder.create("也可复制“").append(bean.wx_account).append("”并打开微信搜索关注").toString());
                        copyButton.setOnClickListener(new CopyAccountListener(this, bean));
                    }
                    Button actionButton = (Button) dlgView.findViewById(R.id.btn_commit);
                    // The action button keeps its layout label for WeChat-scan tasks and takes the
                    // bean's qrCodeBtnText otherwise.
                    if (!bean.scanQRCodeByWX()) {
                        actionButton.setText(bean.qrCodeBtnText);
                    }
                    actionButton.setOnClickListener(new ScanQrWeChatListener(this, qrcodeDlg, bean));
                    qrcodeDlg.setContentView(dlgView, new ViewGroup.LayoutParams(DisplayInfo.getInstance().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Opening the QR dialog counts as launching the task, so the upload button can
                    // appear right away.
                    presenter.markAppLaunched();
                    refreshUploadButton();
                    if (bean.isSignByQRCode()) {  // 标识打开二维码任务
                        // For sign-by-QR-code tasks, a PendingTask named SignByQRCode with the
                        // value 30 is scheduled to run TaskReportRunnable.
                        ApiClient.schedule(new PendingTask("SignByQRCode", 30L, new TaskReportRunnable(this)));
                    }
                }

            } else if (presenter.model.bean.isOpenAPPType()) {
                if (presenter.model.bean.needRob()) {
                    presenter.queryTaskDetail(presenter.model.bean);
                } else {
                    // Open-app tasks launch the package and mark the app as launched whether or
                    // not openApp succeeded.
                    AppUtils2.openApp(this, presenter.model.bean.package_name);
                    presenter.markAppLaunched();
                    refreshUploadButton();
                }
            }

        } else if (i == R.id.iv_chosen) {
            // Each slot image carries its ScreenshotItem under R.id.tag1, set in showUploadItems.
            ScreenshotItem item = (ScreenshotItem) v.getTag(R.id.tag1);
            if (item.uploadAllowed) {
                // A locally chosen image opens the zoom viewer over all chosen local images.
                // toAdjustedIndex turns the slot position into the position within that list.
                startActivity(ImageDetailActivity.newIntent(this, getChosenPaths(), toAdjustedIndex(item.uploadCount), ImageDetailActivity.NETWORK_PATH_TYPE));
            } else if (!AppUtils2.isEmpty(item.bean.uploaded)) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(v.getTag().toString());
                startActivity(ImageDetailActivity.newIntent(this, list, 0, ImageDetailActivity.DEFAULT_PATH_TYPE));
            } else {
                // An empty slot opens the picker only after the app has been launched and while
                // the task is in progress or awaiting re-upload. During a download it shows a wait
                // toast; otherwise it falls back to the download-button guide.
                if (presenter.model.bean.haveLaunchedApp() && (presenter.model.bean.isGoingStatus() || presenter.model.bean.isReuploadStatus())) {
                    choosingItem = item;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, item.pickerRequestCode);
                } else if (installRecord != null && installRecord.isDownloading()) {
                    showToast("下载中,请耐心等待下载完成后继续操作");
                } else {
                    showScreenshotGuide();
                }
            }
        } else if (i == R.id.delete_iv) {
            ((ScreenshotItem) v.getTag()).resetUploadState();
            refreshUploadButton();
        } else if (i == R.id.btn_upload_screenshot) {
            // Submission is allowed only in progress or re-upload status; any other status shows
            // the download-button guide.
            if (presenter.model.bean.isGoingStatus() || presenter.model.bean.isReuploadStatus()) {
                if (!presenter.model.bean.isFromMine()) {
                    ApiClient.showToast("您之前已通过其他平台安装此应用，无法开始任务");
                }
                String accountNumber = null;
                // Extra fields are checked in a fixed order: account, game ID, mobile, order
                // number, then name. The first missing or invalid value shows a toast and stops,
                // and fields whose flag is off stay null.
                if (presenter.model.bean.needGameAccount) {
                    accountNumber = gameAccountEdit.getText().toString();
                    if (AppUtils2.isEmpty(accountNumber)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }
                String gameId = null;
                if (presenter.model.bean.needGameID) {
                    gameId = gameIdEdit.getText().toString();
                    if (AppUtils2.isEmpty(gameId)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }
                String mobile = null;
                if (presenter.model.bean.needMobile) {
                    mobile = mobileEdit.getText().toString();
                    // The mobile number must be 11 digits starting with 1. For example,
                    // 13800000000 passes, while 1380000000 (10 digits) or 23800000000 fails.
                    if (AppUtils2.isEmpty(mobile) || !Pattern.compile("^1[0-9]{10}$").matcher(mobile).matches()) {
                        ApiClient.showToast("请输入正确的手机号码");
                        return;
                    }
                }
                String orderCode = null;
                if (presenter.model.bean.needGameOrderNumber) {
                    orderCode = gameOrderNumberEdit.getText().toString();
                    if (AppUtils2.isEmpty(orderCode)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }
                String name = null;
                if (presenter.model.bean.needName) {
                    name = nameEdit.getText().toString();
                    if (AppUtils2.isEmpty(name)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }
                // Submission goes to the confirm dialog only when every non-guide slot has a
                // chosen or already-uploaded image.
                if (isAllScreenshotsUploaded()) {
                    showSubmitConfirm(accountNumber, gameId, orderCode, mobile, name);
                } else {
                    ApiClient.showToast("请选择完截图后再上传");
                }
            } else {
                showScreenshotGuide();
            }
        } else if (i == R.id.layout_error) {
            // The error-report dialog maps each of the four radio buttons to a fixed reason string
            // for presenter.submitTask; having no selection only shows a toast.
            final AlertDialog errorDialog = new AlertDialog.Builder(this).create();
            errorDialog.show();
            View contentView = View.inflate(this, R.layout.obrevel_error_report_dialog, null);
            final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radio_group);
            final View nextStepView = contentView.findViewById(R.id.layout_cover);
            final TextView title = (TextView) contentView.findViewById(R.id.tv_title);
            final TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
            final TextView btn_confirm = (TextView) contentView.findViewById(R.id.btn_confirm);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    OnResultAdapter callback = new OnResultAdapter() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onSuccess(JSONObject msg) {

                            // After a successful report, the error entry is refreshed, the dialog
                            // switches to a thank-you state, and the confirm button is rebound to
                            // abandon the task through loadTaskInfo with false.
                            updateErrorLayout(presenter.model.bean);
                            nextStepView.setVisibility(View.VISIBLE);
                            title.setText("感谢您的反馈");
                            btn_cancel.setText("继续任务");
                            btn_confirm.setText("放弃任务");
                            btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorDialog.dismiss();
                                    presenter.loadTaskInfo(getTaskIdExtra(), false);
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                        @Override
                        public void onFinally() {

                        }
                    };
                    if (selectedId == R.id.radio_btn_1) {
                        presenter.submitTask("示例图与实际所需截图对不上", callback);
                    } else if (selectedId == R.id.radio_btn_2) {
                        presenter.submitTask("任务要求与实际操作步骤对不上", callback);
                    } else if (selectedId == R.id.radio_btn_3) {
                        presenter.submitTask("任务下载不了或打开链接失败", callback);
                    } else if (selectedId == R.id.radio_btn_4) {
                        presenter.submitTask("其他情况", callback);
                    } else {
                        ApiClient.showToast("请选择错误选项");
                    }
                }
            });
            errorDialog.setContentView(contentView);
        }
    }

    /**
     * 所有需上传的截图是否都已选择或已上传
     *
     * @return
     */
    public boolean isAllScreenshotsUploaded() {
        // A null map counts as not ready. An empty map returns true, because the loop has nothing
        // to reject.
        if (null == screenshotItems) {
            return false;
        }
        for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
            ScreenshotItem item = entry.getValue();
            // A slot passes when it has a locally chosen image or a server-side upload; guide rows
            // are skipped because they never take an image.
            if (!item.uploadAllowed && AppUtils2.isEmpty(item.bean.uploaded)) {
                // 示例图条目无需上传
                if (!item.bean.isGuide()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 打开APP任务扫描
     */
    public boolean startOpenAppTask(ScreenshotTaskBean bean) {
        // When AppUtils2.openApp returns false, no service starts and false is returned.
        if (AppUtils2.openApp(this, presenter.model.bean.package_name)) {
            // 开启定时任务扫描顶级Activity
            DownloadTaskBean downloadTaskBean = presenter.model.bean.downloadTaskBean;
            // GetTopTaskService is started with the package and app name, the task id, the task
            // kind, the required run time and the open-type operation request, so it can watch the
            // launched app.
            startService(GetTopTaskService.createIntent(this, downloadTaskBean.package_name, downloadTaskBean.app_name, bean.task_id, "screenshot_task",
                    bean.need_run_time, bean.open_type_operation_request));
            return true;
        } else {
            return false;
        }
    }

    public String getReUploadTaskId() {
        // Null unless the launching intent carried a "reUpload" extra.
        return getIntent().getStringExtra("reUpload");
    }

    /**
     * Collects the local paths of slots with a chosen image, in slot order. This list is what the
     * zoom viewer pages through, so its indices differ from slot positions.
     */
    public ArrayList<String> getChosenPaths() {
        ArrayList<String> list = new ArrayList<String>();
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (item.uploadAllowed) {
                    list.add(item.localPath);
                }
            }
        }
        return list;
    }

    /**
     * Maps a slot position to its index in getChosenPaths by subtracting one for every earlier
     * slot without a local image. For example, with slots 0 (guide), 1 (chosen), 2 (empty) and 3
     * (chosen), tapping slot 3 gives 3 - 2 = 1, and index 1 in [path1, path3] is path3.
     */
    public int toAdjustedIndex(int index) {
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (!item.uploadAllowed && item.uploadCount < index) {
                    index = index - 1;
                }
            }
        }
        return index;
    }

    /**
     * Maps each upload item's id to its local path, but only for slots with a newly chosen image
     * and no server-side upload. The LinkedHashMap keeps slot order, and a repeated id would
     * overwrite the earlier entry.
     */
    public Map<String, String> getUploadedPaths() {
        Map<String, String> list = new LinkedHashMap<>();
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (item.uploadAllowed && AppUtils2.isEmpty(item.bean.uploaded)) {
                    list.put(item.bean.id, item.localPath);
                }
            }
        }
        return list;
    }

    public void showUsageAccessDialog(String message) {
        // A still-showing prompt is dismissed first, so repeated resumes never stack two
        // usage-access dialogs.
        if (usageAccessDialog != null && usageAccessDialog.isShowing()) {
            usageAccessDialog.dismiss();
        }
        usageAccessDialog = new LoadingDialog(ScreenshotTaskDetailsActivity.this);
        usageAccessDialog.messageView.setText(Html.fromHtml(message));
        usageAccessDialog.setRightButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system usage-access settings in a new, cleared task and tells the user
                // which switch to turn on.
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ApiClient.showToast("请勾选允许读取使用情况");
            }
        }).setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the permission prompt finishes this screen.
                finish();
            }
        }).show();
    }

    public void finishAfterSign(boolean showWall) {
        // The survey is opened only when showWall is true; the activity finishes either way.
        if (showWall) {
            presenter.openSurvey();
        }
        finish();
    }

    public void showToast(String msg) {
        ApiClient.showToast(msg);
    }

    public Context getActivityContext() {
        return this;
    }

    public void onTaskBeanChanged(ScreenshotTaskBean bean) {
    }

    public void showProgressDialog() {
        // Built once as non-cancelable and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }


    public void dismissProgressDialog() {
        // Safe to call before showProgressDialog has ever run; it does nothing in that case or
        // when the dialog is already hidden.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    public void showOperationRequest(String html) {
        // An empty request leaves whatever text the view already shows.
        if (!AppUtils2.isEmpty(html)) {
            operationRequestText.setText(Html.fromHtml(html));
        }
    }

    /**
     * 展示上传截图布局
     *
     * @param number
     * @param upload_items
     */
    public void showUploadItems(int number, ArrayList<UploadScreenshotBean> upload_items) {
        // number only feeds the label; the number of rows comes from upload_items.size().
        requireNumberText.setText("上传截图(传" + number + "图)");
        // All old rows are removed and a new map is built, so earlier slot state, including chosen
        // images, is discarded on every call.
        uploadItemContainer.removeAllViews();
        Map<Integer, ScreenshotItem> imageCache = new LinkedHashMap<>();
        for (int i = 0; i < upload_items.size(); i++) {
            final ScreenshotItem item = new ScreenshotItem();
            UploadScreenshotBean bean = upload_items.get(i);
            item.bean = bean;
            // uploadCount holds the slot position, which toAdjustedIndex and the key in the new
            // map both rely on.
            item.uploadCount = i;
            View v;
            // Guide rows inflate a layout with only a sample image and text. Their screenshot,
            // upload-area, indicator, delete, placeholder and copy fields stay unset, so later
            // code must check isGuide before touching them.
            if (bean.isGuide()) {
                v = View.inflate(((SdkConfig2) ApiClient.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                v = View.inflate(((SdkConfig2) ApiClient.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_lay, null);
                item.screenshotImage = (ImageView) v.findViewById(R.id.iv_chosen);
                item.screenshotImage.setOnClickListener(this);
                // The item is stored under R.id.tag1 on the image, while the delete icon gets it
                // as its plain tag; onClick reads each through the matching key.
                item.screenshotImage.setTag(R.id.tag1, item);
                item.uploadArea = v.findViewById(R.id.layout_choose_pic);
                item.customerIndicator = v.findViewById(R.id.iv_customer_indicator);
                item.deleteView = v.findViewById(R.id.delete_iv);
                item.placeholderView = v.findViewById(R.id.btn_add_screenshot);
                item.copyView = (TextView) v.findViewById(R.id.btn_copy);
                item.copyView.setOnClickListener(new CopyContentListener(item, bean));
                item.deleteView.setOnClickListener(this);
                item.deleteView.setTag(item);
            }
            item.previewImage = (AutoAdjustHeightImageView) v.findViewById(R.id.iv_sample);
            // For guide rows the linked view is null, because no screenshot image was bound.
            item.previewImage.linkedView = item.screenshotImage;
            item.titleText = (TextView) v.findViewById(R.id.tv_guide);
            v.setTag(item);
            item.titleText.setText(item.bean.upload_introduce == null ? "" : Html.fromHtml(item.bean.upload_introduce));
            // The sample image, and later any server-side upload, is loaded half a second after
            // the row is built, posted through the title view.
            item.titleText.postDelayed(new SampleImageLoader(item), 500L);

            ArrayList<String> chosenPath = new ArrayList<String>();
            chosenPath.add(item.bean.sample);
            item.previewImage.setOnClickListener(new ImagePreviewClickListener(item, chosenPath));
            // Guarded by the same isGuide test as above because these views exist only on upload
            // rows.
            if (!item.bean.isGuide()) {
                item.customerIndicator.setVisibility(View.GONE);
                // An empty slot shows the add placeholder with a dashed orange border. A slot
                // already uploaded hides the placeholder, shows a solid border and the indicator,
                // and loads the uploaded image after a delay.
                if (AppUtils2.isEmpty(item.bean.uploaded)) {
                    item.placeholderView.setVisibility(View.VISIBLE);
                    item.uploadArea.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    item.placeholderView.setVisibility(View.GONE);
                    item.uploadArea.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    item.titleText.postDelayed(new UploadedImageLoader(item), 500L);
                    item.customerIndicator.setVisibility(View.VISIBLE);
                }
                // The copy button is shown only when the upload item has copyContent, with that
                // text after 点击复制.
                if (AppUtils2.isEmpty(item.bean.copyContent)) {
                    item.copyView.setVisibility(View.GONE);
                } else {
                    item.copyView.setVisibility(View.VISIBLE);
                    item.copyView.setText(TextBuilder.create("点击复制: ").append(item.bean.copyContent).toString());
                }
            }
            item.bindState();
            uploadItemContainer.addView(v);
            imageCache.put(i, item);
        }
        // The map is swapped in only after every row is built, and the upload button is refreshed
        // against it.
        screenshotItems = imageCache;
        refreshUploadButton();
    }

    /**
     * 刷新'上传提交'按钮的显示
     */
    public void refreshUploadButton() {
        ScreenshotTaskBean bean = presenter.model.bean;
        // The button appears only for screenshot-upload operations whose app has been launched and
        // whose task is in progress or awaiting re-upload.
        if (bean.isUploadScreenshotOperation() && bean.haveLaunchedApp() && ((bean.isGoingStatus() || bean.isReuploadStatus()))) {
            uploadButton.setVisibility(View.VISIBLE);
            int uploadSize = 0;
            if (null != screenshotItems) {
                for (Map.Entry<Integer, ScreenshotItem> entry : screenshotItems.entrySet()) {
                    ScreenshotItem item = entry.getValue();
                    // Non-guide slots count when an image is chosen locally or already uploaded.
                    // For example, with 3 required, one uploaded and one chosen, the label reads
                    // 上传提交(2/3).
                    if (!item.bean.isGuide()) {
                        if (item.uploadAllowed || !AppUtils2.isEmpty(item.bean.uploaded)) {
                            uploadSize++;
                        }
                    }
                }
                uploadButton.setText("上传提交(" + uploadSize + "/" + bean.getScreenshotRequestNumber() + ")");
            } else {
                uploadButton.setText(TextBuilder.create("上传提交(0/").append(bean.getScreenshotRequestNumber()).append(")").toString());
            }

        } else {
            uploadButton.setVisibility(View.GONE);
        }
    }

    /**
     * 截屏Step3:设置引导文字&跳转
     */
    public void showUploadScreenshotGuide() {
        // Step 3 of the guide highlights the download button and places its hint image above it.
        guideLayout.ensureMaskBitmap();
        RectF rect = guideLayout.addHighlight(downloadButton, true);
        PartTransparentLayout.BitmapTip tip = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_3), DisplayInfo.getInstance().dp(224), DisplayInfo.getInstance().dp(126));
        guideLayout.addTip(tip);
        tip.anchorToView(downloadButton, true);
        tip.alignment = Gravity.CENTER_HORIZONTAL;
        tip.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(224)) / 2;
        tip.y = DisplayInfo.getInstance().dp(-10);
        // Tapping the highlight hides the overlay and presses the real download button, then
        // records the step-3 flag so the guide chain is not offered again.
        guideLayout.addClickArea(new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
                downloadButton.performClick();
                //记录引导已展示
                new GuideStepKeys();
                String key = GuideStepKeys.screenshotTaskStep3;
                PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit().putBoolean(key, true).apply();
            }
        }));
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * 注册奖励到账广播
     */
    public void registerRewardReceiver() {
        // The activity is passed to the receiver as its listener; onStatusChanged is its Listener2
        // method here.
        rewardReceiver = new TaskCompleteReceiver(this);
        registerReceiver(rewardReceiver, new IntentFilter("com.obrevel.screenshot.reward"));
    }

    public void showOperationRequestTv(ScreenshotTaskBean bean) {
        // The bean is kept as the countdown view's tag.
        countDownView.setTag(bean);
        if (bean.isNormalStatus()) {
            // In normal status the label shows the time limit in whole minutes by integer
            // division. For example, expire_time 3600 gives 限时60分钟, and 90 gives 限时1分钟.
            countDownView.setText(TextBuilder.create("限时").append(bean.expire_time / 60).append("分钟").toString());
        }
        if (bean.isNormalStatus() || bean.isGoingStatus() || bean.isReuploadStatus()) {
            countdownLayout.setVisibility(View.VISIBLE);
            // The countdown starts only for tasks in progress or awaiting re-upload, and only if
            // it is not already running, so repeated refreshes do not restart it. Re-upload uses
            // reupload_left_time, otherwise expire_time, ticking every 1000 ms.
            if ((bean.isGoingStatus() || bean.isReuploadStatus()) && !countDownView.isCounting) {
                if (bean.isReuploadStatus()) {
                    countDownView.startCountDown(bean.reupload_left_time, 1000L, this);
                } else {
                    countDownView.startCountDown(bean.expire_time, 1000L, this);
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the countdown's space in the layout.
            countdownLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示额外参数布局
     *
     * @param bean
     */
    public void showExtraParams(ScreenshotTaskBean bean) {
        // Each input is looked up and filled only when its flag is set. onClick reads an input
        // only under the same flag, so inputs that are not required stay null without being
        // touched.
        if (bean.needGameAccount || bean.needGameID || bean.needGameOrderNumber || bean.needMobile || bean.needName) {
            findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);
            if (bean.needGameAccount) {
                findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
                gameAccountEdit = (EditText) findViewById(R.id.et_game_account);
                // Fields are pre-filled from the values the bean already holds, for example on a
                // re-upload.
                gameAccountEdit.setText(bean.uploadGameAccount);
            }
            if (bean.needGameID) {
                findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
                gameIdEdit = (EditText) findViewById(R.id.et_game_id);
                gameIdEdit.setText(bean.uploadGameID);
            }
            if (bean.needGameOrderNumber) {
                findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
                gameOrderNumberEdit = (EditText) findViewById(R.id.et_game_order_number);
                gameOrderNumberEdit.setText(bean.uploadGameOrderNumber);
            }
            if (bean.needMobile) {
                findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
                mobileEdit = (EditText) findViewById(R.id.et_mobile_id);
                mobileEdit.setText(bean.uploadMobile);
            }
            if (bean.needName) {
                findViewById(R.id.layout_name).setVisibility(View.VISIBLE);
                nameEdit = (EditText) findViewById(R.id.et_name);
                nameEdit.setText(bean.uploadName);
            }
        }
    }

    /**
     * 处理抢任务的结果
     *
     * @param bean
     * @param data
     */
    public void showFetchingResult(ScreenshotTaskBean bean, Bundle data) {
        // The grab-in-progress dialog is closed before the result is handled, whatever the
        // outcome.
        if (null != fetchingDialog) {
            fetchingDialog.dismiss();
        }
        String ret = data.getString("ISSUCCESS");
        // The ISSUCCESS code picks the outcome: 407 shows the timeout dialog, 401 or 402 shows the
        // sold-out dialog, and 200 starts the task. Any other value toasts MSG, or 网络异常！ when MSG
        // is empty.
        if ("407".equals(ret)) {
            showFinishDialog("任务已超时");
        } else if ("401".equals(ret) || "402".equals(ret)) {
            showFinishDialog("任务已被抢完");
        } else if ("200".equals(ret)) {
            // On success the bean is moved to the in-progress state and expire_time is set to
            // 3600, so the countdown that showOperationRequestTv starts counts down from 3600.
            bean.setStatusToGoing();
            bean.expire_time = 3600;
            // URL, QR and open-app tasks report the start event here; download tasks do not.
            if (bean.isUrlType() || bean.isQRcodeType() || bean.isOpenAPPType()) {
                ApiClient.reportTaskEvent(bean.task_id, "screenshot_task", "0");
            }
            // 上传图片按钮
            refreshUploadButton();
            // 倒计时
            showOperationRequestTv(bean);
            // 是否需要报错
            updateErrorLayout(bean);
            // 任务进度
            updateTaskProgress(bean);
            // 下载/安装
            updateDownloadButton(bean);
            // 启动任务
            downloadButton.performClick();
            // After the task starts, any notice from the bean is shown in a separate 任务须知 dialog.
            if (bean.haveNotice()) {
                LoadingDialog dlg = new LoadingDialog(this);
                dlg.titleView.setText("任务须知");
                dlg.setMessage(bean.notice).show();
            }
        } else {
            String msg = data.getString("MSG");
            if (AppUtils2.isEmpty(msg)) {
                msg = "网络异常！";
            }
            AppUtils2.showToast(msg);
        }
    }

    /**
     * 展示抢任务中的等待框
     */
    public void showFetchingDialog() {
        // The first call builds a non-cancelable dialog with a transparent window, showing it
        // before its content view is set. Later calls only re-show it if it is hidden.
        if (fetchingDialog == null) {
            View view = View.inflate(this, R.layout.obrevel_task_fetching_layout, null);
            fetchingDialog = new AlertDialog.Builder(this).create();
            fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            fetchingDialog.setCancelable(false);
            fetchingDialog.show();
            fetchingDialog.setContentView(view);
        } else if (!fetchingDialog.isShowing()) {
            fetchingDialog.show();
        }
    }

    /**
     * 确认后提交截图及额外参数
     */
    public void showSubmitConfirm(final String accountNumber, final String gameId, final String orderCode, final String mobile, final String name) {
        // The confirm dialog warns that the submission cannot be changed afterwards.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.titleView.setText("确定提交截图?");
        dialog.messageView.setText(Html.fromHtml("提交后将不能再修改"));
        // Confirming dismisses the dialog, shows the progress dialog and runs TimelineLoadRunnable
        // on the shared executor with the validated extras. Extras that are not required arrive as
        // null.
        dialog.singleButton().setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ScreenshotTaskPresenter taskPresenter = presenter;
                taskPresenter.activity.showProgressDialog();
                ((SdkConfig2) ApiClient.instance).getExecutor().execute(new TimelineLoadRunnable(taskPresenter, accountNumber, gameId, orderCode, mobile, name));
            }
        }).show();
    }

    /**
     * 上传截图成功,dialog展示
     */
    public void showSuccessDialog(final String interval, ArrayList<Stage> stageList, boolean showWall, final String duration, String home_entry) {
        final int drawableId = R.mipmap.public_pop_top_money_icon;
        // home_entry is parsed as JSON into a HomeEntryBean only when non-empty; otherwise a null
        // entry is passed.
        final HomeEntryBean entry = !AppUtils2.isEmpty(home_entry) ? new Gson().fromJson(home_entry, HomeEntryBean.class) : null;
        // With no duration, the title is 提交成功 and the line below reads 将在 followed by interval.
        // With a duration, the title is empty, the duration is shown, and the line reads 恭喜,已完成任务.
        RewardDialog.show(this, true, drawableId, AppUtils2.isEmpty(duration) ? "提交成功" : "", duration, AppUtils2.isEmpty(duration) ? "将在" + interval : "恭喜,已完成任务", stageList, true, false, entry, "继续赚钱", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, true, null, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the success dialog, by any means, finishes the activity.
                finish();
            }
        });
    }

    public void showSubTaskReward(String rewardsText) {
        setRewardsText(rewardsText);
    }

    public void setSignByOpenAppText(String signByOpenAppText) {
        this.signByOpenAppText.setText(signByOpenAppText);
    }

    @Override
    public void onStatusChanged(String taskId, String flag) {
        // Broadcasts for other task ids are ignored; only a match with the intent's id passes the
        // flag on to the presenter.
        if (taskId.equals(getTaskIdExtra())) {
            presenter.applyMineFlag(flag);
        }
    }
}
