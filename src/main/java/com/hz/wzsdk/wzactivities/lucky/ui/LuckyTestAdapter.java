/*
 * Binds each LuckyTestBean to one row of a RecyclerView list through the RVAdapter base, which
 * supplies the row layout and view holder. convert fills in the title, a daily usage count and a
 * looping countdown on the button. It then picks the row's icon and button style from its adType.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;

public class LuckyTestAdapter extends RVAdapter<LuckyTestBean> {

    public LuckyTestAdapter() {
        super(R.layout.layout_item_lucky_test);
    }

    @Override
    protected void convert(ViewHolder holder, LuckyTestBean data, int position) {
        ImageView image = (ImageView) holder.getView(R.id.iv_test);
        TextView titleText = (TextView) holder.getView(R.id.tv_title);
        MultipleTextView infoText = (MultipleTextView) holder.getView(R.id.tv_count);
        TextView testButton = (TextView) holder.getView(R.id.tv_test);
        // Shows the received count over the daily maximum with a 次 suffix; receivedNum 2 and
        // oneDayMaxNum 5 give "2/5次".
        infoText.setContentText(data.getReceivedNum() + "/" + data.getOneDayMaxNum() + "次");
        // The countdown key is "luckyVideo" plus adType, so adType 3 uses "luckyVideo3", and rows
        // that share an adType share a countdown; the button name is passed along with the key.
        CountdownTextManager.getInstance().startLoopCountdown(testButton,"luckyVideo" + data.getAdType(),data.getButtonName());
        titleText.setText(data.getPopName());
        // adType 1 and 4 get a filled button with white text, while 2, 3 and 5 get an outlined
        // button with #E13216 text. Any other value sets no icon or style, so a recycled holder
        // keeps the previous row's look.
        switch (data.getAdType()) {
            case 1:
                image.setImageResource(R.drawable.ic_wz_lucky_fortune_box);
                testButton.setBackgroundResource(R.drawable.shape_common_button_r12_e02e12_fb936c);
                testButton.setTextColor(Color.WHITE);
                break;
            case 2:
                image.setImageResource(R.drawable.ic_wz_lucky_positive_fortune);
                testButton.setBackgroundResource(R.drawable.shape_stroke_r12_e13216);
                testButton.setTextColor(Color.parseColor("#E13216"));
                break;
            case 3:
                image.setImageResource(R.drawable.ic_wz_lucky_today_fortune);
                testButton.setBackgroundResource(R.drawable.shape_stroke_r12_e13216);
                testButton.setTextColor(Color.parseColor("#E13216"));
                break;
            case 4:
                image.setImageResource(R.drawable.ic_wz_lucky_red);
                testButton.setBackgroundResource(R.drawable.shape_common_button_r12_e02e12_fb936c);
                testButton.setTextColor(Color.WHITE);
                break;
            case 5:
                image.setImageResource(R.drawable.ic_wz_lucky_partial_fortune);
                testButton.setBackgroundResource(R.drawable.shape_stroke_r12_e13216);
                testButton.setTextColor(Color.parseColor("#E13216"));
                break;
        }
    }

}
