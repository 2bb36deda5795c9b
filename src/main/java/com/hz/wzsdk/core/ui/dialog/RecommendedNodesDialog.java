/*
 * Asks the user to act on the first product in RecommendManager's recommendNodes list, with an
 * optional tick box, and reports the choice. bindViews fills the title and subtitle from that
 * first entry, bumps the stored limitnum count and shows or hides the tick row per dynamic config.
 * initData then wires the tick row, the submit button and the nodes view. Submit reports action 1,
 * adds action 6 when ticked, then dismisses.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;

public class RecommendedNodesDialog extends AdDialog {
    private View submitView;


    private TextView titleView;
    private TextView subtitleView;
    private RecommendedNodesView nodesView;
    private ImageView checkIcon;
    private LinearLayout bottomLayout;
    /**
     * Only flipped by taps on bottomLayout, so it stays false whenever that row is hidden.
     */
    private boolean checked = false;

    public RecommendedNodesDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initData() {

        // Each tap flips checked and swaps the icon to match, starting from unchecked.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked) {
                    checkIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_fissins_invite_unchecked));
                    checked = false;
                } else {
                    checkIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_fissins_invite_checked));
                    checked = true;
                }
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 1 is always sent first; when ticked, the todayIsrecommended flag is
                // stored as false and action 6 follows.
                submitRecommend(1);
                if (checked == true) {
                    TodaySpUtils.putBoolean("todayIsrecommended", false);
                    submitRecommend(6);
                }
                dismiss();
            }
        });

        nodesView.setListener(new RecommendedNodesView.NodesViewListener() {
            @Override
            public void hide() {
                // When the nodes view has nothing to show, the dialog closes and a toast says no
                // products are left to recommend.
                dismiss();
                ToastUtils.toast("没有可推荐的产品了");
            }

            @Override
            public void show() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommended_nodes;
    }
    @Override
    protected void bindViews() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);
        bottomLayout = findViewById(R.id.ll_bottom);
        checkIcon = findViewById(R.id.iv_check);
        nodesView = findViewById(R.id.rnv_nodes);
        submitView = findViewById(R.id.tv_submit);

        RecommendNodesBean bean = RecommendManager.getInstance().recommendNodes;
        if (bean != null) {
            // Only the first entry is read; with a null bean or an empty list the title and
            // subtitle keep their layout text.
            if (bean.getList() != null && bean.getList().size() > 0) {
                titleView.setText(bean.getList().get(0).getPopupTitle());
                if (!TextUtils.isEmpty(bean.getList().get(0).getPopupSubtitle())) {
                    // The subtitle is parsed as HTML, so markup in the text renders as formatting;
                    // an empty or null subtitle clears the view.
                    subtitleView.setText(Html.fromHtml(bean.getList().get(0).getPopupSubtitle()));
                } else {
                    subtitleView.setText("");
                }
            }
        }
        // Adds one to limitnum on every bind, starting from 0 when unset: the first showing stores
        // 1, the next 2.
        TodaySpUtils.putInt("limitnum", TodaySpUtils.getInt("limitnum", 0) + 1);

        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null) {
            if (newDynamicConfig.getAppIn() != null) {
                if (newDynamicConfig.getAppIn().getPopUpWindow() != null) {
                    // isrecommended 0 hides the tick row and any other value shows it; if a config
                    // level is missing the row keeps its layout visibility.
                    if (newDynamicConfig.getAppIn().getPopUpWindow().getIsrecommended() == 0) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    /**
     * 上报对第一个推荐产品的操作
     *
     * @param action 操作类型，为 6 时 appId 传 0
     */
    private void submitRecommend(int action) {
        // Reads recommendNodes afresh on each call and returns without reporting when it is null
        // or its list is null or empty.
        RecommendNodesBean bean = RecommendManager.getInstance().recommendNodes;
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0)
            return;
        // Action 6 sends 0 as the app id; other actions send the first entry's app id. Version and
        // package always come from that entry.
        if (action == 6) {
            RecommendManager.getInstance().reportAction(
                    0,
                    bean.getList().get(0).getAppVersionCode(),
                    bean.getList().get(0).getAppVersionName(),
                    action,
                    bean.getList().get(0).getPackageName()
            );
        } else {
            RecommendManager.getInstance().reportAction(
                    bean.getList().get(0).getAppId(),
                    bean.getList().get(0).getAppVersionCode(),
                    bean.getList().get(0).getAppVersionName(),
                    action,
                    bean.getList().get(0).getPackageName()
            );
        }
    }

}
