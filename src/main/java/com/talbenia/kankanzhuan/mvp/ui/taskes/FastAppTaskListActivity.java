package com.talbenia.kankanzhuan.mvp.ui.taskes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.presenter.FastAppPresenter;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.adapter.FastAppTaskAdapter;

import java.util.List;

/**
 * The fast-app hall: its tasks, and a bar with the task being played and its time. Opening a task
 * runs it in the fast-app page; coming back ends it with the server.
 */
public class FastAppTaskListActivity extends AppCompatActivity implements RequestDataListener {
    public FastAppPresenter presenter;
    public FastAppTaskAdapter mTaskAdapter;
    public View RInProgress;
    public TextView TaskElapsedTime;
    public TextView taskNameView;
    public String bannerId;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void start(Context context, String bannerId, String title, String explain) {
        Intent intent = new Intent(context, FastAppTaskListActivity.class);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("title", title);
        intent.putExtra("explain", explain);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_fast_app_task_list);
        bannerId = getIntent().getStringExtra("bannerId");
        ((TextView) findViewById(R.id.news_title_tv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_news_iv).setOnClickListener(v -> finish());
        RInProgress = findViewById(R.id.layout_in_progress);
        TaskElapsedTime = findViewById(R.id.tv_task_elapsed_time);
        taskNameView = findViewById(R.id.tv_task_name);
        RecyclerView list = findViewById(R.id.rv_fast_app_tasks);
        list.setLayoutManager(new LinearLayoutManager(this));
        mTaskAdapter = new FastAppTaskAdapter(this);
        list.setAdapter(mTaskAdapter);
        presenter = new FastAppPresenter(this, this);
        mTaskAdapter.setListener(bean -> presenter.OnItemOnClick(bean));
        TaskCache(null);
        presenter.GetBannerTasks(TaskEnumerate.FastAppGetBannerTasks, bannerId);
    }

    /** Shows the bar of the task in play, or hides it with null. */
    public void TaskCache(BannerSubTaskList task) {
        if (task == null) {
            RInProgress.setVisibility(View.GONE);
        } else {
            RInProgress.setVisibility(View.VISIBLE);
            taskNameView.setText(task.getTaskName());
        }
    }

    @Override
    public void onLoadDatas(Object datas, int type, int page) {
        final String response = (String) datas;
        if (type != TaskEnumerate.FastAppGetBannerTasks || TextUtils.isEmpty(response)) return;
        mainHandler.post(() -> {
            try {
                JSONObject json = JSON.parseObject(response);
                if (json.getIntValue("code") != 1) {
                    Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<BannerSubTaskList> tasks = JSON.parseArray(
                        json.getJSONObject("data").getJSONArray("taskResponseList").toJSONString(), BannerSubTaskList.class);
                for (BannerSubTaskList t : tasks) t.setBannerType(1);
                presenter.setList(tasks);
                mTaskAdapter.initData(presenter.getList());
            } catch (Exception e) {
                Toast.makeText(this, "获取任务信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFailure(Throwable throwable, int type, int code, String msg) {
        mainHandler.post(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onDestroy() {
        presenter.onfinish();
        super.onDestroy();
    }
}
