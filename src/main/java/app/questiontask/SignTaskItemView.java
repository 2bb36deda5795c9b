/*
 * Shows one sign-in task as a card and routes its download button through a rob-first flow.
 * setTaskItem fills the views from a TaskManageTaskItem, registers this view as the task's
 * callback and as a keyed download progress listener, and calls bindDownloadTask to wire the
 * button. In rob mode a click calls startRobTask, which shows a spinner, requests the result on
 * the SDK executor and hands it to handleResult on the main handler. Download progress reaches the
 * button through onTaskChanged and countdown ticks through onTick. unbindTask removes the listener
 * under the same key that setTaskItem builds, so it only works for a task bound by setTaskItem.
 */
package app.questiontask;

import app.sdk.feature.countdown.CountDownListener;
import sdk.core.lib.dialog.LoadingDialog;
import sdk.core.lib.download.DownloadClickListener;
import app.download.DownloadManager2;
import app.download.InstallRecord;
import app.image.cache.ImageLoader;
import app.task.AppUtils2;
import app.feature.screenshot.click.ClickInterceptor;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import belsalio.text.util.TextBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.TaskManageTaskItem;

/**
 * 签到任务视图类
 */
public class SignTaskItemView extends FrameLayout implements View.OnClickListener, CountDownListener, DownloadManager2.ProgressListener {

    /**
     * Because createView inflates with attachToRoot set to true, inflate returns the container, so
     * this field holds this view itself and not a separate child.
     */
    public View rootView;
    // 任务图标
    public ImageView iconView;
    public ImageView noRemainIcon;
    public TextView titleView;
    public TextView rewardView;
    public TextView nameView;
    public CountDownTextView remainTimeView;
    public TextView taskRequestView;
	public View todayStatusLayout;
    public View operationLayout;
    public TextView totalRewardView;
    // 下载进度 下载状态
    public TextView downloadButton;
    public ProgressBar downloadProgress;
    /**
     * Replaced on every bindDownloadTask call; its callback decides whether a click robs first or
     * goes on to download or launch.
     */
    public DownloadClickListener downloadAction;
    //当前实例对应的任务
    public TaskManageTaskItem taskItem;
    public ListView timelineList;
    /**
     * Created lazily by showFetchingDialog and then reused, so it stays null until the first rob
     * attempt; that is why dismissLoadingDialog checks for null.
     */
    public AlertDialog loadingDialog = null;
	public QuestionTaskPresenter host;
    
    /**
     * Inflates the layout during construction, so every view field is set before setTaskItem runs;
     * host must already hold its activity, since both the super call and the inflater use it.
     */
    public SignTaskItemView(QuestionTaskPresenter host) {
		super(host.activity);
		this.host = host;
		createView(LayoutInflater.from(host.activity), this);
	}
    
    /**
     * Obtains the install record for the bean and task type, sets its idle status text, and gives
     * the button a new click listener plus an interceptor that runs when the button is tapped.
     */
    public void bindDownloadTask(DownloadTaskBean bean) {
        downloadTask = DownloadManager2.obtainTask(bean,this.getTaskItem().type);
        this.downloadTask.statusText = "开始赚钱";
        downloadAction = new DownloadClickListener(downloadTask, downloadButton, downloadProgress,this.getTaskItem().type);
        downloadButton.setOnClickListener(downloadAction);

        // 配置点击处理器（SignTask特有逻辑）
        downloadAction.callback = new DownloadClickListener.Callback() {
            @Override
            public boolean onDownloadClick() {
                // In rob mode the click does not download; it starts the rob request and returns
                // true, and only a "200" result in handleResult clicks the button again.
                if (getTaskItem().needRob()) {
                    startRobTask();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLaunchClick() {
                if (getTaskItem().needRob()) {
                    startRobTask();
                    return true;
                }
                // Without robbing, a launch click opens or installs the app and then flags the
                // task as launched, so the flag is set only after that call returns.
                DownloadClickListener.launchOrInstall(getActivity(), downloadTask,getTaskItem().type);
                getTaskItem().setHaveLaunchedApp(true); // 标记已打开应用

                return true;
            }

            @Override
            public boolean onInstallClick() {
                return false;
            }
        };
        // While a download is running, a tap opens a confirm dialog and the interceptor returns
        // true; in any other state, or if an exception is thrown, it returns false.
        ApiClient.addClickInterceptor(downloadButton, new ClickInterceptor() {
            @Override
            public boolean call() {
                try {
                    if(downloadTask.isDownloading()) {
                        final LoadingDialog dialog = new LoadingDialog(host.activity);
                        dialog.messageView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setLeftButton("狠心拒绝", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    // Only the left button pauses, and it does so by package name;
                                    // the right button just closes the dialog and the download
                                    // keeps going.
                                    DownloadManager2.getInstance().pauseTask(downloadTask.packageName);
                                } catch (Exception e) {
                                }
                            }
                        });
                        dialog.setRightButton("继续赚钱", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                }catch(Exception e) {
                }
                return false;
            }
        });
    }
    
    public void dismissLoadingDialog() {
    	if(loadingDialog != null) {
    		loadingDialog.dismiss();
    	}
    }
    
    public View createView(LayoutInflater inflater,@Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.obrevel_sign_task_item_fragment,container,true);

        iconView = rootView.findViewById(R.id.iv_icon);
        noRemainIcon = (ImageView) rootView.findViewById(R.id.iv_icon_task_no_remain);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        rewardView = (TextView) rootView.findViewById(R.id.tv_reward);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        remainTimeView = (CountDownTextView) rootView.findViewById(R.id.tv_remain_time);
        taskRequestView = (TextView) rootView.findViewById(R.id.tv_task_request);
        todayStatusLayout=rootView.findViewById(R.id.layout_today_status);
        operationLayout = rootView.findViewById(R.id.layout_operation_request);
        totalRewardView =(TextView) rootView.findViewById(R.id.tv_reward_total);
        timelineList = (ListView) rootView.findViewById(R.id.lv);
        rootView.findViewById(R.id.download_layout);
        downloadButton = (TextView)rootView.findViewById(R.id.download_btn);

        downloadProgress = (ProgressBar) rootView.findViewById(R.id.download_progress);
        rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);
        return rootView;
    }

    /**
     * Set by bindDownloadTask; unbindTask clears its progressListener and checks for null in case
     * no task was ever bound.
     */
    public InstallRecord downloadTask;

    /**
     * 视图和数据进行绑定
     * @param newTask 任务实例
     */
    public void setTaskItem(final TaskManageTaskItem newTask) {
    	// The field is assigned before the null check, so passing null clears the binding and
    	// returns at once; listeners from an earlier task remain registered unless unbindTask ran
    	// first.
    	this.taskItem = newTask;
        // 若没有新实例 直接返回
        if(taskItem == null) return;
        // 设置新的回调和监听器
        getTaskItem().callBack = this;
        // The key is "signTaskItemFragment" followed by the task id, for example id 12 gives
        // "signTaskItemFragment12"; unbindTask rebuilds the same string to remove the listener.
        DownloadManager2.getInstance().addProgressListener(TextBuilder.create("signTaskItemFragment").append(getTaskItem().id).toString(),this);
        ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(newTask.image_thumb), iconView, ImageLoader.halfScreenWidth, ImageLoader.halfScreenWidth, false);
        // 设置任务名称
        nameView.setText(newTask.name);
        // 设置任务标题
        titleView.setText(newTask.title);
        // Reset on every bind because setTaskItem can be called again with a different task and
        // nothing else hides these views.
        noRemainIcon.setVisibility(GONE);
        todayStatusLayout.setVisibility(GONE);
        // 任务请求
        taskRequestView.setText(newTask.today_operation_request);
        // 设置奖励
        rewardView.setText(newTask.today_reward);
        // 总奖励
        totalRewardView.setText(TextBuilder.create("任务总奖励").append(newTask.got_reward).toString());
        bindDownloadTask(getTaskItem().getDownloadTaskBean());
        // Re-enabled on every bind because the branches below may disable it for a finished or
        // exhausted task.
        downloadButton.setEnabled(true);
        // A nonzero status shows the timeline in place of the operation area; the button is
        // disabled with the "tomorrow 00:00" text only when the task is also finished today, and
        // otherwise it keeps its current state.
        if(taskItem.status != 0) {
            if (getTaskItem().isFinishedToday()) {
                downloadButton.setText("明日00:00开始");
                downloadButton.setEnabled(false);
                downloadProgress.setProgress(0);
            }
            showTimeline();
            operationLayout.setVisibility(GONE);
            return;
        }
        // From here the status is 0: the operation area is shown and the timeline hidden, which is
        // the reverse of the branch above.
        operationLayout.setVisibility(VISIBLE);
        timelineList.setVisibility(GONE);
        if(getTaskItem().needRob()) {
            downloadButton.setText("开始赚钱");
        }

        // A task already in progress keeps its current button text and progress, which
        // onTaskChanged keeps updating.
        if(newTask.isDoing()) return;

        // With no shares left the timeline replaces the operation area and the button is disabled;
        // a task with no shares forever reads "tomorrow 00:00", and any other reads "next full
        // hour".
        if(newTask.isNoRemain()) {
            downloadProgress.setProgress(0);
            showTimeline();
            operationLayout.setVisibility(GONE);
            if(newTask.isNoRemainForever()){
                downloadButton.setText("明日00:00开始");
                downloadButton.setEnabled(false);
            }
            else {
                downloadButton.setText("下个整点开始");
                downloadButton.setEnabled(false);
            }
            return;
        }
        // Only an idle task that still has shares reaches this line, and its progress bar is shown
        // full.
        downloadProgress.setProgress(100);
    }

    /**
     * "签到"抢单模式 开始抢任务
     */
    public void startRobTask() {
        // 显示抢任务加载视图
        showFetchingDialog();
        // 发起抢任务请求
        ((SdkConfig2)ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The blocking request runs on the executor; its Bundle is then posted to the main
                // handler, because the dialog and the views must be changed on the UI thread.
                final Bundle bundle = ApiClient.requestTaskResult(getTaskItem().id);
                // 主线程处理抢任务回调
                ((SdkConfig2)ApiClient.instance).getMainHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // 关闭抢任务加载动画
                            dismissLoadingDialog();
                            // 根据回调处理任务
                            handleResult(bundle);
                        } catch (Throwable e) {
                        }
                    }

                });
            }
        });
    }

    /**
     * Rebuilt on every showTimeline call from the current task's timeline, so it always reflects
     * the task bound most recently.
     */
    public StageListAdapter stageAdapter;

    /**
     * 视图更新 显示时间线列表
     */
    public final void showTimeline() {
        // 启动时线列表视图
        timelineList.setVisibility(View.VISIBLE);
        // 初始化时线适配器 时线列表绑定适配器
        stageAdapter = new StageListAdapter(getTaskItem().timeline);
        timelineList.setAdapter(stageAdapter);
    }

    /**
     * 获取当前实例对应的任务
     * @return 任务
     */
    public TaskManageTaskItem getTaskItem() {
        return taskItem;
    }

    /**
     * 抢任务时 "签到"模式下菊花
     */
    public void showFetchingDialog() {
        // show() runs before setContentView because AlertDialog installs its own content when it
        // is first shown, which would replace a view set earlier.
        if (loadingDialog == null) {
            View dialogView = View.inflate(getContext(),R.layout.obrevel_task_fetching_layout,null);
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so the spinner stays up while the request is in flight; only
            // dismissLoadingDialog, called from the posted result, closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadingDialog.setContentView(dialogView);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 倒计时回调 更新剩余时间 "签到"抢单模式下时长更新
     * @param remainSecond 剩余时间
     */
    @Override
    public void onTick(int remainSecond) {
        // Each tick rewrites the label in orange with the formatted duration after the "remaining
        // time" prefix.
        String msg=AppUtils2.formatDuration(remainSecond);
        remainTimeView.setTextColor(Color.parseColor("#f9a61a"));
        remainTimeView.setText("剩余时间"+":"+msg);
    }

    /**
     * 显示提示对话框 确认后关闭页面
     * @param message 提示内容
     */
    public final void showMessageDialog(String message) {
        // Acknowledging this dialog also closes the host page, so every rob outcome that uses it
        // ends the screen.
        final LoadingDialog dialog = new LoadingDialog(getContext());
        dialog.messageView.setText(Html.fromHtml(message));
        dialog.setRightButton("知道了", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                host.close();
            }
        }).show();
    }

    @Override
    public void onTaskChanged(final InstallRecord task) {
        ((SdkConfig2)ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Updates for other packages are ignored, and an empty apkname ignores all of
                // them; a running download at progress 45 shows "45%", while any other state shows
                // the record's status text.
                final String apkname = getTaskItem().apkname;
                if(!TextUtils.isEmpty(apkname) && apkname.equals(task.packageName)) {
                    if(task.isDownloading()) {
                        downloadButton.setText(task.progress + "%");
                    }else if(task.isFinished()) {
                        downloadButton.setText(task.getStatusText());
                    }else {
                        downloadButton.setText(task.getStatusText());
                    }
                    downloadProgress.setProgress(task.progress);
                }
            }
        });

    }

    /**
     * 清理当前实例 并从管理对象中解绑
     */
    public void unbindTask() {
        // A no-op when no task is bound; otherwise it undoes what setTaskItem and bindDownloadTask
        // registered.
        if(getTaskItem() == null) return;
        getTaskItem().callBack = null;
        DownloadManager2.getInstance().removeProgressListener(TextBuilder.create("signTaskItemFragment")
            .append(getTaskItem().id).toString());
        if(downloadTask != null) {
            downloadTask.progressListener = null;
        }
    }

    public Activity getActivity() {
        return host.activity;
    }

    /**
     * 点击事件 查看任务详情（签到）
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The listener is attached only to the rewards-detail button, which opens the detail
        // screen with the task's total reward and timeline.
        if (v.getId() == R.id.btn_task_rewards_detail) {
            // 显示任务详情
            ApiClient.openRewardDetail(getActivity(), getTaskItem().total_reward,getTaskItem().timeline);
        }

    }

    /**
     * When the countdown ends, the host page closes.
     */
    @Override
    public void onFinish() {
        // 关闭当前页面
        host.close();
    }


    /**
     * 根据抢任务回调处理提示信息
     * @param bundle 抢任务回调参数
     */
    public void handleResult(final Bundle bundle) {
        // Results are matched as strings: "407", "401" and "402" show a message dialog that closes
        // the page; "task_uninstalled" shows a titled warning; "200" marks the task as doing and
        // clicks the download button again so the download starts; anything else shows a toast.
        String result = bundle.getString("ISSUCCESS");
        if("407".equals(result)) {
            showMessageDialog("该任务已超时");
        }
        else if("401".equals(result)) {
            showMessageDialog("目前任务份数已抢完，下一时段开始。");
        }
        else if("402".equals(result)) {
            showMessageDialog("目前任务份数已抢完，您可稍后再来看看");
        }
        else if("task_uninstalled".equals(result)) {
            // The title names the uninstalled task in orange-red, and pressing the button closes
            // the host page just as showMessageDialog does.
            final LoadingDialog dialog = new LoadingDialog(host.activity);
            dialog.setTitleText(TextBuilder.create("检测到《").append(getTaskItem().name).append("》已被卸载").toString());
            int color = Color.parseColor("#fc6e51");
            dialog.titleView.setTextColor(color);
            dialog.messageView.setText(Html.fromHtml("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励"));
            dialog.setRightButton("知道了", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    host.close();
                }
            });
            dialog.show();
        }
        else if("200".equals(result)) {
            // 更改任务状态为进行中
            getTaskItem().setIsDoing();
            // 触发下载按钮点击
            downloadButton.performClick();
        }
        else {
            String msg = bundle.getString("MSG");
            // If the server sends no MSG, the toast falls back to a fixed network-error text.
            msg = AppUtils2.isEmpty(msg) ? "网络异常！" : msg;
            AppUtils2.showToast(msg);
        }
    }
}
