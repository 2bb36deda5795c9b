package com.yj.obrovia.module.zb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obrovia.appeal.AppealApi;
import app.obrovia.base.PageDirection;
import app.obrovia.base.net.http.Http;
import app.obrovia.base.net.http.callback.Response;
import app.obrovia.base.net.http.callback.ResponseCallback;

import com.yj.obrovia.R;
import com.yj.obrovia.adapter.ZB_TaskStepAdapter;
import com.yj.obrovia.core.base.BaseActivity;
import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.core.utils.EventBus;
import com.yj.obrovia.core.utils.NetVerifyUtils;
import com.yj.obrovia.dialog.TaskStateDialog;
import com.yj.obrovia.module.zb.fragment.Zb_StepCopyDataFragment;

import org.json.JSONObject;

import sdk.core.module.presenter.cache.EncourageVideoData;

/**
 * One help-earn task: what it pays, its steps and the text to copy, and what the user can do at its
 * state — sign up ("none"), submit the proof or give the task up ("doing"), appeal a rejection
 * ("rejected") or withdraw the appeal ("appealing"). Changes refresh the task lists.
 */
public class ZB_TaskDetailsActivity extends BaseActivity {
    public static final String EXTRA_TASK_ID = "taskId";
    public static final String EXTRA_ORDER = "order";
    public static final String REFRESH_KEY = "ZB_LIST_REFRESH_KEY";

    private String taskId;
    private String userTaskId = "";
    private String appealId = "";
    private String status = "none";
    private ZB_TaskStepAdapter stepAdapter;
    private final EventBus.Observer refresh = (key, value) -> load();

    @Override
    public int onBindLayout() {
        return R.layout.zb_activity_task_details;
    }

    @Override
    public void initData() {
        taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView steps = findViewById(R.id.rv_steps);
        steps.setLayoutManager(new LinearLayoutManager(this));
        stepAdapter = new ZB_TaskStepAdapter(this);
        steps.setAdapter(stepAdapter);
        findViewById(R.id.btn_signup).setOnClickListener(v -> signUp());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> giveUp());
        findViewById(R.id.btn_appeal).setOnClickListener(v -> appeal());
        findViewById(R.id.btn_revoke).setOnClickListener(v -> new AppealApi(this, userTaskId).revokeAppeal(appealId));
        EventBus.get().observe(REFRESH_KEY, refresh);
        load();
    }

    String auth() {
        return ConfigManager.getInstance().getToken();
    }

    void load() {
        Http.get(PageDirection.detailUrl() + taskId).header("authorization", auth())
                .execute(new ResponseCallback<String>(this, "加载中") {
                    @Override
                    public void onResponse(Response<String, String> response) {
                        if (!NetVerifyUtils.isSuccess(response)) {
                            return;
                        }
                        JSONObject data = NetVerifyUtils.data(response);
                        if (data != null) {
                            show(data);
                        }
                    }
                });
    }

    void show(JSONObject data) {
        JSONObject task = data.optJSONObject("task");
        if (task != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(task.optString("title"));
            ((TextView) findViewById(R.id.tv_reward)).setText(task.optString("reward"));
            ((TextView) findViewById(R.id.tv_desc)).setText(task.optString("desc"));
            new EncourageVideoData().addHistory(task);
        }
        stepAdapter.setSteps(data.optJSONArray("steps"));
        JSONObject userTask = data.optJSONObject("userTask");
        userTaskId = userTask == null ? "" : userTask.optString("id");
        status = userTask == null ? "none" : userTask.optString("status", "none");
        appealId = userTask == null ? "" : userTask.optString("appealId");
        ZB_TaskStepAdapter.curSkipModel = "none".equals(status) ? "5" : "1";
        String copy = data.optString("copyData");
        if (!TextUtils.isEmpty(copy) && getSupportFragmentManager().findFragmentById(R.id.fl_copy) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_copy, Zb_StepCopyDataFragment.newInstance(copy)).commitAllowingStateLoss();
        }
        ((TextView) findViewById(R.id.tv_status)).setText(statusText(status));
        visible(R.id.btn_signup, "none".equals(status));
        visible(R.id.et_proof, "doing".equals(status));
        visible(R.id.btn_submit, "doing".equals(status));
        visible(R.id.btn_cancel, "doing".equals(status));
        visible(R.id.btn_appeal, "rejected".equals(status));
        visible(R.id.btn_revoke, "appealing".equals(status));
    }

    static String statusText(String status) {
        switch (status) {
            case "doing":
                return "进行中";
            case "submitted":
                return "审核中";
            case "passed":
                return "已通过";
            case "rejected":
                return "未通过";
            case "appealing":
                return "申诉中";
            default:
                return "未报名";
        }
    }

    private void visible(int id, boolean show) {
        findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void signUp() {
        Http.post(PageDirection.signUpUrl() + taskId).header("authorization", auth())
                .execute(new ResponseCallback<String>(this, "报名中") {
                    @Override
                    public void onResponse(Response<String, String> response) {
                        if (NetVerifyUtils.isSuccess(response)) {
                            TaskStateDialog.builder(ZB_TaskDetailsActivity.this).addTitle("报名成功").addDesc("请按步骤完成任务后提交").show();
                            EventBus.get().post(REFRESH_KEY, "");
                        }
                    }
                });
    }

    void submit() {
        String proof = ((EditText) findViewById(R.id.et_proof)).getText().toString().trim();
        if (proof.isEmpty()) {
            Toast.makeText(this, "请填写任务凭证", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userTaskId", userTaskId);
            json.put("proof", proof);
        } catch (Exception ignored) {
        }
        new AppealApi(this, userTaskId).submitTaskInfo(json.toString(), new AppealApi.AppealListener() {
            @Override
            public void onSuccess() {
                TaskStateDialog.builder(ZB_TaskDetailsActivity.this).addTitle("提交成功").addDesc("请等待审核").show();
                EventBus.get().post(REFRESH_KEY, "");
            }

            @Override
            public void onFailure() {
                Toast.makeText(ZB_TaskDetailsActivity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void giveUp() {
        new AppealApi(this, userTaskId).cancelTask();
        new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.get().post(REFRESH_KEY, ""), 800);
    }

    void appeal() {
        final EditText reason = new EditText(this);
        reason.setHint("申诉理由");
        new AlertDialog.Builder(this).setTitle("申诉").setView(reason)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (d, w) -> {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("userTaskId", userTaskId);
                        json.put("reason", reason.getText().toString().trim());
                    } catch (Exception ignored) {
                    }
                    new AppealApi(this, userTaskId).submitAppealInfo(json.toString(), new AppealApi.AppealListener() {
                        @Override
                        public void onSuccess() {
                            new AppealApi(ZB_TaskDetailsActivity.this, userTaskId).applyAppeal(userTaskId, false);
                        }

                        @Override
                        public void onFailure() {
                            Toast.makeText(ZB_TaskDetailsActivity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }).show();
    }

    @Override
    protected void onDestroy() {
        EventBus.get().remove(REFRESH_KEY, refresh);
        super.onDestroy();
    }
}
