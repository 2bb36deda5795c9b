package com.hz.wzsdk.ui.ui.fragments.task;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.widget.TextView;

import com.hz.wzsdk.core.bll.ShortcutManager2;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.contract.task.TaskView;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.presenter.task.TaskPresenter;
import com.hz.wzsdk.ui.ui.view.BottomSignView;
import com.hz.wzsdk.ui.ui.view.BottomTaskView;

/**
 * The earn page ("TO_EARN"): balance, daily sign-in, daily tasks and achievement tasks.
 */
public class TaskFragment extends BaseCoreFragment implements TaskView {

    @AutoInstantiate
    private TaskPresenter presenter;
    private TextView mTvGold;
    private TextView mTvAmount;
    private BottomSignView mSignView;
    private BottomTaskView mDailyView;
    private BottomTaskView mAchieveView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {
        mTvGold = findViewById(R.id.tv_task_gold);
        mTvAmount = findViewById(R.id.tv_task_amount);
        mSignView = findViewById(R.id.bsv_sign);
        mDailyView = findViewById(R.id.btv_daily);
        mAchieveView = findViewById(R.id.btv_achieve);
        mSignView.setActivity(_mActivity);
        mDailyView.setActivity(_mActivity);
        mAchieveView.setActivity(_mActivity);
        // The sign panel and the task lists report a claim (onDismiss) or a change (onRefresh): the tab loads again.
        OneKeyEarnManager.PopCallback refresh = new OneKeyEarnManager.PopCallback() {
            @Override
            public void onClick() {
            }

            @Override
            public void onRefresh() {
                presenter.refreshAll();
            }

            @Override
            public void onClickClose() {
            }

            @Override
            public void onDismiss() {
                presenter.refreshAll();
            }
        };
        mSignView.setListener(refresh);
        mDailyView.setListener(refresh);
        mAchieveView.setListener(refresh);
    }

    /** The user info the claim refreshes arrives as an event (as on the home page's header). */
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MineInfo) {
            onMineInfoResult((MineInfo) event);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        presenter.refreshAll();
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        if (!isFirst) {
            presenter.refreshAll();
        }
    }

    @Override
    public void onMineInfoResult(MineInfo mineInfo) {
        if (mineInfo == null) {
            return;
        }
        mTvGold.setText(String.valueOf(mineInfo.getGold()));
        mTvAmount.setText(String.valueOf(mineInfo.getAmount()));
    }

    @Override
    public void updateSignConfig(SignListBean signListBean) {
        if (signListBean != null) {
            mSignView.bindSignData(signListBean);
            if (signListBean.getRewards() != null) {
                for (SignListBean.SignReward bean : signListBean.getRewards()) {
                    if (signListBean.getSignCfgId() == bean.getId()) {
                        ShortcutManager2.getInstance().updateSignShortcut(signListBean.getTodaySignStatus() == 3, bean.getRewardAmount());
                    }
                }
            }
        }
    }

    @Override
    public void updateDailyTask(DailyOrAchieveListBean listBean) {
        if (listBean != null) {
            mDailyView.setDailyTasks(listBean.getDailyTask());
        }
    }

    @Override
    public void updateAchieveTask(DailyOrAchieveListBean listBean) {
        if (listBean != null) {
            mAchieveView.setDailyTasks(listBean.getAchieveList());
        }
    }

    @Override
    public void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean showRewardDialog) {
        presenter.loadSignConfig();
        presenter.loadMineInfo();
    }

    @Override
    public void onReportReward() {
        presenter.loadDailyAndAchieveTasks();
    }

    @Override
    public void onTaskFinish(int taskCount) {
    }

    @Override
    public void updateSignList(AppSignTaskListBean listBean) {
    }

    @Override
    public void updateFuncInletList(FuncInletListBean.FuncInletBeanList list) {
    }

    @Override
    public void onWanJiaDataSuccess(ContactServiceBean contactServiceBean) {
    }

    @Override
    public void onWanJiaDataFail(String msg) {
    }

    @Override
    public void onCullingPageError() {
        showErrorView();
    }
}
