/*
 * Bottom panel that lists other apps' sign tasks in a four-column grid and lets the user pick one
 * to act on. setTasks fills the grid and preselects the first task, and tapping a grid item moves
 * the checked flag to it and records it as selectedTask. The get button opens the product detail
 * for selectedTask and reports the pop-up status. Close, info-text clicks and the end of that
 * report are passed to the PopCallback given through setListener.
 */
package com.hz.wzsdk.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastOtherAppAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class BottomOtherSignView extends LinearLayout {


    private FastOtherAppAdapter adapter;
    /**
     * The task the get button acts on. It stays null until setTasks gets a non-empty list or an
     * item is tapped, and while it is null the get button does nothing.
     */
    private AppSignTaskListBean.AppSignTaskBean selectedTask;
    /**
     * Receives close, info and dismiss events. Each handler checks it for null, so events raised
     * before setListener are dropped.
     */
    private OneKeyEarnManager.PopCallback listener;

    private ImageView closeView;
    private RecyclerView recyclerView;
    private TextView getButton;
    private TextView infoContainer;

    public BottomOtherSignView(Context context) {
        this(context,null);
    }

    public BottomOtherSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_other_sign,this);
        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        infoContainer = findViewById(R.id.tv_disincline);

        adapter = new FastOtherAppAdapter();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        recyclerView.setAdapter(adapter);

        // Marks the button selected from construction, whether or not a task has been chosen yet.
        getButton.setSelected(true);

        setListeners();

    }

    private void setListeners() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
        infoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTask != null) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(),"PRODUCT_DETAIL",String.valueOf(selectedTask.getAppId()));
                    // Reports status 1 for this pop-up key and app id. Dismissal is asked for only
                    // inside the completion callback, whatever its Boolean value.
                    RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_OTHER_SIGN.getKey(), selectedTask.getAppId(), 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean o) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            return null;
                        }
                    });
                }

            }
        });
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemClick(View view, AppSignTaskListBean.AppSignTaskBean appSignTaskBean, int position) {
                // Clears every item before checking the tapped one, so a tap leaves a single task
                // checked. notifyDataSetChanged redraws all cells because the previously checked
                // position is not tracked.
                for (AppSignTaskListBean.AppSignTaskBean item: adapter.getData()){
                    item.setChecked(false);
                }
                appSignTaskBean.setChecked(true);
                selectedTask = appSignTaskBean;
                adapter.notifyDataSetChanged();
            }
        });


    }

    public void setTasks(List<AppSignTaskListBean.AppSignTaskBean> tasks){
        // Null or empty input is ignored, keeping the previous list and selection. Otherwise the
        // caller's first task is marked checked and selected before replaceAll. For example, a
        // list of three apps shows the first one highlighted and ready for the get button.
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).setChecked(true);
            selectedTask = tasks.get(0);
            adapter.replaceAll(tasks);
        }
    }

    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }
}
