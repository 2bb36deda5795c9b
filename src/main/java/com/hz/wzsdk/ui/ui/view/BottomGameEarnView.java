/*
 * Bottom pop-up panel that lists game sub-tasks in a vertical list. When the get button is tapped,
 * it opens the game details for the first task in that list and reports the pop-up result. There
 * is no per-item selection, so whatever setTasks put first is the task acted on. Close and
 * disincline taps, and the dismiss that follows the report, are forwarded to the PopCallback set
 * through setListener.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeySubTask;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastGameTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 一键操作-游戏赚钱(底部弹窗)
 */
public class BottomGameEarnView extends LinearLayout {
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private TextView getButton;
    private TextView disinclineButton;
    private FastGameTaskAdapter adapter;
    private OneKeyEarnManager.PopCallback listener;
    private WeakReference<Activity> activityRef;

    public BottomGameEarnView(Context context) {
        this(context, null);
    }

    public BottomGameEarnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_game_earn, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineButton = findViewById(R.id.tv_disincline);

        adapter = new FastGameTaskAdapter();
        // A single vertical column that is not reversed, so tasks appear top to bottom in list
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The get button is drawn selected from the start, even before any tasks are set.
        getButton.setSelected(true);

        setListeners();
    }

    private void setListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close and disincline taps are dropped when no listener has been set.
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
                // Guards against a get tap before any tasks were set. With a null or empty list,
                // the tap does nothing.
                if(adapter.getData() != null && !adapter.getData().isEmpty()) {
                    // Only the task at index 0 is used. With three tasks listed, the first task's
                    // XadId is passed and the other two are only displayed.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS",
                            adapter.getData().get(0).getXadId());

                    // The pop-up is reported under the game-earn key with a fixed id of 0 rather
                    // than a task id. onDismiss follows the report whatever the success value, and
                    // it is skipped only when no listener is set.
                    RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_GAME_EARN.getKey(), 0, 1, new Function1<Boolean, Unit>() {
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
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }

    public void setTasks(List<OneKeySubTask> tasks) {
        // A null or empty list is ignored, so the previously shown tasks stay in the adapter.
        if(tasks == null || tasks.isEmpty()) {
            return;
        }

        adapter.replaceAll(tasks);
    }
}
