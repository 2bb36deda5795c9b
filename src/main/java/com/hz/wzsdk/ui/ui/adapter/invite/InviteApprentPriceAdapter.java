/*
 * Fills each invite reward record row: avatar, currency label, reward time, user name and id,
 * description and a signed reward number. It extends `AdRVAdapter`, which takes the `Activity` so
 * `getContext()` is available for image loading.
 */
package com.hz.wzsdk.ui.ui.adapter.invite;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;

public class InviteApprentPriceAdapter extends AdRVAdapter<InviteRecordPriceListBean.InviteRewardRecordBean> {

    public InviteApprentPriceAdapter(Activity context) {
        super(context, R.layout.fragment_invite_apprent_price_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, InviteRecordPriceListBean.InviteRewardRecordBean item, int position) {
        ImageView iv_invite_apprent_price_item_icon = (ImageView) holder.getView(R.id.iv_invite_apprent_price_item_icon);
        TextView tv_invite_apprent_price_item_pricetype = (TextView) holder.getView(R.id.tv_invite_apprent_price_item_pricetype);
        TextView tv_invite_apprent_price_item_detail = (TextView) holder.getView(R.id.tv_invite_apprent_price_item_detail);
        TextView tv_invite_apprent_price_item_user = (TextView) holder.getView(R.id.tv_invite_apprent_price_item_user);
        TextView tv_invite_apprent_price_item_userid = (TextView) holder.getView(R.id.tv_invite_apprent_price_item_userid);
        TextView tv_invite_apprent_price_item_time = (TextView) holder.getView(R.id.tv_invite_apprent_price_item_time);
        TextView tv_invite_apprent_price_item_price = (TextView) holder.getView(R.id.tv_invite_apprent_price_item_price);

        // Only currency type 1 shows the coin label "金币"; every other value, for example 0 or 2,
        // shows "元".
        if (item.getCurrencyType() == 1){
            tv_invite_apprent_price_item_pricetype.setText("金币");
        } else {
            tv_invite_apprent_price_item_pricetype.setText("元");
        }
        tv_invite_apprent_price_item_time.setText(item.getRewardTime());

        tv_invite_apprent_price_item_user.setText(item.getUserName());
        tv_invite_apprent_price_item_userid.setText(item.getId());

        tv_invite_apprent_price_item_detail.setText(item.getRewardDesc());
        // The reward number is formatted by `WithdrawalFormatter` and prefixed with "+", so a
        // formatted 0.5 shows as "+0.5".
        tv_invite_apprent_price_item_price.setText("+"+WithdrawalFormatter.formatWithoutZeroDecimals(item.getRewardNum()));

        // Loads the avatar URL into the icon through `GlideUtils`, passing `ic_setting_avatar` as
        // the drawable argument after -1.
        GlideUtils.with(getContext(), item.getAvatarUrl(), iv_invite_apprent_price_item_icon, -1, R.drawable.ic_setting_avatar);
    }
}
