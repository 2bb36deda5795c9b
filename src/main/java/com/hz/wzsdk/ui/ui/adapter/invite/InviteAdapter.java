/*
 * Fills each new-user invite reward row from an `InviteConfigBean.NewUserBean`: title, description
 * and a signed amount. Child views are found with `findViewById` on every bind instead of being
 * cached by the holder.
 */
package com.hz.wzsdk.ui.ui.adapter.invite;

import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;

public class InviteAdapter extends RVAdapter<InviteConfigBean.NewUserBean> {

    public InviteAdapter() {
        super(R.layout.fragment_invite_new_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, InviteConfigBean.NewUserBean item, int position) {
        TextView tv_invite_new_item_title = (TextView) holder.itemView.findViewById(R.id.tv_invite_new_item_title);
        TextView tv_invite_new_item_desc = (TextView) holder.itemView.findViewById(R.id.tv_invite_new_item_desc);
        MultipleTextView tv_invite_new_item_price = (MultipleTextView) holder.itemView.findViewById(R.id.tv_invite_new_item_price);
        tv_invite_new_item_title.setText(item.getTitle());
        tv_invite_new_item_desc.setText(item.getDescription());
        // The amount goes through `WithdrawalFormatter` and gets a leading "+", so a formatted
        // amount of 5 shows as "+5".
        tv_invite_new_item_price.setContentText("+"+ WithdrawalFormatter.formatWithoutZeroDecimals(item.getAmount()));
    }
}
