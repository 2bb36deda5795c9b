/*
 * Shows one recommended app, picked at random from the list held by RecommendManager, with a close
 * button and a button that opens the app. refreshContent decides visibility. It hides the content
 * once the configured click cap is reached. Otherwise it shows an entry only when the list is
 * non-empty and isRewardEcpmLow or isFullVideoEcpmLow returns true, or
 * FlowPolicyManager.frontEndRec is 1. The close button reports the shown entry, removes it from
 * the shared list and refreshes, so the list also shrinks for every other reader of
 * RecommendManager. The host must call refreshContent before the action button has an entry to act
 * on, and source decides which report codes and counter updates are sent.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;

import java.util.List;
import java.util.Random;

/**
 * 推荐配置内容区域
 *
 */
public class RecommendRewardView extends RelativeLayout {

    private TextView appNameView;
    private TextView makeMoneyView;
    private ImageView closeButton;
    private MultipleTextView titleView;
    private RelativeLayout contentLayout;
    //广告位点击更换展示的位置
    private int clickedIndex = -1;
    //随机显示的位置
    private int randomIndex;
    private ImageView appLogo;
    private int dialogType = 0;
    /**
     * Caller-set origin tag. "looklook", "game" and "floatRed" each select their own report codes
     * for show and click. Any other value, or null, sends no report and no counter update.
     */
    private String source;
    /**
     * Entry picked by the latest refreshContent that reached the display branch. It stays null
     * before that, and then the action button shows a toast instead of acting.
     */
    private RecommendNodesBean.ListBean currentItem;
    private RewardViewListener listener;

    /**
     * Host callbacks: refreshContent calls hide when nothing can be shown, and the action button
     * calls onAppClicked after launching or opening the entry.
     */
    public interface RewardViewListener {
        void show();
        void hide();
        void onAppClicked();
    }

    public RecommendRewardView(Context context) {
        this(context, null);
    }

    public RecommendRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the one-argument constructor attrs is null, so the styled lookup yields the default
        // and dialogType stays 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendedNodesView);
        dialogType = typedArray.getInt(R.styleable.RecommendedNodesView_dialogType, 0);
        typedArray.recycle();
        // Inflating with this as root must come before initViews, whose findViewById calls search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_recommended_reward, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        closeButton = findViewById(R.id.iv_close);
        appLogo = findViewById(R.id.iv_app_logo);
        appNameView = findViewById(R.id.tv_app_name);
        makeMoneyView = findViewById(R.id.tv_make_money);
        titleView = findViewById(R.id.mtv_title);
        // The title is taken once, from the first list entry present at construction. Later
        // refreshes or removals do not change it.
        RecommendNodesBean  recommendNodes = RecommendManager.getInstance().recommendNodes;
        if(recommendNodes != null && recommendNodes.getList()!= null && recommendNodes.getList().size() > 0){
            titleView.setText(recommendNodes.getList().get(0).getPopupTitle());
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses randomIndex from the last display pass. For example, with three entries and
                // index 2 shown, entry 2 is reported with action 1 and removed, and the next
                // refresh picks from the remaining two.
                clickedIndex = randomIndex;
                RecommendNodesBean recommendNodes = RecommendManager.getInstance().recommendNodes;
                if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {
                    RecommendManager.getInstance().reportAction(recommendNodes.getList().get(clickedIndex).getAppId(), recommendNodes.getList().get(clickedIndex).getAppVersionCode(),
                            recommendNodes.getList().get(clickedIndex).getAppVersionName(), 1, recommendNodes.getList().get(clickedIndex).getPackageName());
                    if (clickedIndex != -1) {
                        RecommendManager.getInstance().recommendNodes.getList().remove(clickedIndex);
                    }
                }
                // Passing true lets the refresh call listener.hide when the cap is hit or the list
                // has just been emptied.
                refreshContent(true);
            }

        });
        makeMoneyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If refreshContent has never shown an entry, the only effect is the toast saying
                // no app is recommended.
                if (currentItem != null){
                    String packageName = currentItem.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        // An installed app is launched directly. Otherwise the product detail page
                        // is opened through QuickManager with the app id as a string. An empty
                        // package name skips both.
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            QuickManager.INSTANCE.startWz(getContext(), "PRODUCT_DETAIL", "" + currentItem.getAppId());
                        }
                    }
                    if (listener != null){
                        listener.onAppClicked();
                    }
                    // Click codes mirror the show codes in refreshContent: 12 for looklook, 14 for
                    // game, 8 for floatRed. Each matching source also adds one to the
                    // clickPopopDownload counter that refreshContent compares with the cap.
                    if(!TextUtils.isEmpty(source)){
                        if(TextUtils.equals(source, "looklook")){
                            RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(),
                                    currentItem.getAppVersionName(), 12, currentItem.getPackageName());
                            TodaySpUtils.putInt("clickPopopDownload",  TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        }else if(TextUtils.equals(source, "game")){
                            RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(),
                                    currentItem.getAppVersionName(), 14, currentItem.getPackageName());
                            TodaySpUtils.putInt("clickPopopDownload",  TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        }else if(TextUtils.equals(source, "floatRed")){
                            RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(),
                                    currentItem.getAppVersionName(), 8, currentItem.getPackageName());
                            TodaySpUtils.putInt("clickPopopDownload",  TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        }
                    }
                }else {
                    ToastUtils.toast("暂无推荐应用");
                }
            }
        });
    }

    public void setListener(RewardViewListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults to true. When false, the content is still hidden after the cap is hit or the list
     * runs out, but the host is not told to hide.
     */
    private boolean dismissOnComplete = true;

    /** Whether the host is told to hide when nothing is left to recommend. */
    public void setDismissOnComplete(boolean dismiss) {
        this.dismissOnComplete = dismiss;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Checks run in order: click cap, then list emptiness, then the eCPM and front-end gate.
     * isNeedHide lets the caller suppress listener.hide for this pass.
     */
    public void refreshContent(boolean isNeedHide) {
        RecommendNodesCfgBean recommendNodesCfg = RecommendManager.getInstance().recommendNodesCfg;
        // The cap applies only when popupMaxClickNum is positive. For example, with a cap of 3,
        // either a config clickNum of 3 or a stored counter of 3 hides the content and returns
        // before any entry is picked.
        if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0) {
            if (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload",  0) >= recommendNodesCfg.getPopupMaxClickNum()) {
                SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");
                contentLayout.setVisibility(View.GONE);
                if (listener != null && isNeedHide && dismissOnComplete) {
                    listener.hide();
                }
                return;
            }
        }
        RecommendNodesBean  recommendNodes = RecommendManager.getInstance().recommendNodes;
        if(recommendNodes != null && recommendNodes.getList()!= null && recommendNodes.getList().size() > 0){
            // When isRewardEcpmLow, isFullVideoEcpmLow and frontEndRec == 1 all fail, the list is
            // left untouched and no entry is picked.
            if (RecommendManager.getInstance().isRewardEcpmLow() || RecommendManager.getInstance().isFullVideoEcpmLow() || FlowPolicyManager.getInstance().frontEndRec == 1) {
                contentLayout.setVisibility(View.VISIBLE);
                List<RecommendNodesBean.ListBean> list = recommendNodes.getList();
                // A fresh Random picks any index from 0 to size-1, so the same entry can reappear
                // on a later refresh. randomIndex keeps the pick for the close button.
                int index = new Random().nextInt(list.size());
                randomIndex = index;
                currentItem = list.get(index);
                GlideUtils.with(getContext(), currentItem.getAppIcon(), appLogo,
                        ScreenUtils.dp2px(getContext(), 7));
                appNameView.setText(currentItem.getAppName());
                // Show codes are 11 for looklook, 13 for game and 7 for floatRed, reported once
                // per display pass.
                if(!TextUtils.isEmpty(source)){
                    if(TextUtils.equals(source, "looklook")){
                        RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(),
                                currentItem.getAppVersionName(), 11, currentItem.getPackageName());
                    }else if(TextUtils.equals(source, "game")){
                        RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(),
                                currentItem.getAppVersionName(), 13, currentItem.getPackageName());
                    }else if(TextUtils.equals(source, "floatRed")){
                        RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(),
                                currentItem.getAppVersionName(), 7, currentItem.getPackageName());
                    }
                }
            } else {
                // The list still has entries here, so the content is hidden without calling
                // listener.hide.
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            if (listener != null && isNeedHide && dismissOnComplete) {
                listener.hide();
            }
        }
    }

}
