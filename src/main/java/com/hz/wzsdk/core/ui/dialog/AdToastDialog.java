/*
 * Shows a non-cancellable, centred tip dialog with the tip text from tipsBean and, at most, one
 * promoted entry the user can open. bindViews picks that entry from the AdLimitManager state. If
 * withdrawal is blocked, nothing is shown. If none of the six limits apply, a random node from
 * RecommendManager's list is used, falling back to bindTipsConfig when the daily click cap is
 * reached or the list is empty. Otherwise a random tipsBean entry with a non-empty, unblocked
 * funcOpt is used. The pick is kept in recommendItem or enterConfig, and the click handler in
 * initData reads these to launch an installed package or open a page through QuickManager.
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
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 广告风控提示弹窗
 */
public class AdToastDialog extends AdDialog {

    /**
     * May be null; every read checks it first. It supplies both the tip text and the fallback
     * entry list.
     */
    private AdTipsBean tipsBean;
    /**
     * A value of 1 selects the "continue earning by the following ways" wording; any other value
     * selects the "keep watching ads in the following apps" wording.
     */
    private int type;

    private TextView tipsView, earnTypeView;

    private View lineView;
    private RelativeLayout recommendLayout;
    private ImageView appLogoView;
    private TextView appNameView, makeMoneyView;

    private ImageView contactServiceView;

    private boolean showContactService = true;

    /**
     * Fields are assigned before showWithGravity so they hold the caller's values when the dialog
     * is shown. Back press and outside touches are disabled, so closing depends on the dialog's
     * own controls.
     */
    public AdToastDialog(Activity activity, AdTipsBean tipsBean, int type, boolean showContactService) {
        super(activity);

        this.tipsBean = tipsBean;
        this.type = type;
        this.showContactService = showContactService;

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_toast;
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

    @Override
    protected void bindViews() {
        tipsView = findViewById(R.id.tv_tips);
        earnTypeView = findViewById(R.id.tv_earn_type);

        lineView = findViewById(R.id.line);

        contactServiceView = findViewById(R.id.tv_contact_service);

        recommendLayout = findViewById(R.id.rl_recommend_risk);
        // These three views are looked up inside recommendLayout, so they belong to the single
        // promoted-entry row that is shown or hidden as a unit with lineView.
        appLogoView = recommendLayout.findViewById(R.id.iv_app_logo);
        appNameView = recommendLayout.findViewById(R.id.tv_app_name);
        makeMoneyView = recommendLayout.findViewById(R.id.tv_make_money);

        if (tipsBean != null) {
            if (!TextUtils.isEmpty(tipsBean.getTipWord())) {
                tipsView.setText(tipsBean.getTipWord());
            }
        }

        if (type == 1) {
            earnTypeView.setText("您可继续通过以下方式赚钱");
        } else {
            earnTypeView.setText("您可通过以下软件继续看广告赚钱");
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout, so the surrounding
        // views stay where they are when it is hidden.
        if (showContactService) {
            contactServiceView.setVisibility(View.VISIBLE);
        } else {
            contactServiceView.setVisibility(View.INVISIBLE);
        }

        // With withdrawal blocked, no entry is chosen at all, so recommendItem and enterConfig
        // stay null and the whole recommend row is hidden.
        if (AdLimitManager.getInstance().isWithdrawBlocked()) {
            lineView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        } else {
            // Platform recommendation needs all six checks to be false. A true getInstallRecords
            // counts as a limit here, the same as the blocked and reached flags.
            if (!AdLimitManager.getInstance().isAppInOtherAdBlocked()
                    && !AdLimitManager.getInstance().isInterstitialVideoBlocked()
                    && !AdLimitManager.getInstance().getInstallRecords()
                    && !AdLimitManager.getInstance().isPlatformLifeVideoReached()
                    && !AdLimitManager.getInstance().isPlatformLifeEcpmReached()
                    && !AdLimitManager.getInstance().isPlatformDayEcpmReached()) {  //平台推荐

                RecommendNodesCfgBean cfgBean = RecommendManager.getInstance().recommendNodesCfg;  //单日点击数限制
                if (cfgBean != null) {
                    if (cfgBean.getPopupMaxClickNum() > 0) {
                        // The cap applies only when popupMaxClickNum is positive. It is hit when
                        // either the configured clickNum or today's stored "clickPopopDownload"
                        // counter reaches it. For example, with a max of 3, a clickNum of 1 and a
                        // stored count of 3, the dialog falls back to bindTipsConfig.
                        if (cfgBean.getClickNum() >= cfgBean.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= cfgBean.getPopupMaxClickNum()) {
                            SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");
                            bindTipsConfig();
                            return;
                        }
                    }
                }

                RecommendNodesBean bean = RecommendManager.getInstance().recommendNodes;
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    lineView.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.VISIBLE);

                    List<RecommendNodesBean.ListBean> list = bean.getList();
                    Random random = new Random();

                    // nextInt(size) returns 0 to size - 1, and the size > 0 check above guarantees
                    // a valid index, so each node is equally likely.
                    recommendItem = list.get(random.nextInt(list.size()));

                    GlideUtils.with(activityRef.get(), recommendItem.getAppIcon(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
                    appNameView.setText(recommendItem.getAppName());
                } else {
                    bindTipsConfig();
                }
            } else {
                // Reached when at least one limit applies. Only entries with a non-empty funcOpt
                // that AdLimitManager does not block by that funcOpt are kept, and one of them is
                // chosen at random.
                if (tipsBean != null && tipsBean.getList() != null && !tipsBean.getList().isEmpty()) {
                    List<AdTipsBean.EnterConfigBean> cloudList = new ArrayList<>();
                    for (int i = 0; i < tipsBean.getList().size(); i++) {
                        AdTipsBean.EnterConfigBean data = tipsBean.getList().get(i);
                        if (!TextUtils.isEmpty(data.getFuncOpt())
                                && !AdLimitManager.getInstance().isAppBlocked(data.getFuncOpt())) {
                            cloudList.add(data);
                        }
                    }

                    if (cloudList.size() > 0) {
                        lineView.setVisibility(View.VISIBLE);
                        recommendLayout.setVisibility(View.VISIBLE);

                        Random random = new Random();
                        enterConfig = cloudList.get(random.nextInt(cloudList.size()));

                        GlideUtils.with(activityRef.get(), enterConfig.getIconPath(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
                        appNameView.setText(enterConfig.getTitle());
                    } else {
                        lineView.setVisibility(View.GONE);
                        recommendLayout.setVisibility(View.GONE);
                    }
                } else {
                    lineView.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used when the click cap is reached or the recommend list is empty. Unlike the branch above,
     * it filters by appId instead of funcOpt and takes the first survivor instead of a random one,
     * so list order decides. For example, in the list [A with an empty appId, B blocked, C], it
     * picks C. With no survivors, or no list, the row is hidden.
     */
    private void bindTipsConfig() {
        if (tipsBean != null && tipsBean.getList() != null && !tipsBean.getList().isEmpty()) {
            List<AdTipsBean.EnterConfigBean> cloudList = new ArrayList<>();
            for (int i = 0; i < tipsBean.getList().size(); i++) {
                AdTipsBean.EnterConfigBean data = tipsBean.getList().get(i);
                if (!TextUtils.isEmpty(data.getAppId())
                        && !AdLimitManager.getInstance().isAppBlocked(data.getAppId())) {
                    cloudList.add(data);
                }
            }

            if (cloudList.size() > 0) {
                lineView.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.VISIBLE);

                enterConfig = cloudList.get(0);

                GlideUtils.with(activityRef.get(), enterConfig.getIconPath(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
                appNameView.setText(enterConfig.getTitle());
            } else {
                lineView.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
            }
        } else {
            lineView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * At most one of these is set by a single bindViews pass. The click handler checks enterConfig
     * first, and when both are null it shows an error toast.
     */
    private RecommendNodesBean.ListBean recommendItem;
    private AdTipsBean.EnterConfigBean enterConfig;

    @Override
    protected void initData() {
        makeMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so a single tap does not launch the target twice.
                if (ClickUtils.isFastDoubleClick(view)) return;

                // The dialog is dismissed before any navigation, including when the chosen item
                // ends up doing nothing.
                dismiss();

                if (enterConfig != null) {
                    openEnterConfig(enterConfig);
                } else if (recommendItem != null) {
                    // A node with an empty package name does nothing beyond the dismiss. Otherwise
                    // an installed app is launched, or its product-detail page is opened using the
                    // appId converted to a String.
                    String packageName = recommendItem.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", "" + recommendItem.getAppId());
                        }
                    }
                } else {
                    ToastUtils.toast("数据异常，请重试");
                }
            }
        });

        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) return;

                ContactServiceManager.getInstance().requestContactService();
                // The contact button leaves the dialog open; it only requests service and records
                // a throttled stat event.
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "风控弹窗(进入 [链接地址])");
            }
        });
    }

    /**
     * When the entry has a package name, an installed app is launched, or the product-detail page
     * for its appId is opened. With no package name, the entry's funcOpt is opened with funcParam
     * as its argument.
     */
    private void openEnterConfig(AdTipsBean.EnterConfigBean data) {
        String packageName = data.getAppPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isInstallApp(packageName)) {
                AppUtils.launchApp(packageName);
            } else {
                QuickManager.INSTANCE.startWz(activityRef.get(), "PRODUCT_DETAIL", data.getAppId());
            }
        } else {
            QuickManager.INSTANCE.startWz(activityRef.get(), data.getFuncOpt(), data.getFuncParam());
        }
    }
}
