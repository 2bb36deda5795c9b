/*
 * Shows a centered exit prompt whose grid lists function entries, and lets the user leave through
 * the caller's listener or stay. bindViews looks up the views and then calls loadFuncList, so
 * every view exists before a result is drawn. Entries come from a static cache shared by all
 * instances. When the cache is empty, a background task requests the list and drops entries that
 * AdLimitManager limits. It then caches the first group. refreshList hides this dialog's own scene
 * from a copy of the cache and shows either the grid or the empty-state text.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.ui.adapter.H5StyleExitAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <h5样式退出提示弹窗>
 */
public class H5StyleExitDialog extends AdDialog {

    private H5StyleExitAdapter adapter;
    /**
     * Run after dismiss on exit and item clicks; when it is null the exit button does nothing and
     * an item click only jumps.
     */
    private OnFinishListener finishListener;
    // 防止频繁接口
    private static FuncInletListBean.FuncInletBeanList cachedFuncList;
    // 功能场景ID
    private String funcOpt;

    private RecyclerView recyclerView;
    private TextView exitButton;
    // 取消
    private TextView goEarnButton;
    // 暂无任务
    private TextView tipsText;
    private LinearLayout tipsLayout;

    /**
     * showWithGravity comes last, so the listener and funcOpt are already assigned when the dialog
     * is shown.
     */
    public H5StyleExitDialog(Activity activity, String funcOpt, OnFinishListener onFinishListener) {
        super(activity, 0L);
        this.finishListener = onFinishListener;
        // 功能场景ID
        this.funcOpt = funcOpt;
        // 不可返回取消
        setCancelable(false);
        // 不支持点击窗口外的区域取消
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * A non-empty cache is drawn at once without a request. Otherwise the list is fetched and, on
     * success, cached before it is drawn.
     */
    private void loadFuncList() {
        FuncInletListBean.FuncInletBeanList funcList = cachedFuncList;
        if (funcList != null && funcList.getFuncList() != null
                && cachedFuncList.getFuncList().size() > 0) {
            refreshList();
        } else {
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    // When the result is flagged as an error, only its message is toasted and the
                    // views keep their layout state.
                    if (!resultBean.getError()) {
                        FuncInletListBean funcInletListBean = resultBean.getJavaBean(FuncInletListBean.class);
                        // A missing list, an empty list or a first group without functions leads
                        // to the empty-state text; nothing is cached, so the next dialog asks
                        // again.
                        if (funcInletListBean != null && funcInletListBean.getList() != null
                                && funcInletListBean.getList().size() > 0
                                && funcInletListBean.getList().get(0).getFuncList() != null) {
                            // AdConfig AdLimit 过滤 排除任务
                            Iterator<FuncInletListBean.FuncInletBean> iterator = funcInletListBean.getList().get(0).getFuncList().listIterator();
                            while (iterator.hasNext()) {
                                FuncInletListBean.FuncInletBean entity = iterator.next();
                                // An entry goes if its own funcOpt is limited, or if it is
                                // NOVICE_RED while "noNewRedPacket" is limited. With only
                                // "noNewRedPacket" limited, [NOVICE_RED, SIGN] becomes [SIGN].
                                if (AdLimitManager.getInstance().isLimited(entity.getFuncOpt())
                                        || (AdLimitManager.getInstance().isLimited("noNewRedPacket") && "NOVICE_RED".equals(entity.getFuncOpt()))) {
                                    iterator.remove();
                                }
                            }
                            // Only the first group is kept, already filtered; later dialogs reuse
                            // it without checking the limits again.
                            cachedFuncList = funcInletListBean.getList().get(0);
                            refreshList();
                        } else {
                            tipsLayout.setVisibility(View.GONE);
                            tipsText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.toast(resultBean.getMsg());
                    }
                }

                @Override
                public void onFail(String throwableMsg) {
                    super.onFail(throwableMsg);
                    // A failed request only shows the error text; the grid and tips keep the
                    // visibility the layout gave them.
                    ToastUtils.toast(throwableMsg);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                }
            };
            // The request is built on AppExecutor. catKey picks the exit-box category from the
            // shared config, and the result goes to the observer above.
            AppExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getSmall_program_exit_box());
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                            .fetchEnterList(HttpParams.buildEncryptedParams(map)), observer);
                }
            });
        }
    }

    /**
     * Removes the first entry whose funcOpt matches this dialog's scene. The removal happens on
     * a copy of the shared static list, so later dialogs that reuse the cache still see it.
     */
    private void refreshList() {
        List<FuncInletListBean.FuncInletBean> funcList = cachedFuncList.getFuncList() != null
                ? new ArrayList<>(cachedFuncList.getFuncList()) : null;
        // 防止数据重复
        try {
            // A null copy throws here and is caught below, then falls to the empty-state branch.
            // Only the first match is removed, so the cache [A, B, A] with funcOpt A shows [B, A].
            for (int i = 0; i < funcList.size(); i++) {
                if (funcList.get(i).getFuncOpt().equals(funcOpt)) {
                    funcList.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If nothing is left after removing this scene, the grid and tips row hide and only the
        // "no task" text shows.
        if (funcList != null && funcList.size() > 0) {
            adapter.replaceAll(funcList);
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_h5_styly_exit;
    }

    @Override
    protected void bindViews() {
        recyclerView = findViewById(R.id.rv_list);
        exitButton = findViewById(R.id.tv_exit);
        goEarnButton = findViewById(R.id.tv_go_earn);
        tipsText = findViewById(R.id.tv_tips);
        tipsLayout = findViewById(R.id.ll_tips);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new H5StyleExitAdapter();
        recyclerView.setAdapter(adapter);
        // Must run after the views and adapter above are set, since both refreshList and the
        // empty-result branch use them.
        loadFuncList();
    }

    @Override
    protected void initData() {
        // 主动退出
        exitButton.setOnClickListener(view -> {
            // Repeated quick taps are ignored, so dismiss and onFinish run once.
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            if (finishListener != null) {
                dismiss();
                finishListener.onFinish();
            }
        });
        // 去赚钱
        goEarnButton.setOnClickListener(view -> dismiss());
        // 列表点击
        adapter.setOnItemClickListener((view, entity, position) -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            // dismiss and onFinish run before the jump, and the jump uses whatever activityRef
            // still holds at that point.
            if (finishListener != null) {
                dismiss();
                finishListener.onFinish();
            }
            // 跳转
            QuickManager.INSTANCE.startWithAndroid(activityRef.get(), entity.getFuncOpt(), entity.getFuncParam());
        });
    }

    /**
     * Fixed answers to AdDialog's hooks, the same for every instance of this dialog.
     */
    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }
}
