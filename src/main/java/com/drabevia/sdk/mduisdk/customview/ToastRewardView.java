/*
 * Inflates a reward toast layout into this RelativeLayout and exposes setters for the reward
 * amount and its unit text.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

/**
 * 奖励提示视图，显示奖励数值和单位
 */

public class ToastRewardView extends RelativeLayout {

    private TextView rewardText;
    private TextView unitText;

    public ToastRewardView(Context context) {
        super(context);
        initView(context);
    }

    public ToastRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToastRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this with attach set to true adds the layout's content as children, so the
        // lookups below search that content.
        final View view = LayoutInflater.from(context).inflate(R.layout.mdtec_ui_reward_toast2, this, true);
        // Both text views are looked up once here and cached; the setters rely on the layout
        // providing these ids.
        rewardText = (TextView) view.findViewById(R.id.tv_reward);
        unitText = (TextView) view.findViewById(R.id.tv_unit);
        final FrameLayout bannerContainer = (FrameLayout)view.findViewById(R.id.banner_container);
        final RelativeLayout rlNativeAd = (RelativeLayout)view.findViewById(R.id.rl_native_ad);

    }

    /**
     * Replaces the reward amount shown.
     */
    public void setRewardText(String text) {
        rewardText.setText(text);
    }

    public void setUnitText(String text) {
        unitText.setText(text);
    }
}
