/*
 * Bottom pop-up panel that shows a four-column grid of apps and keeps one of them selected. When
 * the get button is tapped, it opens the selected app's product detail and reports the pop-up
 * result. setApps fills the grid and preselects its first entry, and each item tap moves the
 * single selection. The get, close and disincline controls forward to the PopCallback given
 * through setListener, and the callback is told to dismiss only once the report call answers.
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

/**
 * 一键操作-应用(底部弹窗)
 */
public class BottomAppView extends LinearLayout {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private TextView getButton;
    private TextView disinclineButton;
    private FastAppAdapter adapter;
    private OneKeyEarnManager.PopCallback listener;
    /**
     * The app that the get button acts on. It is null until setApps receives a non-empty list, and
     * each item tap replaces it afterwards.
     */
    private OneKeyApp selectedApp;

    public BottomAppView(Context context) {
        this(context, null);
    }

    public BottomAppView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_app, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineButton = findViewById(R.id.tv_disincline);

        adapter = new FastAppAdapter();
        // Four columns per row, so eight apps fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        // The get button is drawn in its selected state from the start, whether or not an app has
        // been chosen yet.
        getButton.setSelected(true);

        setListeners();
    }

    private void setListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close and disincline taps have no effect while no listener has been set.
                if(listener != null) {
                    listener.onClickClose();
                }
            }
        });

        disinclineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onClick();
                }
            }
        });

        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A get tap before any app is selected does nothing at all.
                if(selectedApp != null) {
                    // The app id is passed as text, so an id of 42 goes out as "42".
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(selectedApp.getAppId()));

                    // The listener hears onDismiss only from this callback, after the report
                    // answers, and whether success is true or false. A null listener still lets
                    // the launch and the report happen.
                    RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_APP.getKey(), selectedApp.getAppId(), 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            if(listener != null) {
                                listener.onDismiss();
                            }

                            return null;
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View view, OneKeyApp app, int position) {
                // Clearing every checked flag first leaves exactly one app checked. The full
                // refresh below then redraws both the old and the new choice.
                for (OneKeyApp app1 : adapter.getData()) {
                    app1.setChecked(false);
                }

                app.setChecked(true);
                selectedApp = app;

                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setApps(List<OneKeyApp> apps) {
        // A null or empty list is ignored, so the previous apps and selection stay in place.
        if(apps == null || apps.isEmpty()) {
            return;
        }

        // The first app is checked and selected before the list reaches the adapter. The grid
        // therefore opens with it marked, and the get button works without a tap.
        apps.get(0).setChecked(true);
        selectedApp = apps.get(0);

        adapter.replaceAll(apps);
    }

    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }
}
