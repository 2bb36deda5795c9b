/*
 * Shows the detail screen for one question task, whose id arrives in the launching intent. A
 * QuestionTaskPresenter built in onCreate loads the detail on each resume and on retry. The screen
 * exposes loading, error and success states plus showTaskItem, which places either a sign-task
 * view or a question view in the success area. Each resume also checks usage-access permission
 * and, when it is missing, shows a dialog that either opens system settings or closes the screen;
 * onDestroy closes that dialog and releases whichever item views were created.
 */
package com.obrevel.sdk.question_task;

import sdk.core.lib.dialog.LoadingDialog;
import app.task.AppUtils2;
import app.sdk.config.ApiClient;
import app.questiontask.QuestionTaskPresenter;
import app.questiontask.QuestionTaskView;
import app.questiontask.SignTaskItemView;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import app.sdk.core.module.BaseActivity2;
import app.sdk.core.module.SdkModule;

public class QuestionTaskDetailActivity extends BaseActivity2 implements View.OnClickListener, SdkModule {

    public View loadingProgressBar;
    public View netErrorLayout;
    public ViewGroup successLayout;
    public View btnFail;

    public TextView headTitle;
    public View headRightLayout;

    public QuestionTaskPresenter presenter;

    public QuestionTaskView questionView;
    public SignTaskItemView signView;

    /**
     * True only for the first onResume, so loadTaskDetail gets true once and false on every later
     * resume.
     */
    public boolean firstResume = true;

    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, QuestionTaskDetailActivity.class);
        // The task id travels under the "id" extra, which getTaskIdExtra reads back.
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }


    public void checkUsagePermission() {
        // Prompts only on API 21 and above, only when usage stats access is missing, and only when
        // the settings screen can be opened. Because onResume calls this every time, returning
        // from settings checks again, and the prompt no longer appears once access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AppUtils2.hasUsageStatsPermission() && AppUtils2.canOpenUsageAccessSettings()) {
            showPermissionDialog("需开启权限，才能正常发放奖励哦");
        }
    }

    /**
     * The success area holds only one child at a time: it is emptied first, then the sign view or
     * the question view is added. Each view is created on first need and the same instance is
     * rebound on later calls until onDestroy releases it.
     */
    public void showTaskItem(QuestionTaskItemModelBean data) {
        successLayout.removeAllViews();
        if (data.item.isQuestionSignTask()) {
            if(signView == null){
                signView = new SignTaskItemView(presenter);
            }
            signView.setTaskItem(data.item);
            successLayout.addView(signView);
        } else {
            if (questionView == null) {
                questionView = new QuestionTaskView(presenter);
            }
            questionView.bindTaskItem(data.item);
            successLayout.addView(questionView);
        }

        headTitle.setText(data.item.name);
    }

    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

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

    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retry passes true, the same value the first resume uses.
            presenter.loadTaskDetail(true);
        } else if (id == R.id.btn_answer_task) {
        } else if (id == R.id.btn_cpl_task) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_question_task_detail);

        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setLightStatusBar(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);

        btnFail = findViewById(R.id.fail_btn);
        btnFail.setOnClickListener(this);

        headTitle = findViewById(R.id.tv_head_title);
        headRightLayout = findViewById(R.id.btn_head_layout_right);

        presenter = new QuestionTaskPresenter(this);

        SDKHomeActivity.initCustomerService(headRightLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadTaskDetail( firstResume);
        firstResume = false;
        checkUsagePermission();
    }

    public LoadingDialog dialog;

    /**
     * Any dialog still showing is dismissed first, so at most one permission dialog is on screen.
     * The message is parsed as HTML, so markup in name is rendered.
     */
    public void showPermissionDialog(String name) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(this);
        dialog.messageView.setText(Html.fromHtml(name));
        dialog.setRightButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // Settings starts in a new task that clears any activities already in that task,
                // and a toast then prompts the user about which switch to enable.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                ApiClient.showToast("请勾选允许读取使用情况");
            }
        }).setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining also closes this screen, so the task detail is not left open without
                // the permission.
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before super.onDestroy so it is not left attached to the activity's
        // window. The item views are then told to drop their task binding, each only if
        // showTaskItem created it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();

        if (questionView != null) {
            questionView.cancelTaskBinding();
        }
        if(signView != null){
            signView.unbindTask();
        }
    }
}
