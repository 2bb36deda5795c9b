package com.hz.task.sdk.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.TaskDetailAdapter;
import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.CollectLabel;

import java.util.HashMap;
import java.util.List;

/**
 * 任务详情 (TASK_DETAILS): the task and its steps. The user grabs the task, works through the
 * steps (the info and copy steps keep what was typed), and submits them for review.
 */
public class TaskDetailFragment extends BaseCoreFragment implements TaskDetailContract.DetailView {

    private static final String KEY_AD_ID = "adId";
    /** TaskFastDTO status: 0 not grabbed, 1 in progress, 2 in review, 3 done. */
    static final int STATUS_NEW = 0;
    static final int STATUS_DOING = 1;
    /** collectTask opt values: 1 collects the task, 0 removes it (as the collected tasks' page removes). */
    static final int OPT_COLLECT = 1;
    static final int OPT_CANCEL = 0;

    @AutoInstantiate
    DetailPresenterImpl mPresenter;

    private int mAdId;
    private ImageView mIvBack;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvAmount;
    private TextView mTvDesc;
    private TextView mTvAction;
    private TextView mTvCollect;
    private boolean mCollected;
    private TaskDetailAdapter mAdapter;
    private YadDetailBean.TaskFastDTO mInfo;

    public static TaskDetailFragment newInstance(String adId) {
        Bundle args = new Bundle();
        args.putString(KEY_AD_ID, adId);
        TaskDetailFragment fragment = new TaskDetailFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    @Override
    protected void initView() {
        try {
            mAdId = Integer.parseInt(getSupportArguments().getString(KEY_AD_ID, "0"));
        } catch (NumberFormatException e) {
            mAdId = 0;
        }
        mIvBack = findViewById(R.id.iv_back);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvAction = findViewById(R.id.tv_action);
        mTvCollect = findViewById(R.id.tv_collect);
        RecyclerView steps = findViewById(R.id.rv_steps);
        steps.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TaskDetailAdapter();
        steps.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(v -> pop());
        mTvAction.setOnClickListener(this::onActionClick);
        mTvCollect.setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                mPresenter.collectTask(mAdId, mCollected ? OPT_CANCEL : OPT_COLLECT);
            }
        });
        mAdapter.setItemChildClicklistener((view, step, position) -> {
            // Example pictures open full screen.
            if (view.getId() == R.id.task_step_graph_description_img || view.getId() == R.id.task_step_scimg) {
                mPresenter.loadYadDetail(step.getExampleImgPath());
            } else if (view.getId() == R.id.task_step_download_btn) {
                downloadStep(step);
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        load();
    }

    private void load() {
        showLoading(null);
        mPresenter.receiveTask(mAdId);
    }

    private void onActionClick(View v) {
        if (ClickUtils.isFastDoubleClick(v) || mInfo == null) {
            return;
        }
        if (mInfo.getStatus() == STATUS_NEW) {
            mPresenter.grabTask(mAdId, mAdId);
        } else if (mInfo.getStatus() == STATUS_DOING) {
            mPresenter.submitYadSteps(mAdId, collectSteps(mAdapter.getData()));
        }
    }

    /**
     * A download step fetches the task's app (DownloadManager: FileDownloader into the app download folder, then the
     * installer); the install is reported when the system announces the package (PackageChangeReceiver). Only a
     * grabbed task downloads.
     */
    private void downloadStep(YadDetailBean.YadStepListDTO step) {
        if (mInfo == null || mInfo.getStatus() == STATUS_NEW) {
            ToastUtils.toast("请先领取任务");
            return;
        }
        String url = step.getContent();
        if (!RegexUtils.isURL(url)) {
            ToastUtils.toast("下载地址无效");
            return;
        }
        String packageName = step.getPackageName() != null ? step.getPackageName() : "task" + mAdId;
        DownloadApp app = new DownloadApp();
        app.setAppDownUrl(url);
        app.setAppName(mInfo.getName());
        app.setPackageName(packageName);
        app.setAppid(mAdId);
        app.setAppType(0);
        app.setAppIcon(mInfo.getIconPath());
        PutStatHelper.getInstance().addStat(new PutStatHelper.TaskStat(0, mAdId, packageName, 0));
        DownloadManager.instance.download(app);
        ToastUtils.toast("开始下载" + mInfo.getName());
    }

    /**
     * The steps as submitted: step number -> what the user entered for it.
     */
    static HashMap<Integer, FinishYadBean> collectSteps(List<YadDetailBean.YadStepListDTO> steps) {
        HashMap<Integer, FinishYadBean> map = new HashMap<>();
        for (YadDetailBean.YadStepListDTO step : steps) {
            FinishYadBean bean = new FinishYadBean();
            bean.setStepId(step.getNum());
            bean.setContent(step.getContent());
            map.put(step.getNum(), bean);
        }
        return map;
    }

    @Override
    public void showInfo(YadDetailBean.TaskFastDTO data) {
        hideLoading(null);
        hideErrorView();
        mInfo = data;
        GlideUtils.with(mContext, data.getIconPath(), mIvIcon);
        mTvName.setText(data.getName());
        mTvAmount.setText("+" + data.getShowAmount() + "元");
        mTvDesc.setText(data.getDescription());
        mCollected = CollectLabel.show(mTvCollect, data.getIsCollect() == 1);
        String[] actions = {"领取任务", "提交审核", "审核中", "已完成"};
        mTvAction.setText(actions[Math.max(0, Math.min(3, data.getStatus()))]);
        mTvAction.setEnabled(data.getStatus() <= STATUS_DOING);
    }

    @Override
    public void showYadStep(List<YadDetailBean.YadStepListDTO> stepListDTOS) {
        mAdapter.replaceAll(stepListDTOS);
    }

    @Override
    public void showYadDetailError(String msg, YadDetailBean.TaskFastDTO data) {
        hideLoading(null);
        ToastUtils.toast(msg);
        if (data != null) {
            showInfo(data);
        } else {
            showErrorView();
        }
    }

    @Override
    public void showYadError(String msg) {
        hideLoading(null);
        ToastUtils.toast(msg);
        showErrorView();
    }

    @Override
    public void onFail(String msg) {
        hideLoading(null);
        ToastUtils.toast(msg);
    }

    @Override
    public void grapSuccess(long taskViewDate, int adId) {
        ToastUtils.toast("领取成功，请按步骤完成任务");
        load();
    }

    @Override
    public void grapFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void finishYadSuccess() {
        ToastUtils.toast("提交成功，请等待审核");
        load();
    }

    @Override
    public void finishYadFail() {
        ToastUtils.toast("提交失败，请稍后再试");
    }

    @Override
    public void recSuccess(int count) {
    }

    @Override
    public void collectionResult(int opt, boolean success) {
        mCollected = CollectLabel.onResult(mTvCollect, mCollected, opt == OPT_COLLECT, success);
    }

    @Override
    public void uploadSuccess(String imgUrl, int istId, int adId) {
        load();
    }

    @Override
    public void uploadFail(String imgUrl) {
        ToastUtils.toast(imgUrl);
    }

    @Override
    public void preLoadImg(String imgUrl) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }
}
