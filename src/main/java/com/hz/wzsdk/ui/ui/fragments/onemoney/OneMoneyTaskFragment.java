/*
 * Shows a paged list of one kind of task, chosen by the "type" argument, where 1 means games and 2
 * means tasks. getData asks the presenter for pages of 20 on a background task. The presenter
 * hands results to getTasksResult, which passes them to the paging base class. A tap on an item
 * opens a detail screen that depends on the type. onDestroy tells the adapter to release its ads.
 */
package com.hz.wzsdk.ui.ui.fragments.onemoney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.contract.onemoney.OneMoneyPresenterContract;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;
import com.hz.wzsdk.ui.onemoney.OneMoneyListPresenter;
import com.hz.wzsdk.ui.ui.adapter.onemoney.OneMoneyTaskAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

public class OneMoneyTaskFragment extends BaseRcvPagingFragment<OneMoneyListBean.OneMoneyTaskBean> implements OneMoneyPresenterContract {
    private static final String TYPE = "type";
    private int type;
    @AutoInstantiate
    OneMoneyListPresenter mPresenter;
    public final static int TASK_ILLUSORY_APPID = 10012;


    public static OneMoneyTaskFragment newInstance(int type) {
        OneMoneyTaskFragment fragment = new OneMoneyTaskFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void getData() {
        // The type is read from the arguments again, defaulting to 1, so a load never depends on
        // initAdapter having run first.
        type = getSupportArguments().getInt(TYPE, 1);
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                // page belongs to the paging base class, and 20 is the page size passed on every
                // load.
                mPresenter.loadTasks(page, 20, type);
            }
        });
    }

    @Override
    protected void initAdapter() {
        type = getSupportArguments().getInt(TYPE, 1);
        // The adapter gets the same type, so the item layout matches what loadTasks returns.
        mAdapter = new OneMoneyTaskAdapter(getActivity(), type);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initData() {
        // 这里不需要此方法
    }

    @Override
    protected boolean hasSpace() {
        return false;
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        // Reloading only while still on the first page keeps a return to this tab from throwing
        // away pages that were already scrolled in.
        if (page == 1) {
            getData();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((view, itemData, position) -> {
            onItemClick(view, itemData, position);
        });
    }

    @Override
    public void getTasksResult(OneMoneyListBean tasks, boolean isRefresh) {
        getDataCallBack(tasks, isRefresh);
    }

    private void onItemClick(View v, OneMoneyListBean.OneMoneyTaskBean oneMoneyTaskBean, int position) {
        // For games, the ad entry is reported before the detail screen opens with the ad id.
        if (type == 1) {
            //互赚游戏
            PutStatHelper.getInstance().reportAdEnter(oneMoneyTaskBean.getAdId() + "", PutStatHelper.PutStatGameMenu.WZGAME_ONEMONEY.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(oneMoneyTaskBean.getAdId()));
        } else if (type == 2) {
            //互赚任务
            if (!TextUtils.isEmpty(oneMoneyTaskBean.getFuncOpt())) {
                if(oneMoneyTaskBean.getAdId() == 0){
                    QuickManager.INSTANCE.startWithAndroid(getContext(), oneMoneyTaskBean.getFuncOpt(),oneMoneyTaskBean.getFuncParam());
                }else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), oneMoneyTaskBean.getFuncOpt(), String.valueOf(oneMoneyTaskBean.getAdId()));
                }
            } else {

                PutStatHelper.getInstance().setEntrySource(oneMoneyTaskBean.getAdId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_ONE_MONTY.index);

                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(oneMoneyTaskBean.getAdId()));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast holds because initAdapter always creates a OneMoneyTaskAdapter.
        if (mAdapter != null) {
            ((OneMoneyTaskAdapter) mAdapter).destroyAd();
        }
    }
}
