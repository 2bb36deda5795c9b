package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;

/**
 * Rows of the users who cut the price down to a withdrawal.
 */
public class KanJiaRecordAdapter extends RVAdapter<KanJiaRewardRecordBean.RecordBean> {

    public KanJiaRecordAdapter() {
        super(R.layout.layout_item_kanjia_record);
    }

    @Override
    protected void convert(ViewHolder holder, KanJiaRewardRecordBean.RecordBean item, int position) {
        String userName = TextUtils.isEmpty(item.getUserName()) ? "游客" : item.getUserName();
        MultipleTextView textView = holder.getView(R.id.tv_username);
        textView.setPrefixText(userName + "(" + item.getUserId() + ")：砍价成功提现 ");
        textView.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        textView.setPrefixTextSize(DensityUtils2.sp2px(mContext, 14));
        textView.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(item.getReward()));
        textView.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ec0a11));
        textView.setContentTextSize(DensityUtils2.sp2px(mContext, 16));
        textView.setContentTextStyle(Typeface.BOLD);
        textView.setSuffixText("元");
        textView.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_373737));
        textView.setSuffixTextSize(DensityUtils2.sp2px(mContext, 14));
    }
}
