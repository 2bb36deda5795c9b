/*
 * Lists the bean's earn-more functions in a RecyclerView. Tapping an item's go button starts
 * QuickManager with that item's type, operation and parameter, notifies the listener with the
 * whole bean, and dismisses. show() displays the dialog only when a bean was given; otherwise it
 * reports onFail. Every dismiss destroys the adapter's ads and then calls onDismiss.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.adapter.EarnMoreAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.EarnMoreBean;

public class EarnMoreDialog extends AdDialog {

    private RecyclerView recyclerView;
    private EarnMoreAdapter adapter;
    private EarnMoreBean bean;
    private EarnMoreListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_earn_more;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The adapter exists only after bindViews, hence the null check. Because onDismiss runs on
        // every dismiss, an item click yields onEarnMoreClick followed by onDismiss.
        if (adapter != null) {
            adapter.destroyAd();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void bindViews() {
        recyclerView = findViewById(R.id.rv_earm_more_list);
        adapter = new EarnMoreAdapter(activityRef.get());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null function list leaves the list empty.
        if (bean.getFuncList() != null) {
            adapter.replaceAll(bean.getFuncList());
        }
        adapter.setOnItemChildClickListener(R.id.tv_earn_more_item_go, new RVAdapter.OnItemChildClickListener<EarnMoreBean.EarnMoreBeanItem>() {
            @Override
            public void onItemChildClick(View view, EarnMoreBean.EarnMoreBeanItem item, int position) {
                // Fast repeat taps are ignored, so one item starts once and the dialog dismisses
                // once.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                QuickManager.INSTANCE.start(activityRef.get(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
                if (listener != null) {
                    listener.onEarnMoreClick(bean);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // With a null bean the base show is never called; the listener, if any, gets onFail and
        // the dialog stays hidden.
        if (bean != null) {
            super.show();
        } else if (listener != null) {
            listener.onFail("bean is null");
        }
    }

    public interface EarnMoreListener {
        void onEarnMoreClick(EarnMoreBean bean);

        void onFail(String msg);

        void onDismiss();
    }

    public EarnMoreDialog(Activity activity, EarnMoreBean bean, EarnMoreListener listener) {
        super(activity, 3000L);
        this.bean = bean;
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

}
