/*
 * Shows a bottom panel of one-key-earn apps in a four-column grid, keeps one app at a time
 * selected, and forwards its buttons to a PopCallback. setTasks preselects the first app, and
 * tapping a grid item moves both the checked flag and the selection to it. The get button opens
 * the selected app's task details through QuickManager, then reports the popup status and calls
 * onDismiss once that report calls back. Close and decline clicks are passed straight to the
 * callback.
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
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastTaskAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class BottomTaskEarnView extends LinearLayout {
    private ImageView closeView;
    private RecyclerView recyclerView;
    private TextView disinclineButton;
    private TextView getButton;
    private FastTaskAdapter taskAdapter;
    private OneKeyEarnManager.PopCallback listener;
    /**
     * Null until setTasks receives a non-empty list; while it is null the get button does nothing.
     */
    private OneKeyApp selectedApp;

    public BottomTaskEarnView(Context context) {
        this(context, null);
    }

    public BottomTaskEarnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls in initViews must run after it.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_task_earn, this);
        initViews();
    }

    private void initViews() {
        closeView = (ImageView) this.findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        getButton = (TextView) this.findViewById(R.id.btn_get);
        disinclineButton = (TextView) this.findViewById(R.id.tv_disincline);
        taskAdapter = new FastTaskAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(taskAdapter);
        // The get button is marked selected from the start, and nothing in this class clears that
        // state.
        getButton.setSelected(true);
        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickClose();
            }
        });

        disinclineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });

        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedApp == null) return;
                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(selectedApp.getAppId()));
                // Reports status 1 under the ONE_KEY_TASK_EARN key for the chosen app; onDismiss
                // is called only inside the result callback, whatever Boolean it receives.
                RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_TASK_EARN.getKey(), selectedApp.getAppId(), 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean o) {
                        if (BottomTaskEarnView.this.listener != null)
                            BottomTaskEarnView.this.listener.onDismiss();
                        // Returning null satisfies the Kotlin Unit return type from Java.
                        return null;
                    }
                });
            }
        });

        taskAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View view, OneKeyApp oneKeyApp, int position) {
                //刷新数据
                for (OneKeyApp data : taskAdapter.getData()) {
                    // Clearing every item before checking the tapped one keeps a single check:
                    // tapping position 2 after position 0 unchecks 0 and checks 2.
                    data.setChecked(false);
                }
                oneKeyApp.setChecked(true);
                selectedApp = oneKeyApp;
                // A full refresh is used because both the old and the new checked rows change.
                taskAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Null or empty lists are ignored, so the current items and selection stay. Otherwise the
     * first item is checked and selected before replaceAll, so a list of three apps shows the
     * first one as chosen.
     */
    public void setTasks(List<OneKeyApp> dataList) {
        if (dataList == null || dataList.isEmpty()) return;
        dataList.get(0).setChecked(true);
        this.selectedApp = dataList.get(0);
        taskAdapter.replaceAll(dataList);
    }

    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }

}
