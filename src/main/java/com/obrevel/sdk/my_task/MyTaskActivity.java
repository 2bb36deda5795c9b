/*
 * Shows a task screen with a main list that switches between two task lists through a pair of tab
 * buttons, plus an optional grid of recommended tasks. onCreate binds the views and builds a
 * MyTaskRefresher around the activity, and onResume asks it to refresh. The public showLoading,
 * showNetError, showSuccess and bindData methods are the entry points for pushing state and a
 * MyTaskModelBean into the screen. Which tab is chosen lives only in the two buttons' selected
 * flags, which bindData and onClick both read and onClick updates.
 */
package com.obrevel.sdk.my_task;

import app.channel.task.DeviceIdHelper;
import app.mytask.ui.MyTaskRefresher;
import app.mytask.ui.TaskListAdapter;
import app.task.AppUtils2;
import belsalio.text.util.TextBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import app.sdk.core.module.BaseActivity2;
import app.sdk.core.module.SdkModule;

public class MyTaskActivity extends BaseActivity2 implements View.OnClickListener, SdkModule {

    public View btnCplTask;
    public View btnAnswerTask;
    public View tabsLayout;
    public View recommendLayout;
    public RecyclerView rvRecommend;
    public RecyclerView rvTasks;

    // List
    public TaskListAdapter taskAdapter = new TaskListAdapter();
    public app.task.list.adapter.TaskListAdapter recommendAdapter = new app.task.list.adapter.TaskListAdapter();
    public View emptyView;

    public View loadingProgressBar;
    public View netErrorLayout;
    public View successLayout;
    public View btnFail;

    public TextView headRightText;
    public MyTaskRefresher taskPresenter;

    /**
     * True only until the first onResume, so refresh receives true once per activity instance and
     * false on every later resume.
     */
    public boolean firstResume = true;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyTaskActivity.class));
    }

    /**
     * Tabs appear only when both the cpl and answer lists have entries, and then the selected
     * button picks the list. With only one kind present, the cpl list wins if it has entries;
     * otherwise task_list is handed over even when it is empty.
     */
    public void bindData(MyTaskModelBean model) {
        if (model.haveCplTask() && model.haveAnswerTask()) {
            tabsLayout.setVisibility(View.VISIBLE);
            if (btnCplTask.isSelected()) {
                taskAdapter.setTasks(model.cpl_list);
            } else {
                taskAdapter.setTasks(model.task_list);
            }
        } else {
            tabsLayout.setVisibility(View.GONE);
            if (model.haveCplTask()) {
                taskAdapter.setTasks(model.cpl_list);
            } else {
                taskAdapter.setTasks(model.task_list);
            }
        }
        // The recommend section hides entirely when there is nothing to recommend, and its adapter
        // keeps whatever tasks it held before.
        if (model.haveRecommendTask()) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setTasks(model.recommend_list);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each of these three state methods leaves exactly one of the loading, error and success
     * layouts visible.
     */
    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retry after a network error passes true, the same value the first resume uses.
            taskPresenter.refresh(true);
        } else if (id == R.id.btn_answer_task) {
            // Clicking the tab that is already selected does nothing. Otherwise the list is read
            // from the presenter's current model and the two buttons swap their selected flags,
            // which bindData later reads so a refresh keeps the same tab.
            if (!btnAnswerTask.isSelected()) {
                taskAdapter.setTasks(taskPresenter.repository.model.task_list);
                btnAnswerTask.setSelected(true);
                btnCplTask.setSelected(false);
            }
        } else if (id == R.id.btn_cpl_task) {
            if (!btnCplTask.isSelected()) {
                taskAdapter.setTasks(taskPresenter.repository.model.cpl_list);
                btnCplTask.setSelected(true);
                btnAnswerTask.setSelected(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_my_task);

        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setLightStatusBar(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        btnFail = findViewById(R.id.fail_btn);
        btnFail.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);

        // tabs
        tabsLayout = findViewById(R.id.layout_tabs);
        btnAnswerTask = findViewById(R.id.btn_answer_task);
        recommendLayout =findViewById(R.id.layout_recommend);
        btnCplTask = findViewById(R.id.btn_cpl_task);
        // The answer tab starts selected, so when both lists exist the first bindData shows
        // task_list.
        btnAnswerTask.setSelected(true);

        headRightText = findViewById(R.id.tv_head_right);
        rvRecommend = findViewById(R.id.rv_recommend);
        // Recommended tasks are laid out in a grid four columns wide, while the main tasks use a
        // vertical list.
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 4));
        rvRecommend.setAdapter(recommendAdapter);
        rvTasks = findViewById(R.id.rv);
        rvTasks.setLayoutManager(new LinearLayoutManager(this));
        rvTasks.setAdapter(taskAdapter);
        taskAdapter.emptyView = emptyView;

        // The header's right text reads "ID:" followed by the SDK id from DeviceIdHelper.
        headRightText.setText(TextBuilder.create("ID:").append(DeviceIdHelper.getSdkId()).toString());
        // The refresher is created last, after every view field is bound, and the lifecycle runs
        // onResume, which uses it, only after onCreate.
        taskPresenter = new MyTaskRefresher(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        taskPresenter.refresh(firstResume);
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the adapter's countdowns while the screen is not visible, and onResume starts a
        // new refresh when it comes back.
        taskAdapter.cancelCountDowns();
    }
}
