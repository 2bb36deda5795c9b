/*
 * Shows a non-cancelable risk notice with the user's ID, a tip, an optional solution link, a
 * contact-service button and one recommendation area. bindViews fills the texts from the
 * AdTipsBean and the current user info. It then shows the RecommendedNodesView, shows one entry
 * picked at random from the tips list, or hides the recommendation area when neither applies.
 * initData wires the clicks: the random entry launches or opens its target, and the solution link
 * replaces this dialog with a SolutionTipsDialog. selectedEntry is the state shared between the
 * random pick and the make-money click.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;

import java.util.Random;

/**
 * 防刷弹窗
 */
public class NoBrushDialog extends AdDialog {

    /**
     * Holds both recommendation variants. It is hidden as a whole when there is nothing to
     * recommend or when the nodes view reports hide.
     */
    private View recommendLayout;
    private TextView makeMoneyText;
    private TextView idText;
    private TextView tipsText;
    private MultipleTextView tipsMultiText;
    private ImageView contactServiceView;
    private TextView solutionText;
    private ImageView closeImage;
    private RecommendedNodesView recommendedNodesView;
    private RelativeLayout riskBrushLayout;
    private ImageView appLogoImage;
    private TextView appNameText;

    /**
     * May be null. Every read in bindViews and bindRandomItem checks it first, and the solution
     * click relies on the link being visible only when it is non-null.
     */
    private AdTipsBean tipsBean;
    private Activity activity;

    public NoBrushDialog(Activity activity, AdTipsBean tipsBean) {
        super(activity);
        this.tipsBean = tipsBean;
        this.activity = activity;
        // Neither the back key nor an outside tap closes this dialog, so it is closed through its
        // own controls, such as the close image, the solution link or the make-money action.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_brush;
    }

    @Override
    protected void bindViews() {
        idText = findViewById(R.id.tv_id);
        tipsText = findViewById(R.id.tv_tips);
        tipsMultiText = findViewById(R.id.tv_tips2);
        contactServiceView = findViewById(R.id.tv_contact_service);
        closeImage = findViewById(R.id.iv_close);
        recommendedNodesView = findViewById(R.id.rnv_nodes);
        recommendLayout = findViewById(R.id.ll_recommend);
        solutionText = findViewById(R.id.tv_solution);
        riskBrushLayout = findViewById(R.id.rl_recommend_risk_brush);
        appLogoImage = riskBrushLayout.findViewById(R.id.iv_app_logo);
        appNameText = riskBrushLayout.findViewById(R.id.tv_app_name);
        makeMoneyText = riskBrushLayout.findViewById(R.id.tv_make_money);

        // 解决方案ui控制，有信息的时候显示，没有的时候隐藏
        if (tipsBean != null && !TextUtils.isEmpty(tipsBean.getBrushTipReason())) {
            solutionText.setVisibility(View.VISIBLE);
        } else {
            solutionText.setVisibility(View.GONE);
        }

        MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
        if (mineInfo != null) {
            // A mobile counts as absent when it is empty or "0". A bound mobile selects the
            // two-argument format filled with the device and member IDs; the mobile itself is not
            // shown.
            if (!TextUtils.isEmpty(mineInfo.getMobile()) && !mineInfo.getMobile().equals("0")) {
                String id = String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id2),
                        mineInfo.getDevId(),
                        mineInfo.getMemberId());
                idText.setText(id);
            } else if (!TextUtils.isEmpty(mineInfo.getDevId()) && !mineInfo.getDevId().equals("0")) {
                String id = String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id),
                        mineInfo.getDevId());
                idText.setText(id);
            } else {
                String id = String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-");
                idText.setText(id);
            }
        } else {
            String id = String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-");
            idText.setText(id);
        }

        // 提示内容
        if (tipsBean != null && !TextUtils.isEmpty(tipsBean.getTipWord())) {
            tipsText.setText(tipsBean.getTipWord());
        }
        // A relieve time above zero is treated as milliseconds, formatted as yyyy-MM-dd HH:mm and
        // followed by the suffix. Zero or less falls back to a contact-support hint with an empty
        // suffix.
        if (tipsBean != null && tipsBean.getBrushRelieveTime() > 0) {
            tipsMultiText.setContentText(DateUtils.millis2String(tipsBean.getBrushRelieveTime(), "yyyy-MM-dd HH:mm"));
            tipsMultiText.setSuffixText("后自动解除风险");
        } else {
            tipsMultiText.setContentText("如有疑问，请联系客服！");
            tipsMultiText.setSuffixText("");
        }


        // Set when the recommendation clicks have reached the popup cap. It forces the single
        // random entry instead of the nodes view.
        boolean isFlowControlAndChangeModule = false;

        // 推荐节点配置：达到当日最大点击上限时不再展示推荐节点
        RecommendNodesCfgBean recommendNodesCfg = RecommendManager.getInstance().recommendNodesCfg;
        // A cap of zero or less disables the limit. Either counter reaching the cap trips it: with
        // a cap of 3, a config click count of 1 and a value of 3 stored under clickPopopDownload
        // through TodaySpUtils, the dialog still counts as capped.
        if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0) {
            if (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfg.getPopupMaxClickNum()) {
                SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");
                isFlowControlAndChangeModule = true;
            }
        }

        if (isFlowControlAndChangeModule) {
            bindRandomItem();
            // Returning here skips the nodes-view check below, so the capped path never shows
            // recommended nodes.
            return;
        }

        RecommendNodesBean mRecommendNodes = RecommendManager.getInstance().recommendNodes;

        // Nodes are shown only when no ad, video or withdraw ban is set, the node list is
        // non-empty, and isRewardEcpmLow or isFullVideoEcpmLow returns true or frontEndRec equals
        // 1. If any condition fails, the code falls back to the random entry.
        if (QuickManager.INSTANCE.banAd == 0
                && QuickManager.INSTANCE.banVideo == 0
                && QuickManager.INSTANCE.banWithdraw == 0
                && mRecommendNodes != null && mRecommendNodes.getList() != null && mRecommendNodes.getList().size() > 0
                && (RecommendManager.getInstance().isRewardEcpmLow() || RecommendManager.getInstance().isFullVideoEcpmLow() || FlowPolicyManager.getInstance().frontEndRec == 1)) {
            recommendedNodesView.setVisibility(View.VISIBLE);
            riskBrushLayout.setVisibility(View.GONE);
        } else {
            bindRandomItem();
        }
    }

    /**
     * Entry chosen by bindRandomItem. It stays null when the tips list is empty or the nodes view
     * is shown, and then the make-money click does nothing.
     */
    private AdTipsBean.EnterConfigBean selectedEntry;

    /**
     * 随机绑定推荐的item
     */
    private void bindRandomItem() {
        // With no entries to pick from, the whole recommendation area is hidden instead of showing
        // an empty card.
        if (tipsBean == null || tipsBean.getList() == null || tipsBean.getList().size() <= 0) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        recommendedNodesView.setVisibility(View.GONE);
        riskBrushLayout.setVisibility(View.VISIBLE);
        // The pick is uniform over the list: for 4 entries, nextInt(4) yields an index from 0 to
        // 3, so each new dialog may show a different entry.
        int selectedPos = new Random().nextInt(tipsBean.getList().size());
        selectedEntry = tipsBean.getList().get(selectedPos);
        GlideUtils.with(
                activity,
                selectedEntry.getIconPath(),
                appLogoImage,
                ScreenUtils.dp2px(getContext(), 7));
        appNameText.setText(selectedEntry.getTitle());
    }

    @Override
    protected void initData() {
        makeMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the target is not opened twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (selectedEntry != null) {
                    // The package name is read before dismiss. A non-empty name launches the app
                    // if it is installed and otherwise opens its product detail by app ID. An
                    // empty name runs the entry's own funcOpt with funcParam.
                    String targetAppPackageName = selectedEntry.getAppPackageName();
                    dismiss();
                    if (!TextUtils.isEmpty(targetAppPackageName)) {
                        if (AppUtils.isInstallApp(targetAppPackageName)) {
                            AppUtils.launchApp(targetAppPackageName);
                        } else {
                            QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", selectedEntry.getAppId());
                        }
                    } else {
                        QuickManager.INSTANCE.startWz(activityRef.get(), selectedEntry.getFuncOpt(), selectedEntry.getFuncParam());
                    }
                }
            }
        });
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The dialog stays open while support is requested, and the visit is also reported
                // as a stat event.
                ContactServiceManager.getInstance().requestContactService();
                // 日志
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "防刷弹窗(进入 [链接地址])");
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recommendedNodesView.setListener(new RecommendedNodesView.NodesViewListener() {
            @Override
            public void show() {
            }

            @Override
            public void hide() {
                // When the nodes view reports hide, the whole recommendation area collapses with
                // it.
                recommendLayout.setVisibility(View.GONE);
            }
        });
        solutionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed first, and then the solution dialog is shown on the
                // same activity with the brush reason.
                dismiss();
                new SolutionTipsDialog(activityRef.get(), tipsBean.getBrushTipReason()).show();
            }
        });
    }

    /**
     * Opts into the base dialog's countdown, close button and interval behaviour; all three
     * overrides return true.
     */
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

}
