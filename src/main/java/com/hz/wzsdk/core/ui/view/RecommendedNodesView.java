/*
 * Displays one recommended app, picked at random from RecommendManager's shared list, with a
 * title, an HTML subtitle and an AppDownloadButton set up for that app. The dialogType attribute
 * chooses between two layouts, is passed to the download button, and selects show report code 15
 * or 16. Construction fills the content once through refreshContent(false). After that, the close
 * button reports the shown entry with code 1, removes it from the shared list and refreshes with
 * hiding allowed. The click cap and display gate match RecommendRewardView, but hide here is not
 * gated by a dismiss flag.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;

import java.util.List;
import java.util.Random;

/**
 * 推荐配置内容区域
 *
 */
public class RecommendedNodesView extends RelativeLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView appNameView;
    private AppDownloadButton downloadButton;
    private ImageView closeButton;
    private RelativeLayout contentLayout;
    //广告位点击更换展示的位置
    private int clickedIndex = -1;
    //随机显示的位置
    private int randomIndex;
    private ImageView appLogo;
    /**
     * Read from the RecommendedNodesView_dialogType attribute. 1 selects the new layout and show
     * code 15; any other value selects the default layout and code 16.
     */
    private int dialogType = 0;
    private NodesViewListener listener;

    public interface NodesViewListener {
        void show();
        void hide();
    }

    public RecommendedNodesView(Context context) {
        this(context, null);
    }

    public RecommendedNodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs is null for the one-argument constructor, which leaves dialogType at 0 and the
        // default layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendedNodesView);
        dialogType = typedArray.getInt(R.styleable.RecommendedNodesView_dialogType, 0);
        typedArray.recycle();
        if (dialogType == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_recommended_nodes_new, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_recommended_nodes, this);
        }
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        closeButton = findViewById(R.id.iv_close);
        appLogo = findViewById(R.id.iv_app_logo);
        appNameView = findViewById(R.id.tv_app_name);
        downloadButton = findViewById(R.id.tv_app_download);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);
        RecommendNodesBean recommendNodes = RecommendManager.getInstance().recommendNodes;
        if(recommendNodes != null && recommendNodes.getList()!= null && recommendNodes.getList().size() > 0){
            // Guarded because findViewById returns null when the inflated layout lacks the id.
            // Title and subtitle come only from the first entry present at construction.
            if (titleView != null) {
                titleView.setText(recommendNodes.getList().get(0).getPopupTitle());
            }
            if (subtitleView != null) {
                if (!TextUtils.isEmpty(recommendNodes.getList().get(0).getPopupSubtitle())) {
                    // Html.fromHtml renders markup in the subtitle; an empty subtitle clears the
                    // text instead.
                    subtitleView.setText(Html.fromHtml(
                            recommendNodes.getList().get(0).getPopupSubtitle()
                    ));
                } else {
                    subtitleView.setText("");
                }
            }
        }
        // This runs before setListener can have been called, so listener is null and hide cannot
        // fire during construction whatever isNeedHide is.
        refreshContent(false);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close works on randomIndex from the last display pass. That entry is reported
                // with action 1 and removed from the shared list, and every other reader of
                // RecommendManager sees the removal.
                clickedIndex = randomIndex;
                RecommendNodesBean recommendNodes = RecommendManager.getInstance().recommendNodes;
                if (recommendNodes != null && recommendNodes.getList() != null && recommendNodes.getList().size() > 0) {
                    RecommendManager.getInstance().reportAction(recommendNodes.getList().get(clickedIndex).getAppId(),
                            recommendNodes.getList().get(clickedIndex).getAppVersionCode(),
                            recommendNodes.getList().get(clickedIndex).getAppVersionName(),
                            1, recommendNodes.getList().get(clickedIndex).getPackageName());
                    if (clickedIndex != -1) {
                        RecommendManager.getInstance().recommendNodes.getList().remove(clickedIndex);
                    }
                }
                refreshContent(true);
            }

        });
    }

    public void refreshContent(boolean isNeedHide) {
        RecommendNodesCfgBean recommendNodesCfg = RecommendManager.getInstance().recommendNodesCfg;
        // A non-positive popupMaxClickNum disables the cap. Otherwise, reaching it through
        // clickNum or the stored clickPopopDownload counter hides the content and returns early.
        if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0) {
            if (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload",  0) >= recommendNodesCfg.getPopupMaxClickNum()) {
                SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");
                contentLayout.setVisibility(View.GONE);
                if (listener != null && isNeedHide) {
                    listener.hide();
                }
                return;
            }
        }
        RecommendNodesBean recommendNodes = RecommendManager.getInstance().recommendNodes;
        if(recommendNodes != null && recommendNodes.getList()!= null && recommendNodes.getList().size() > 0){
            // Display requires isRewardEcpmLow, isFullVideoEcpmLow or frontEndRec == 1. If all
            // three fail, the content is hidden without notifying the listener.
            if (RecommendManager.getInstance().isRewardEcpmLow() || RecommendManager.getInstance().isFullVideoEcpmLow() || FlowPolicyManager.getInstance().frontEndRec == 1) {
                contentLayout.setVisibility(View.VISIBLE);
                List<RecommendNodesBean.ListBean> list = recommendNodes.getList();
                // For example, with four entries nextInt(4) yields 0 to 3. The pick is stored in
                // randomIndex so that close removes the entry actually shown.
                int index = new Random().nextInt(list.size());
                randomIndex = index;
                RecommendNodesBean.ListBean listBean = list.get(index);
                GlideUtils.with(getContext(), listBean.getAppIcon(), appLogo,
                        ScreenUtils.dp2px(getContext(), 7));
                appNameView.setText(listBean.getAppName());
                // The download button receives the entry's id, package, version code, name, icon
                // and download URL, plus the literal 0, dialogType and the version name.
                downloadButton.setAppInfoWithMode(listBean.getAppId(), listBean.getPackageName(), listBean.getAppVersionCode(),
                        listBean.getAppName(), listBean.getAppIcon(), listBean.getAppDownUrl(), 0, dialogType, listBean.getAppVersionName());
                if (dialogType == 1) {
                    RecommendManager.getInstance().reportAction(listBean.getAppId(),
                            listBean.getAppVersionCode(), listBean.getAppVersionName(),
                            15, listBean.getPackageName());
                } else {
                    RecommendManager.getInstance().reportAction(listBean.getAppId(), listBean.getAppVersionCode(),
                            listBean.getAppVersionName(), 16,
                            listBean.getPackageName());
                }
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            // A missing or empty list hides the content and, when isNeedHide is true, asks the
            // host to hide.
            contentLayout.setVisibility(View.GONE);
            if (listener != null && isNeedHide) {
                listener.hide();
            }
        }
    }

    public void setListener(NodesViewListener listener) {
        this.listener = listener;
    }
}
