/*
 * Shows a bottom pop-up that offers apps in a four-column grid with exactly one of them selected.
 * setData preselects the first app, and tapping an item moves the selection by clearing every
 * checked flag and setting the tapped one. Confirm starts the selected app's quick action at once,
 * then reports the pop-up with that app's id and calls onDismiss from the report callback.
 * selectedApp is the state shared by setData, item taps and confirm. Close and skip only forward
 * to the PopCallback.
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
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastAppAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomOtherLaborView extends LinearLayout {
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView skipButton;
    private FastAppAdapter adapter;
    private OneKeyEarnManager.PopCallback listener;
    /**
     * Stays null until setData gets a non-empty list or an item is tapped; while it is null,
     * confirm does nothing.
     */
    private OneKeyApp selectedApp;

    public BottomOtherLaborView(Context context) {
        this(context, null);
    }

    public BottomOtherLaborView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_other_labor, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        confirmButton = findViewById(R.id.btn_get);
        skipButton = findViewById(R.id.tv_disincline);

        adapter = new FastAppAdapter();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        confirmButton.setSelected(true);

        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });
        skipButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (selectedApp != null) {
                // The action starts before the report is sent and does not wait for it. Only the
                // dismissal waits for the report's callback, whose Boolean is ignored.
                QuickManager.INSTANCE.startWithAndroid(getContext(), selectedApp.getFuncOpt(), selectedApp.getFuncParam());

                RewardTaskManager.getInstance().reportPopUpStatus(
                        OneKeyEarnManager.PopKey.ONE_KEY_OTHER_LABOR.getKey(),
                        selectedApp.getAppId(),
                        1,
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                                return null;
                            }
                        });
            }
        });
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {

            @Override
            public void onItemClick(View view, OneKeyApp data, int position) {
                // single selection: uncheck all, then check the clicked app
                for (OneKeyApp app : adapter.getData()) {
                    // Clearing all flags before checking the tapped app keeps the selection to
                    // one. For example, tapping the third app after setData unchecks the first,
                    // checks the third and makes it selectedApp.
                    app.setChecked(false);
                }
                data.setChecked(true);
                selectedApp = data;
                // Rebinding every item is needed because the previously checked cell also changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setData(List<OneKeyApp> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first item is marked checked; the other items' flags are left as the
            // incoming list has them.
            list.get(0).setChecked(true);
            selectedApp = list.get(0);
            // A null or empty list is ignored, so the previous items and selection stay in place.
            adapter.replaceAll(list);
        }
    }

    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }
}
