/*
 * Binds one task row: a reward badge styled by currency type, an icon chosen by status, a progress
 * count capped at the total, and an operate button styled and labelled by status. Countdown state
 * is shared with the fragment through CountdownTextManager. A task key marked pending there gets
 * its countdown restarted whenever the row is bound.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.nodes.common.R;

public class NodesDailyTaskAdapter extends RVAdapter<DailyOrAchieveBean> {
    /**
     * Task type used as the countdown key for watch-video rows; it must match the type the click
     * path records cooldowns under.
     */
    private String mTaskType;
    public NodesDailyTaskAdapter(String taskType) {
        super(R.layout.layout_nodes_daily_task_item);
        mTaskType = taskType;
    }

    @Override
    protected void convert(ViewHolder holder, DailyOrAchieveBean item, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

        TextView tvG = (TextView) holder.getView(R.id.tv_g);
        TextView tvProgress = (TextView) holder.getView(R.id.tv_progress);
        TextView tvTotal = (TextView) holder.getView(R.id.tv_total);
        TextView tvRewards = (TextView) holder.getView(R.id.tv_rewards);
        TextView tvOperate = (TextView) holder.getView(R.id.tv_operate);

        if (item != null) {
            // 奖励金额
            if (!TextUtils.isEmpty(item.getRewardDesc())) {
                tvRewards.setVisibility(View.VISIBLE);
                // Currency type 1 uses the gold icon at its natural size; any other value uses the
                // red pocket icon scaled to 80%. For example, a 50x40 minimum becomes 40x32.
                // setCompoundDrawables draws with the drawable's own bounds, so setBounds must
                // come first.
                if (item.getCurrencyType() == 1) {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.ic_gold);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvRewards.setCompoundDrawables(drawable, null, null, null);
                    tvRewards.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r4_bg6));
                    tvRewards.setTextColor(ResUtils.getColor(R.color.hzwz_color_fe8f));
                } else {
                    Drawable drawable = ResUtils.getDrawable(R.drawable.ic_red_pocket);
                    drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.8), (int) (drawable.getMinimumHeight() * 0.8));
                    tvRewards.setCompoundDrawables(drawable, null, null, null);
                    tvRewards.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r4_bg4));
                    tvRewards.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff48));
                }
                tvRewards.setText(item.getRewardDesc());
            } else {
                tvRewards.setVisibility(View.GONE);
            }

            // status
            if (item.getStatus() == -1) {
                ivIcon.setImageResource(R.drawable.ic_daily_one);
            } else if (item.getStatus() == -2) {
                if ("JOIN_QQ_GROUP".equals(item.getFuncOpt())) {
                    ivIcon.setImageResource(R.drawable.ic_daily_qq);
                } else {
                    ivIcon.setImageResource(R.drawable.ic_daily_wx);
                }
            } else {
                GlideUtils.with(getContext(), item.getIconUrl(), ivIcon, (int) ResUtils.getDimens(R.dimen.dp_7));
            }

            // Title
            tvTitle.setText(item.getTitle());
            tvDesc.setText(item.getDesc());
            // 进度
            if (item.getTotalNumNew() > 0) {
                tvG.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                tvTotal.setVisibility(View.VISIBLE);
                tvProgress.setText(WithdrawalFormatter.formatWithoutZeroDecimals(Math.min(item.getFinishNumNew(), item.getTotalNumNew())));
                tvTotal.setText(WithdrawalFormatter.formatWithoutZeroDecimals(item.getTotalNumNew()));
            } else {
                tvG.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvTotal.setVisibility(View.GONE);
            }

            // RecyclerView reuses views across items, so a timer left in the button's tag by an
            // earlier bind is cancelled before restyling; otherwise it could keep rewriting this
            // row's text.
            if (tvOperate.getTag() instanceof RxTimerUtils) {
                RxTimerUtils rxTimerUtils = (RxTimerUtils) tvOperate.getTag();
                rxTimerUtils.cancel();
            }

            // 按钮 状态码：【1未完成 2已完成 3已领取，-1提现 -2进群】
            if (item.getStatus() == 1) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg3));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ff6d));
                // A pending mark only changes the label for voice red pocket rows, keyed by
                // funcOpt, and watch-video rows, keyed by mTaskType. This mirrors how
                // handleTaskListAction picks its taskType; other pending rows show the normal
                // label.
                if (CountdownTextManager.getInstance().isPending(item.getTaskKey())) {
                    if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", item.getFuncOpt())) {
                        CountdownTextManager.getInstance().startCountdown(tvOperate, item.getTaskKey(), item.getFuncOpt());
                    } else if (TextUtils.equals("OPERATE_WATCH_VIDEO", item.getFuncOpt())) {
                        CountdownTextManager.getInstance().startCountdown(tvOperate, item.getTaskKey(), mTaskType);
                    } else {
                        tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
                    }
                } else {
                    tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_complete));
                }
            } else if (item.getStatus() == 2) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_receive));
            } else if (item.getStatus() == -1) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_withdrawal));
            } else if (item.getStatus() == -2) {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_go_group));
            } else {
                tvOperate.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg2));
                tvOperate.setTextColor(ResUtils.getColor(R.color.hzwz_color_d9d9));
                tvOperate.setText(ResUtils.getString(R.string.hzwz_text_received));
            }

        }
    }
}
