package com.hz.wzsdk.ui.ui.adapter.earn;

import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.ui.R;

/**
 * The five day cards of the sign-in strip; the middle one (position 2) is today and shows today's
 * sign state (1: tasks to do first, 2: can be claimed, 3: claimed).
 */
public class EarnSignAdapter extends RVAdapter<SignListBean.SignReward> {

    private static final int TODAY_POSITION = 2;
    private int todaySignStatus;
    private OnBtnStatusListener onBtnStatusListener;

    public EarnSignAdapter() {
        super(R.layout.item_earn_sign);
    }

    public void setTodaySignStatus(int todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
        notifyDataSetChanged();
        if (onBtnStatusListener != null) {
            onBtnStatusListener.onStatusText(statusText());
        }
    }

    public void setOnBtnStatusListener(OnBtnStatusListener onBtnStatusListener) {
        this.onBtnStatusListener = onBtnStatusListener;
    }

    private String statusText() {
        if (todaySignStatus == 1) {
            return ResUtils.getString(R.string.hzwz_text_sign_status_task);
        } else if (todaySignStatus == 3) {
            return ResUtils.getString(R.string.hzwz_text_sign_status_done);
        }
        return "";
    }

    @Override
    protected void convert(ViewHolder holder, SignListBean.SignReward item, int position) {
        TextView reward = holder.getView(R.id.tv_sign_reward);
        TextView date = holder.getView(R.id.tv_sign_date);
        TextView button = holder.getView(R.id.tv_sign_btn);
        reward.setText(item.isQm() ? "" : item.getShowRewardAmount());
        date.setText(item.getDateText());
        if (position == TODAY_POSITION && !item.isQm()) {
            button.setVisibility(View.VISIBLE);
            button.setText(todaySignStatus == 3 ? R.string.hzwz_text_sign_done : R.string.hzwz_text_sign_now);
            button.setEnabled(todaySignStatus == 2);
            // The button is part of today's card: a tap on it is a tap on the card (the page claims there).
            button.setOnClickListener(v -> {
                if (onBtnStatusListener != null) {
                    onBtnStatusListener.onViewClick(v);
                }
                holder.itemView.performClick();
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    public interface OnBtnStatusListener {
        void onViewClick(View view);

        void onStatusText(String text);
    }
}
