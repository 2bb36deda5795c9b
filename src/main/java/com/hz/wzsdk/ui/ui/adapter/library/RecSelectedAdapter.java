/*
 * Fills the home "推荐精选" list rows from `RecListBean.RecBean`, with the same row layout as the like
 * list. Each bind sets icon, name, brief and tags. It then picks one of two download button setups
 * and reward captions depending on `getIsRecApp()`. A tap on the row content records the stat
 * location, opens the product detail page by app id, and for recommended apps also reports an
 * action.
 */
package com.hz.wzsdk.ui.ui.adapter.library;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐精选列表Adapter
 */
public class RecSelectedAdapter extends AdRVAdapter<RecListBean.RecBean> {

    public RecSelectedAdapter(Activity context) {
        super(context, R.layout.layout_library_list_item);
    }

    /**
     * Called from the row click listener. The stat location is entered before navigation, and the
     * action report runs after it.
     */
    private void onContentClick(RecListBean.RecBean item, View view) {
        PutStatHelper.getInstance().enterLocation(item.getAppId(),
                PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index);
        // `QuickManager` gets the app id as a string, for example id 42 becomes "42". `mContext`
        // comes from the base adapter.
        QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", String.valueOf(item.getAppId()));

        // Only items flagged 1 are reported to `RecommendManager`, with action code 4, the parsed
        // version code (0 if not numeric) and an empty string argument.
        if (item.getIsRecApp() == 1) {
            RecommendManager.getInstance().reportAction(item.getAppId(),
                    RegexUtils.isNumeric(item.getAppVersionCode()) ?
                            Integer.parseInt(item.getAppVersionCode()) : 0,
                    "", 4, item.getPackageName());
        }
    }

    /**
     * Same name extraction as the like list: null tags give an empty list rather than null.
     */
    public List<String> getTagNameList(List<Tag> tags) {
        List<String> tagNames = new ArrayList<>();
        if (tags != null) {
            for (Tag tag : tags) {
                tagNames.add(tag.getName());
            }
        }
        return tagNames;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, RecListBean.RecBean item, int position) {
        ImageView iv_app_icon = (ImageView) holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tv_app_name = (ColourTextView) holder.itemView.findViewById(R.id.ctv_app_name);
        TagListView tags_view = (TagListView) holder.itemView.findViewById(R.id.rcv_tags);
        TextView tv_brief = (TextView) holder.itemView.findViewById(R.id.ctv_brief);
        AppDownloadButton btn_download = (AppDownloadButton) holder.itemView.findViewById(R.id.ad_btn_down);
        RelativeLayout rl_item_content = (RelativeLayout) holder.itemView.findViewById(R.id.rl_content);
        TextView tv_total_reward = (TextView) holder.itemView.findViewById(R.id.tv_total_reward);

        GlideUtils.with(getContext(), item.getAppIcon(), iv_app_icon,
                (int) ResUtils.getDimens(R.dimen.dp_13));
        tv_app_name.setText(item.getAppName());
        tv_brief.setText(item.getAppBrif());
        tags_view.setData(getTagNameList(item.getTags()));

        // Flag 1 shows a fixed "收益上涨85%" caption and uses `setAppInfoWithMode` with mode 2 plus
        // the package name. Every other value shows "已派发" followed by
        // `getTotalShowRewardAmount()`, for example "已派发100", and uses plain `setAppInfo`.
        if (item.getIsRecApp() == 1) {
            //推荐应用
            tv_total_reward.setText("收益上涨85%");
            btn_download.setAppInfoWithMode(item.getAppId(), item.getPackageName(),
                    RegexUtils.isNumeric(item.getAppVersionCode()) ?
                            Integer.parseInt(item.getAppVersionCode()) : 0,
                    item.getAppName(), item.getAppIcon(), item.getAppDownUrl(),
                    PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index, 2, item.getPackageName());
        } else {
            tv_total_reward.setText("已派发" + item.getTotalShowRewardAmount());
            btn_download.setAppInfo(item.getAppId(), item.getPackageName(),
                    RegexUtils.isNumeric(item.getAppVersionCode()) ?
                            Integer.parseInt(item.getAppVersionCode()) : 0,
                    item.getAppName(), item.getAppIcon(), item.getAppDownUrl(),
                    PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index);
        }

        // The listener is reset on every bind and captures the current item, so a recycled row
        // opens the app it now shows rather than an earlier one.
        rl_item_content.setOnClickListener(v -> onContentClick(item, v));
    }

}
