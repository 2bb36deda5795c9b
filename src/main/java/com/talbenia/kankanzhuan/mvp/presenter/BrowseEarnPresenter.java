/*
 * Drives the browse-to-earn task list screen. It reads the banner ids and title from the
 * activity's launch intent and asks the model for the task list. An item click becomes either an
 * end request (status 3) or a launch of the task's URL. A launch first loads the item's stored
 * progress into doTaskTime and Tasktime through Remainingtime. It then opens the URL in an
 * external viewer after a start request, or in FastAppWebViewOntherActivity with the seconds left.
 * When the screen comes back, onResume sends the end request, saves the counted time into the list
 * item and builds the remaining-time text. The clicked task and mTaskIndex are shared state read
 * later by endTask, onPause and onResume.
 */
package com.talbenia.kankanzhuan.mvp.presenter;

import app.crash.log.Logger;
import sdk.common.support.util.throttle.ThrottleUtil;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.moder.BrowseEarnModer;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.taskes.BrowseEarnListActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.FastAppWebViewOntherActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 描述 浏览赚钱 presenter 用来，生成接口请求 ，分发事件动作
 */

public class BrowseEarnPresenter  {
    // Model
    public BrowseEarnModer mModel;
    //上下文
    public BrowseEarnListActivity context;
    // 任务剩余
    private long doTaskTime = 0L;
    /**
     * Target seconds for the current task, taken from its read time; the remaining time sent or
     * shown is Tasktime - doTaskTime.
     */
    private long Tasktime = 0L;
    private String endTimeStr;
    // 任务索引
    private int mTaskIndex = 0;
    // 浏览展示任务
    private List<BannerSubTaskList> list;
    //当前任务
    private BannerSubTaskList task = null;
    /**
     * Set true once a non-completed item is clicked; within this class it is only written and
     * logged.
     */
    private boolean HasTask = false;
    /**
     * True after a launch; together with mTaskIndex lying inside the list, it makes isPause report
     * a running task.
     */
    private boolean onPause;

    private Intent intent;
    private String bannerId;
    private String FastAppBannerId;
    private String mTitle;

    /**
     * The three intent extras are read once here, keyed by string resources, so bannerId and
     * FastAppBannerId stay fixed for the presenter's life; a missing extra leaves the field null.
     */
    public BrowseEarnPresenter(BrowseEarnListActivity context, RequestDataListener listener) {
        this.context = context;
        this.mModel = new BrowseEarnModer(context, listener);
        this.list = new ArrayList<>();
        bannerId = this.context.getIntent().getStringExtra(this.context.getString(R.string.str_intent_task_id));
        FastAppBannerId = this.context.getIntent().getStringExtra(this.context.getString(R.string.str_intent_fast_app_task_id));
        mTitle = this.context.getIntent().getStringExtra(this.context.getString(R.string.str_intent_task_title));
    }

    /**
     * 记录任务执行时间
     */
    public void AddDoTaskTime() {
        // Each call counts one more unit of progress; onResume later copies the total into the
        // list item so a relaunch resumes from it.
        doTaskTime += 1;
        Logger.logError("KanNewsSDK-http--BrowseEarm", "当前任务执行时间----" + doTaskTime);
    }

    /**
     * 获取浏览赚钱任务列表
     */
    public void InitBrowseEarnData() {
        mModel.InitBrowseEarnData(TaskEnumerate.BrowseEarnGetBannerTask, bannerId, 1);
    }

    /**
     * 获取快应用任务列表
     */
    public void InitFastAppData() {
        mModel.InitFastAppData(TaskEnumerate.BrowseEarnGetBannerTasks, FastAppBannerId, 1);
    }

    /**
     * 初始化任务 状态信息
     *
     * @param index
     */
    public void InitIntent(int index) {
        // 启动任务
        if (!TextUtils.isEmpty(task.getUrl())) {
            // Requires task to be set by onItenOnClick. Banner type 0 sends a start request to the
            // model and opens the URL in an external viewer. Any other type opens the in-app page
            // with the seconds left, e.g. Tasktime 30 and doTaskTime 10 pass 20.
            if (task.getBannerType() == 0) {
                startTask(index);
                Uri uri = Uri.parse(task.getUrl());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else {
                intent = new Intent(context, FastAppWebViewOntherActivity.class);
                intent.putExtra("intent_fast_app_task_info", task);
                intent.putExtra("intent_fast_app_task_remaining_time", Tasktime - doTaskTime);
                intent.putExtra("intent_fast_app_task_remaining_type", 1);
                intent.putExtra("INTENT_FAST_APP_TASK_remaining_index", index);
                context.startActivity(intent);
            }
            // Set on both branches, including the one that sends no start request, so isPause and
            // the later onResume treat the task as running.
            onPause = true;
        }
    }

    /**
     * Splits the task's read time into seconds already counted (doTaskTime) and the total target
     * (Tasktime). A stored 0 starts fresh. Example: readTime 30 with 10 stored gives doTaskTime 10
     * and Tasktime 30.
     */
    public void Remainingtime(int index) {
        if (task.getRemainingtime() == 0) {
            doTaskTime = 0L;
            Tasktime = task.getReadTime();
        } else {
            doTaskTime = task.getRemainingtime();
            Tasktime = task.getReadTime();
        }
        // This index is what onPause, onResume and isPause later use to find the item in list.
        mTaskIndex = index;
    }

    /**
     * 结束任务
     */
    public void endTask() {
        if (task != null) {
            // Only a task with both a URL and an id gets an end request; otherwise nothing is
            // sent.
            if (!TextUtils.isEmpty(task.getUrl()) && !TextUtils.isEmpty(task.getTaskId()) && !TextUtils.isEmpty(task.getTaskId())) {
                Logger.logError("KanNewsSDK-http--BrowseEarm", "开始执行结束任务请求----" + task.getTaskName() + "  " + task.getTaskName() + "  " + task.getTaskId() + "   " + task.getStatus());
                mModel.EndTask(TaskEnumerate.BrowseEarnEndTask, task.getTaskId(), task.getUrl(), 3, bannerId);
            }
        }
    }

    //是否在执行任务

    public boolean isPause() {
        // E.g. an empty list gives false even after a launch, since 0 > 0 fails.
        return onPause && list.size() > mTaskIndex;
    }

    /**
     * item 点击
     *
     * @param bean
     * @param index
     */
    public void onItenOnClick(BannerSubTaskList bean, int index) {
        // Rapid repeat clicks are dropped before task is replaced.
        if (ThrottleUtil.isThrottled())
            return;
        task = bean;
        // Status 3 items are ended instead of relaunched, and status 1 items are ignored. Every
        // other status loads progress and then launches, in that order, because InitIntent reads
        // Tasktime and doTaskTime.
        if (task.getStatus() == 3) {
            Logger.logError("KanNewsSDK-http--BrowseEarm", "endTask====>>>>");
            endTask();
            return;
        }
        if (task.getStatus() != 1) {
            setHasTask(true);
            //获取剩余时间
            Remainingtime(index);
            InitIntent(index);
        }
    }

    public void onPause() {
        // Requires list to hold mTaskIndex; with an empty list, get throws.
        LiveEventBus.get(TaskStatusEvent.class.getSimpleName()).post(new TaskStatusEvent(list.get(mTaskIndex).getTaskId()));
    }

    public void onResume() {
        Logger.logError("KanNewsSDK-http--BrowseEarm", "endTask---->>>>");
        // Runs before the counters are saved and reset, and uses the task clicked last.
        endTask();
        //结束任务
        Logger.logError("KanNewsSDK-http--BrowseEarm", "onResume----->doTaskTime：" + doTaskTime + "  Tasktime：" + Tasktime + "   HasTask：" + HasTask);
        if (list.size() > 0) {
            if (mTaskIndex < list.size()) {
                // Saving doTaskTime here lets Remainingtime resume from it the next time the same
                // item is clicked.
                list.get(mTaskIndex).setRemainingtime(doTaskTime);
            }
        }
        endTimeStr = context.getResources().getString(R.string.str_fast_app_task_remaining_time_description) + "还剩下" + (Tasktime - doTaskTime) + "秒," + context.getResources().getString(R.string.str_fast_app_task_remaining_time_description1);
        Logger.logError("KanNewsSDK-http--BrowseEarm", "onResume---->" + endTimeStr);
        // Resetting both counters means a second onResume without a new click reports 0 seconds
        // left.
        doTaskTime = 0L;
        Tasktime = 0L;
    }

    /**
     * 开始执行任务
     *
     * @param index
     */
    public void startTask(int index) {
        mModel.StartTask(TaskEnumerate.BrowseEarnStartTask, task.getTaskId(), task.getUrl(), 3, bannerId, index);
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    /**
     * The int is widened to long and overwrites the count rather than adding to it.
     */
    public void setDoTaskTime(int times) {
        doTaskTime = times;
    }

    public BannerSubTaskList getTask() {
        return task;
    }

    public void setHasTask(boolean hasTask) {
        HasTask = hasTask;
    }

    public List<BannerSubTaskList> getList() {
        return list;
    }

    public void setOnPause(boolean onPause) {
        this.onPause = onPause;
    }

    public String getmTitle() {
        return mTitle;
    }
}
