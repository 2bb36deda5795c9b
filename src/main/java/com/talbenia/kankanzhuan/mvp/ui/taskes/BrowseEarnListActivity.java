/*
 * Shows the browse tasks of one banner, driven by BrowseEarnPresenter, which calls back
 * onLoadDatas and onFailure with a TaskEnumerate type code. Each handler is posted to mainHandler
 * so that toasts, adapter and dialog work run on the main looper. Both list responses are parsed
 * from data.taskResponseList into BannerSubTaskList items, tagged with a banner type, and appended
 * to both the presenter's list and the adapter. The task-list response then starts
 * InitFastAppData. End-task responses either mark the matching task as done and post a
 * TaskStatusEvent, or show the remaining-time dialog. A countdown started after pausing adds task
 * time each second until the activity resumes.
 */
package com.talbenia.kankanzhuan.mvp.ui.taskes;

import app.crash.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.BrowseEarnPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.adapter.TaskAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.sdk.dialog.PageDirection;

import java.util.List;

public class BrowseEarnListActivity extends AppCompatActivity implements View.OnClickListener, RequestDataListener {

    private TextView mTaskName;
    private ImageView mBannerIv;
    private RecyclerView mTaskRv;
    public TaskAdapter mTaskAdapter;
    /**
     * Created by timeStart and cancelled in onResume, finish and onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Built once in onCreate by TaskRemaing and reused to show the remaining-time message.
     */
    public PageDirection RDialog;

    public BrowseEarnPresenter presenter;

    /**
     * Bound to the main looper of the SDK's application object, so posted runnables run on the UI
     * thread whichever thread the callback came from.
     */
    private Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());

    /**
     * Both list types show the message and track code 24. An end-task failure only tracks code 26,
     * with no toast, and other types are ignored.
     */
    private void handleRequestFailure(int type, final String str) {
        if (type == TaskEnumerate.BrowseEarnGetBannerTask) {
            Toast.makeText(BrowseEarnListActivity.this, str, Toast.LENGTH_SHORT).show();
            HttpCreatManager.getInstance(this).AppTrack(24, "1");
        } else if (type == TaskEnumerate.BrowseEarnGetBannerTasks) {
            Toast.makeText(BrowseEarnListActivity.this, str, Toast.LENGTH_SHORT).show();
            HttpCreatManager.getInstance(this).AppTrack(24, "1");
        } else if (type == TaskEnumerate.BrowseEarnEndTask) {
            HttpCreatManager.getInstance(this).AppTrack(26, "1");
        }
    }

    /**
     * Called on the main thread with an already-parsed end-task result.
     */
    private void handleTaskEndProgress(final TaskProgress taskProgress) {
        Logger.logError("KanNewsSDK-http--BrowseEarm", "结束任务 任务是否完成：" + (taskProgress.getTaskStatus() == 1));
        if (taskProgress.getTaskStatus() == 1) {//任务完成
            //发送激励通知
            LiveEventBus.get(TaskStatusEvent.class.getSimpleName())
                    .post(new TaskStatusEvent(presenter.getTask().getTaskId(),
                            taskProgress.getOrderId(),
                            Double.parseDouble(taskProgress.getCoin()))
                    );

            //外层展示变成完成状态
            for (int m = 0; m < presenter.getList().size(); m++) {
                // Matches the first list entry whose task id equals the current task. It marks
                // that entry done, clears hasTask and re-inits the adapter with the whole list.
                // With no match, only the event and track 6 happen.
                if (TextUtils.equals(presenter.getTask().getTaskId(), presenter.getList().get(m).getTaskId())) {
                    presenter.setHasTask(false);
                    presenter.getList().get(m).setStatus(1);
                    mTaskAdapter.initData(presenter.getList());
                    break;
                }
            }
            HttpCreatManager.getInstance(this).AppTrack(6, "1");
        } else {
            if (RDialog != null) {
                // For a time of 30 this reads: first resource text + "还剩下30秒," + second resource
                // text. The text is stored on the presenter before it is shown.
                presenter.setEndTimeStr(getResources().getString(R.string.str_fast_app_task_remaining_time_description) + "还剩下" + taskProgress.getTime() + "秒," + getResources().getString(R.string.str_fast_app_task_remaining_time_description1));
                RDialog.setDescription(presenter.getEndTimeStr());
                RDialog.show();
            }
        }
    }

    /**
     * Expects {"data":{"taskResponseList":[...],"image":"..."}}. A missing data or list key makes
     * the next call throw, which the runnable in onLoadDatas catches and tracks as code 24.
     */
    private void handleBannerTasksResponse(String response) {
        JSONObject json = JSON.parseObject(response);
        json = json.getJSONObject("data");
        JSONArray jsonArray = json.getJSONArray("taskResponseList");
        List<BannerSubTaskList> list = JSON.parseArray(jsonArray.toJSONString(), BannerSubTaskList.class);
        for (BannerSubTaskList t : list){
            t.setBannerType(1);
        }

        presenter.getList().addAll(list);
        mTaskAdapter.AddData(list);

        // Image "a.png" gives the str_http resource value + "/a.png".
        String imagePath = getString(R.string.str_http) + "/" + json.getString("image");
        Glide.with(BrowseEarnListActivity.this).load(imagePath).into(mBannerIv);
        HttpCreatManager.getInstance(BrowseEarnListActivity.this).AppTrack(4, "1");
    }

    /**
     * Extras are keyed by string resources, so whatever reads them must use the same resource ids.
     */
    public static void start(Context context, String userId, String explainId, String title) {
        Intent intent = new Intent(context, BrowseEarnListActivity.class);
        intent.putExtra(context.getString(R.string.str_intent_task_id), userId);
        intent.putExtra(context.getString(R.string.str_intent_fast_app_task_id), explainId);
        intent.putExtra(context.getString(R.string.str_intent_task_title), title);
        context.startActivity(intent);
    }

    private void showResponseMessage(final JSONObject json) {
        Toast.makeText(BrowseEarnListActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
    }
    /**
     * Same parsing as the banner response, but it tags items with type 0, loads no image and ends
     * by calling InitFastAppData. The fast-app data therefore starts only after this list has been
     * appended.
     */
    private void handleTaskListResponse(String response) {
        JSONObject json = JSON.parseObject(response);
        json = json.getJSONObject("data");
        JSONArray jsonArray = json.getJSONArray("taskResponseList");
        List<BannerSubTaskList> list = JSON.parseArray(jsonArray.toJSONString(), BannerSubTaskList.class);

        for (BannerSubTaskList t : list){
            t.setBannerType(0);
        }

        presenter.getList().addAll(list);
        mTaskAdapter.AddData(list);
        HttpCreatManager.getInstance(BrowseEarnListActivity.this).AppTrack(4, "1");
        presenter.InitFastAppData();
    }

    /**
     * The dialog's single "确定" button only dismisses it.
     */
    public void TaskRemaing() {
        RDialog = new PageDirection(BrowseEarnListActivity.this);
        RDialog.setContinueText("确定");
        RDialog.setListener(() -> RDialog.dismiss());
    }

    /**
     * Cancelling here stops the countdown as soon as the activity finishes, before onDestroy runs.
     */
    @Override
    public void finish() {
        super.finish();
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_news_iv) {
            this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_banner_browse_task_list_view_layout);


        // The presenter gets this activity as both context and listener, and it must exist before
        // the title is read from it.
        presenter = new BrowseEarnPresenter(this,this);
        mTaskName = (TextView) findViewById(R.id.news_title_tv);
        mTaskName.setText(presenter.getmTitle());
        mBannerIv = findViewById(R.id.banner_iv);
        mTaskRv = findViewById(R.id.task_rv);

        mTaskAdapter = new TaskAdapter(this);
        mTaskRv.setLayoutManager(new LinearLayoutManager(this));
        mTaskRv.setAdapter(mTaskAdapter);
        mTaskAdapter.setListener(new TaskAdapter.OnClickSelectTaskListener() {
            @Override
            public void selectTask(BannerSubTaskList task, int flag) {
                presenter.onItenOnClick(task, flag);
            }
        });

        findViewById(R.id.back_news_iv).setOnClickListener(this);
        TaskRemaing();
        // Runs last, because its responses write into the adapter and dialog created above.
        presenter.InitBrowseEarnData();
    }

    @Override
    public void onFailure(Throwable throwable, int type, int type2, String str) {
        // The type and message are captured and handled later on the main thread.
        mainHandler.post(()->{
           handleRequestFailure(type,str);
        });
    }

    @Override
    public void onLoadDatas(Object datas, int type, int type2) {
        // The cast is outside every try block, so a non-String payload throws here.
        String response = (String)datas;
        if (type == TaskEnumerate.BrowseEarnGetBannerTasks) {
            // The outer try only covers posting. Parse errors happen later inside the runnable and
            // are caught by the inner catch.
            try {
                mainHandler.post(()->{
                    try {
                        handleBannerTasksResponse(response);
                    } catch (Exception e) {
                        HttpCreatManager.getInstance(BrowseEarnListActivity.this).AppTrack(24, "1");
                    }
                });
            } catch (Exception e) {
                HttpCreatManager.getInstance(this).AppTrack(24, "1");
            }
        } else if (type == TaskEnumerate.BrowseEarnGetBannerTask) {                //获取任务列表
            try {
                mainHandler.post(()->{
                    try {
                        handleTaskListResponse(response);
                    } catch (Exception e) {
                        HttpCreatManager.getInstance(BrowseEarnListActivity.this).AppTrack(24, "1");
                    }
                });
            } catch (Exception e) {
                HttpCreatManager.getInstance(this).AppTrack(24, "1");
            }
        } else if (type == TaskEnumerate.BrowseEarnEndTask) {//判断任务是否完成
            Logger.logError("KanNewsSDK-http--BrowseEarm", "结束任务返回数据：" + response);
            // An empty body returns without tracking anything.
            if(TextUtils.isEmpty(response))
                return;
            try {
                // A substring check comes before parsing. A parsed body with code 1 goes to
                // handleTaskEndProgress, any other code shows its msg, and a body without a code
                // key does nothing. Parse errors here are tracked as code 26.
                if(response.contains("code") && response.contains("msg")) {
                    JSONObject json = JSON.parseObject(response);
                    if (json.containsKey("code")) {
                        if (json.getIntValue("code") == 1) {
                            TaskProgress taskProgress = JSON.parseObject(json.getJSONObject("data").toJSONString(), TaskProgress.class);

                            mainHandler.post(()->{
                                handleTaskEndProgress(taskProgress);
                            });
                        } else{
                            mainHandler.post(()->{
                                showResponseMessage(json);
                            });
                        }
                    }
                }
            } catch (Exception e) {
                HttpCreatManager.getInstance(BrowseEarnListActivity.this).AppTrack(26, "1");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check runs 600 ms after the pause and reads the presenter state at that time, after
        // any onResume in between has called setOnPause(false).
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter.isPause()) {
                    presenter.onPause();
                    HttpCreatManager.getInstance(BrowseEarnListActivity.this).AppTrack(7, "1");
                    timeStart();
                }
            }
        }, 600);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the screen stops the countdown before the presenter resumes.
        if (mTimer != null) {
            mTimer.cancel();
        }
        presenter.setOnPause(false);
        presenter.onResume();
    }

    public void timeStart() {
        // Runs for 602 s with 1000 ms ticks, so AddDoTaskTime is called about once per second.
        // When it finishes, the task time is reset to 0.
        mTimer = new CountDownTimer(602 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                presenter.AddDoTaskTime();
            }

            @Override
            public void onFinish() {
                presenter.setDoTaskTime(0);
            }
        };
        mTimer.start();
    }
}
