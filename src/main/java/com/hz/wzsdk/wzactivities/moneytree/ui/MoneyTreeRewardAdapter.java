/*
 * Renders each money-tree reward record as one row of a three-part MultipleTextView: a prefix with
 * the user name and ID, the reward amount in bold, and a "元" suffix. RVAdapter supplies the holder
 * and mContext, and convert fills one row per item.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;

public class MoneyTreeRewardAdapter extends RVAdapter<MoneyTreeListBean.MoneyTreeBean> {

    public MoneyTreeRewardAdapter() {
        super(R.layout.layout_item_money_tree_reward);
    }

    @Override
    protected void convert(ViewHolder holder, MoneyTreeListBean.MoneyTreeBean item, int position) {
        // TextUtils.isEmpty covers both null and "", so either one falls back to "游客". For name
        // "A" and ID 7 the prefix reads "A(7)：施肥获得奖励 ".
        String userName = "游客";
        if (!TextUtils.isEmpty(item.getUserName())) {
            userName = item.getUserName();
        }
        MultipleTextView multipleTextView = holder.getView(R.id.tv_username);
        multipleTextView.setPrefixText(userName + "(" + item.getUserId() + ")：施肥获得奖励 ");
        multipleTextView.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_744644));
        // Text sizes are converted from sp to pixels with mContext. The amount is set at 16sp and
        // bold, against 14sp for the prefix and the suffix.
        multipleTextView.setPrefixTextSize(DensityUtils2.sp2px(mContext, 14.0F));
        multipleTextView.setContentText(item.getReward());
        multipleTextView.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_fa826a));
        multipleTextView.setContentTextSize(DensityUtils2.sp2px(mContext, 16.0F));
        multipleTextView.setContentTextStyle(Typeface.BOLD);
        multipleTextView.setSuffixText("元");
        multipleTextView.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_744644));
        multipleTextView.setSuffixTextSize(DensityUtils2.sp2px(mContext, 14.0F));
    }
}
