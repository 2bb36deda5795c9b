package com.hz.task.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * The user's tasks in progress, with an abandon button and, for rejected ones (status 4 and 8),
 * the reason.
 */
public class PlayingListAdapter extends AdRVAdapter<PlayingListBean.ListDTO> {

    private OnItemChildClickListener itemChildClickListener;

    public PlayingListAdapter(Activity activity) {
        super(activity, R.layout.layout_pending_task_item);
    }

    public void setItemChildClicklistener(OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, PlayingListBean.ListDTO item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_name, item.getAdName());
        holder.setText(R.id.tv_desc, item.getRemainDesc());
        holder.setText(R.id.tv_reward, "+" + item.getShowAmount() + "元");
        View abandon = holder.getView(R.id.pending_btn01);
        View reason = holder.getView(R.id.tv_reason);
        boolean rejected = item.getAdStatus() == 4 || item.getAdStatus() == 8;
        reason.setVisibility(rejected ? View.VISIBLE : View.GONE);
        abandon.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.itemChildClick(v, item, position);
            }
        });
        reason.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.itemChildClick(v, item, position);
            }
        });
    }

    public interface OnItemChildClickListener {
        void itemChildClick(View childView, PlayingListBean.ListDTO data, int position);
    }
}
