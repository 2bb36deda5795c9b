/*
 * Binds each public reward record into one MultipleTextView row. The user's name and id form a
 * grey prefix, the reward amount is larger, bold and red, and a fixed currency suffix follows.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;

public class LookLookRewardAdapter extends RVAdapter<LookRewardListBean.RewardBean> {

    public LookLookRewardAdapter() {
        super(R.layout.layout_item_look_look_reward);
    }

    @Override
    protected void convert(ViewHolder vh, LookRewardListBean.RewardBean item, int position) {
        // A null or empty user name falls back to the guest label.
        String userName = "游客";
        if (!TextUtils.isEmpty(item.getUserName())) {
            userName = item.getUserName();
        }
        MultipleTextView mTvMoney = vh.getView(R.id.tv_username);
        // The user id is joined to the string as it is, so a null id would appear as the text
        // "null".
        mTvMoney.setPrefixText(userName + "(" + item.getUserId() + ")：看看赚红包获得 ");
        mTvMoney.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        // Sizes are given in sp and converted to pixels here: 14 for the surrounding text and 16
        // for the amount.
        mTvMoney.setPrefixTextSize(DensityUtils2.sp2px(mContext, 14));
        mTvMoney.setContentText(item.getReward());
        mTvMoney.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ec0a11));
        mTvMoney.setContentTextSize(DensityUtils2.sp2px(mContext, 16));
        mTvMoney.setContentTextStyle(Typeface.BOLD);
        mTvMoney.setSuffixText(" 元");
        mTvMoney.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        mTvMoney.setSuffixTextSize(DensityUtils2.sp2px(mContext, 14));
    }
}
