/*
 * Runs the quick-app task list screen. A click starts a task, which statrTask records as the entry
 * in mTaskIdList, and switching away from a task in progress asks first. statrTask stores the
 * task's read time in preferences on first start, opens the URL externally or in
 * FastAppWebViewOntherActivity, and starts a 30-minute countdown shown on the activity. An event
 * on the "fast_app_task_end_task" bus reports the time left. Zero marks the task ended and updates
 * its status in the list; any other value shows the remaining-time dialog; both send an end
 * request for the current task. TastIsEnd, mTaskIdList and HasUpDataTaskList are shared by the
 * click path, the bus observer and the timer.
 */
package com.talbenia.kankanzhuan.mvp.presenter;

import app.crash.time.DurationFormatter;
import sdk.common.support.util.throttle.ThrottleUtil;
import sdk.common.support.util.prefs.PrefsHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.moder.FastAppModer;
import com.talbenia.kankanzhuan.mvp.ui.taskes.FastAppTaskListActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.FastAppWebViewOntherActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.sdk.dialog.PageDirection;
import app.sdk.dialog.TaskTerminationDialog;
import d.b.a.d.a.callback.CarryOnCallback;
import d.b.a.d.a.callback.ConfirmRefuseCallback;

import java.util.ArrayList;
import java.util.List;

public class FastAppPresenter extends SDKBasePresenter {
    public FastAppModer mModel;
    public FastAppTaskListActivity context;

    /**
     * Remaining-time dialog; TaskRemaing creates it and makes its button just close it.
     */
    public PageDirection RDialog;
    //定时器
    public CountDownTimer mTimer;
    // 数据
    public BannerSubTaskList TaskBean;
    //当前执行任务名称
    public String CurrentTaskName;
    //当前任务是否结束
    public boolean TastIsEnd = false;
    //数据刷新状态
    public boolean HasUpDataTaskList = false;
    //任务执行时间
    public long taskRunTime = 0;
    //当前应执行任务列表
    public List<BannerSubTaskList> mTaskIdList = new ArrayList<>();
    /**
     * Full task list shown by the adapter; setList refills this same object, so references
     * obtained from getList stay current.
     */
    public List<BannerSubTaskList> list;
    //弹窗
    public TaskTerminationDialog TDialog;
    /**
     * The bus value as formatted by DurationFormatter; the string "0" is what marks the task as
     * finished.
     */
    public String endTime;
    public String endTimeStr;
    public Intent intent;

    /**
     * TaskRemaing runs here so RDialog exists before any bus event arrives; the observer is bound
     * to the activity's lifecycle.
     */
    public FastAppPresenter(RequestDataListener listener, FastAppTaskListActivity Mcontext) {
        context = Mcontext;
        mModel = new FastAppModer(listener, Mcontext);
        list = new ArrayList<>();
        TDialog = new TaskTerminationDialog(context);
        TaskRemaing();
        LiveEventBus.get("fast_app_task_end_task", Long.class).observe(context, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long aLong) {
                endTime = DurationFormatter.format(aLong, 2);
                // Cleared so the UpDataTaskState call below can refresh the list once for this
                // event.
                HasUpDataTaskList = false;
                // A formatted "0" means no time left: the task is ended, the dialog and progress
                // view are hidden, and the list item's status is updated. Any other value leaves
                // the task open and shows the remaining seconds.
                switch (endTime) {
                    case "0":
                            TastIsEnd = true;
                            if (RDialog != null) {
                                RDialog.dismiss();
                            }
                            Mcontext.RInProgress.setVisibility(View.GONE);
                            UpDataTaskState();
                        break;

                    default:
                        TastIsEnd = false;
                        if (RDialog != null) {
                            endTimeStr = context.getResources().getString(R.string.str_fast_app_task_remaining_time_description) + "还剩下" + endTime + "秒," + context.getResources().getString(R.string.str_fast_app_task_remaining_time_description1);
                            showDialog(endTimeStr);
                        }
                        break;
                }
                // Requires a current task, since endTask reads the first entry of mTaskIdList. It
                // and UpDataTaskState run before the clear below, which would otherwise leave them
                // nothing to read.
                endTask();
                if (TastIsEnd) {
                    mTaskIdList.clear();
                }
            }
        });
    }

    public void EndTask(int index, String taskId, String url, int type) {
        mModel.EndTask(index, taskId, url, type);
    }

    public void GetBannerTasks(int index, String id) {
        mModel.GetBannerTasks(index, id);
    }

    public void OnItemOnClick(BannerSubTaskList bean) {
        TaskBean = bean;
        // With one task in progress, clicking that same task restarts it directly and clicking
        // another asks first; an empty list starts the clicked task at once.
        if (mTaskIdList.size() == 1) {
            // 当前任务列表，只有一个任务，点解的任务和任务自行的任务
            if (mTaskIdList.get(0).getTaskId().equals(TaskBean.getTaskId())) {
                TastIsEnd = false;
                statrTask();
                return;
            }
            TDialog.setDescription("你正在试完“" + CurrentTaskName + "”,完成后可获得奖励，请完成后再试玩其他任务");
            TDialog.setListener(new ConfirmRefuseCallback() {
                @Override
                public void OnCarryOn() {
                    //  取消关闭弹出
                    TDialog.dismiss();
                }

                // Confirming drops the activity's cached task and starts the newly clicked one,
                // which then replaces the current entry.
                @Override
                public void OnRefuse() {
                    //  确定 执行任务
                    CurrentTaskName = TaskBean.getTaskName();
                    TastIsEnd = false;
                    context.TaskCache(null);
                    statrTask();
                    TDialog.dismiss();
                }
            });
            TDialog.show();
        } else {
            CurrentTaskName = TaskBean.getTaskName();
            statrTask();
        }
    }

    public void TaskRemaing() {
        if (RDialog == null) RDialog = new PageDirection(context);
        RDialog.setListener(new CarryOnCallback() {
            @Override
            public void onCarryOn() {
                RDialog.dismiss();
            }
        });
    }

    public void UpDataTaskState() {
        // Runs only with a current task and once per bus event, guarded by HasUpDataTaskList.
        // Matching items get status 1 when ended, which statrTask refuses to start, or 3
        // otherwise.
        if (mTaskIdList.size() > 0 && list != null && !HasUpDataTaskList) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(mTaskIdList.get(0).getTaskId(), list.get(i).getTaskId())) {
                    if (TastIsEnd) {
                        list.get(i).setStatus(1);
                    } else {
                        list.get(i).setStatus(3);
                    }
                }
            }
            context.mTaskAdapter.initData(list);
            HasUpDataTaskList = true;
        }
    }

    public void endTask() {
         // Throws if no task is current; the end request always uses index 1 and type 0.
         EndTask(1, mTaskIdList.get(0).getTaskId(), mTaskIdList.get(0).getUrl(), 0);
    }

    public List<BannerSubTaskList> getList() {
        return list;
    }

    public List<BannerSubTaskList> getmTaskIdList() {
        return mTaskIdList;
    }

    public void onfinish() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void setList(List<BannerSubTaskList> mList) {
        this.list.clear();
        // Clearing and then adding keeps the same list object that the adapter and getList callers
        // hold.
        this.list.addAll(mList);
    }

    public void showDialog(String text) {
        if (RDialog != null) {
            // Shows the endTimeStr field as the description; does nothing if RDialog was never
            // created.
            RDialog.setDescription(endTimeStr);
            RDialog.show();
        }
    }

    /**
     * 开始任务
     * 1.显示快应用
     * 2.执行任务
     * 3.创建新的任务时间显示View
     */
    public void statrTask() {
        // Throttled calls and items with status 1 return before any state changes.
        if (ThrottleUtil.isThrottled())
            return;
        //启动快应用
        if (TaskBean.getStatus() == 1) {
            return;
        }
        context.TaskCache(TaskBean);
        // The clicked task replaces the current entry only while TastIsEnd is false.
        if (!TastIsEnd) {
            mTaskIdList.clear();
            mTaskIdList.add(TaskBean);
        }
        try {
            if (!TextUtils.isEmpty(TaskBean.getUrl())) {
                if (TaskBean == null || TextUtils.isEmpty(TaskBean.getUrl())) {
                    Toast.makeText(context, context.getString(R.string.str_task_open_error), Toast.LENGTH_SHORT).show();
                } else {
                    TastIsEnd = false;
                    //读取缓存判断时间
                    if (PrefsHelper.getLong(TaskBean.getTaskId(), 0) == 0) {
                        PrefsHelper.putValue(TaskBean.getTaskId(), TaskBean.getReadTime());
                    }
                    taskRunTime = PrefsHelper.getLong(TaskBean.getTaskId(), 0);
                    if (TaskBean.getBannerType() == 0) {
                        Uri uri = Uri.parse(TaskBean.getUrl());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    } else {
                        intent = new Intent(context, FastAppWebViewOntherActivity.class);
                        intent.putExtra("intent_fast_app_task_info", TaskBean);
                        intent.putExtra("intent_fast_app_task_remaining_time", taskRunTime);
                        intent.putExtra("intent_fast_app_task_remaining_type", 1);
                    }
                    context.startActivity(intent);
                    // 1800000 ms is a 30-minute countdown that ticks every second.
                    timeStart(1800000);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or launching, such as no activity handling the URL, ends
            // here with a failure toast.
            Toast.makeText(context, "快应用打开失败[链接错误]", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新任务View
     */
    public void timeStart(long t) {
        // Cancelling the old timer keeps a single countdown running, so a restarted task does not
        // leave two timers writing the same view.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(t, 1000) {
            @Override
            @RequiresApi(api = 24)
            public void onTick(long millisUntilFinished) {
                String endTime = DurationFormatter.format(millisUntilFinished, 1);
                context.TaskElapsedTime.setText(endTime);
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the task counts as ended and no task is current, so
                // the next click starts without the switch prompt.
                TastIsEnd = true;
                mTaskIdList.clear();
            }
        };
        mTimer.start();
    }
}
