/*
 * Binds each VideoRedPocketBean to a row. The avatar loads through GlideUtils at a 38dp size, and
 * the red icon's selected state mirrors the claimed flag. The amount text is shown only for
 * claimed entries, with Alipay or balance wording picked by rewardType.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

public class VideoRedPocketAdapter extends RVAdapter<VideoRedPocketBean> {
    public VideoRedPocketAdapter() {
        super(R.layout.layout_item_red_pocket_group);
    }

    /**
     * Rows are recycled, so both branches set the visibility; otherwise a reused row could keep an
     * earlier claimed amount.
     */
    @Override
    protected void convert(ViewHolder holder, VideoRedPocketBean data, int position) {
        ImageView ivAvatar = holder.itemView.findViewById(R.id.img_user);
        ImageView ivRed = holder.itemView.findViewById(R.id.img_red);
        TextView tvGetMoney = holder.itemView.findViewById(R.id.tv_get_money);
        GlideUtils.withAssets(getContext(), data.getAvatar(), ivAvatar, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38));
        ivRed.setSelected(data.isHasGot());
        if (data.isHasGot()) {
            tvGetMoney.setVisibility(View.VISIBLE);
            Log.d("TAG", "支付宝到账: "+WithdrawalFormatter.formatWithoutZeroDecimals(data.getMoney()));
            // Only rewardType 1 reads as paid to Alipay; 2 and every other value read as paid to
            // balance, matching the fragment's toasts.
            if (data.getRewardType() == 1) {
                tvGetMoney.setText("支付宝到账" + WithdrawalFormatter.formatWithoutZeroDecimals(data.getMoney()) + "元");
            } else {
                tvGetMoney.setText("余额到账" + WithdrawalFormatter.formatWithoutZeroDecimals(data.getMoney()) + "元");
            }
        } else {
            tvGetMoney.setVisibility(View.GONE);
        }
    }
}
