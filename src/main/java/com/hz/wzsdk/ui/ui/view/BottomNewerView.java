/*
 * Renders a bottom pop-up that lists newcomer tasks in a vertical RecyclerView and turns taps into
 * pop-up reports, task actions and reward claims. Close and decline taps go straight to the
 * PopCallback. The get button and each item's operate button first call
 * RewardTaskManager.reportPopUpStatus, and the real work runs inside that callback. For an item,
 * status 1 launches an installed app or starts a QuickManager action, status 2 claims the reward,
 * and most successful paths end in listener.onRefresh(). The host supplies the state through
 * setActivity, setListener and setData, and setActivity must run before any item is tapped.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastDailyTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class BottomNewerView extends LinearLayout {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private TextView getButton;
    private TextView disinclineButton;
    private FastDailyTaskAdapter adapter;
    /**
     * May stay null; every use below is null-checked, so taps still run their reporting and
     * actions without a listener and only the callbacks are skipped.
     */
    private OneKeyEarnManager.PopCallback listener;
    /**
     * Held weakly so this view does not by itself keep the Activity reachable. It is only assigned
     * in setActivity, and the item flow dereferences it when calling QuickManager.start.
     */
    private WeakReference<Activity> activityRef;

    public BottomNewerView(Context context) {
        this(context, null);
    }

    public BottomNewerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, so initViews
        // must come after it or findViewById would return null.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_newer, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineButton = findViewById(R.id.tv_disincline);

        // The adapter receives this string unchanged; the list is empty until setData supplies
        // items.
        adapter = new FastDailyTaskAdapter("COOLING_DAILY_TASKS");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Puts the get button in its selected state, which drives any state-list drawables or
        // colours in the layout.
        getButton.setSelected(true);

        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });

        disinclineButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });

        getButton.setOnClickListener(v -> {
            // Reports the newcomer pop-up with 0 as the id argument and 1 as the status. The quick
            // route "NOVICE_RED" opens only from the callback, and the callback's Boolean is not
            // checked.
            RewardTaskManager.getInstance().reportPopUpStatus(
                    OneKeyEarnManager.PopKey.ONE_KEY_NEWER.getKey(),
                    0,
                    1,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            QuickManager.INSTANCE.startWithAndroid(getContext(), "NOVICE_RED");
                            return null;
                        }
                    });
        });

        adapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<DailyOrAchieveBean>() {
            @Override
            public void onItemChildClick(View view, DailyOrAchieveBean data, int position) {
                // Reports the tapped task's target app id. Everything below runs inside this
                // callback whatever Boolean it receives, so the report always comes before the
                // action.
                RewardTaskManager.getInstance().reportPopUpStatus(
                        OneKeyEarnManager.PopKey.ONE_KEY_NEWER.getKey(),
                        data.getTargetAppId(),
                        1,
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                // Status 1 leads to performing the task, status 2 to claiming its
                                // reward, and any other status does nothing after the report.
                                if (data.getStatus() == 1) {
                                    // Launches the target app directly only when all three hold:
                                    // the op is PRODUCT_DETAIL, the package name is non-empty, and
                                    // it is installed. For example, PRODUCT_DETAIL with an
                                    // uninstalled package falls through to the quick action below.
                                    if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName()) && AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                                        AppUtils.launchApp(data.getTargetAppPackageName());
                                    } else {
                                        if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL")) {
                                            try {
                                                // funcParam must be a numeric product id. A null or
                                                // non-numeric value throws, is caught and logged,
                                                // and the flow still continues to
                                                // QuickManager.start.
                                                int productIdInt = Integer.parseInt(data.getFuncParam());
                                                PutStatHelper.getInstance().enterLocation(productIdInt, PutStatHelper.PutStatLocationEnumNew.LOC_NEW_REDENVELOPES.index);
                                            } catch (Exception e) {
                                                Log.e("NewerTask", "签到任务，参数异常：funcParam--" + data.getFuncParam());
                                                e.printStackTrace();
                                            }
                                        }
                                        if (TextUtils.equals("OPERATE_WATCH_VIDEO", data.getFuncOpt()) || TextUtils.equals("OPERATE_VOICE_RED_POCKET", data.getFuncOpt()) || TextUtils.equals("OPERATE_NOVEL_VIDEO", data.getFuncOpt())) {
                                            // Overwrites funcParam on the bean itself with the
                                            // configured new-task ad location. The adapter holds
                                            // the same bean, so the rewritten value persists for
                                            // later taps.
                                            data.setFuncParam(ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK());
                                        }
                                        // A null Activity from activityRef.get() is passed on
                                        // as-is.
                                        QuickManager.INSTANCE.start(activityRef.get(), data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), new QuickManager.OperateListener() {
                                            @Override
                                            public void onSuccess(String functionOpt) {
                                                // Only the two video ops submit the task key before
                                                // refreshing. OPERATE_VOICE_RED_POCKET, although its
                                                // param was rewritten above, matches no branch here
                                                // and triggers no refresh.
                                                if (TextUtils.equals(functionOpt, "OPERATE_WATCH_VIDEO") || TextUtils.equals(functionOpt, "OPERATE_NOVEL_VIDEO")) {
                                                    RewardTaskManager.getInstance().submitTaskKey(data.getTaskKey(), new Function1<Boolean, Unit>() {
                                                        @Override
                                                        public Unit invoke(Boolean aBoolean) {
                                                            if (listener != null) {
                                                                listener.onRefresh();
                                                            }
                                                            return null;
                                                        }
                                                    });
                                                } else if (TextUtils.equals(functionOpt, "OPERATE_BIND_WECHAT") || TextUtils.equals(functionOpt, "OPERATE_BIND_PHONE")) {
                                                    // refresh after a short delay once binding is done
                                                    RxTimerUtils.get().timer(2000, new RxTimerUtils.OnRxTimer() {
                                                        @Override
                                                        public void doNext(long number) {
                                                            if (listener != null) {
                                                                listener.onRefresh();
                                                            }
                                                        }

                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                } else if (TextUtils.equals("OPEN_NOTIFICATION", functionOpt)) {
                                                    // Opening notifications refreshes immediately, with
                                                    // no submit and no delay.
                                                    if (listener != null) {
                                                        listener.onRefresh();
                                                    }
                                                }
                                            }

                                            // Failures, reward results, video completion and ad
                                            // info are ignored, so none of them refresh the list.
                                            @Override
                                            public void onFail(String functionOpt, String message) {

                                            }

                                            @Override
                                            public void onRewardResult(boolean isSuccess) {

                                            }

                                            @Override
                                            public void onVideoPlayComplete() {

                                            }

                                            @Override
                                            public void onAdInfo(WzAdInfo wzAdInfo) {

                                            }
                                        }, 1, "NEWCOMER_TASKS");
                                    }
                                } else if (data.getStatus() == 2) {
                                    // On a blocked device this shows a toast and returns before
                                    // claiming, leaving the list unrefreshed.
                                    if (AdLimitManager.getInstance().isNewerTaskBlocked()) {
                                        ToastUtils.toast("此设备异常，不允许操作");
                                        return null;
                                    }
                                    // Claims the reward with the task's key, id and type, then
                                    // refreshes once the claim callback fires.
                                    RewardTaskManager.getInstance().claimTaskReward(data.getTaskKey(), data.getTaskId(), data.getType(), new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            if (listener != null) {
                                                listener.onRefresh();
                                            }
                                            return null;
                                        }
                                    });

                                }

                                return null;
                            }
                        });
            }
        });
    }

    /**
     * Must be called before any item's operate button is tapped, because that flow dereferences
     * activityRef.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }

    public void setData(List<DailyOrAchieveBean> list) {
        // A null or empty list is ignored, so the adapter keeps its previous items instead of
        // being cleared.
        if (list != null && !list.isEmpty()) {
            adapter.replaceAll(list);
        }
    }
}
