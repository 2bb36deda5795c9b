package com.hz.task.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Collected tasks and games. A row has a content area and a cancel button, each with its own
 * listener registered by view id.
 */
public class TaskCollectAdapter extends AdRVAdapter<GameCollectListBean.GameCollectBean> {

    private int contentId;
    private int menuViewId;
    private RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> contentClickListener;
    private RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> menuClickListener;

    public TaskCollectAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, R.layout.layout_task_collect_item);
    }

    public TaskCollectAdapter setContentClickListener(int contentViewId, RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        this.contentId = contentViewId;
        this.contentClickListener = listener;
        return this;
    }

    public TaskCollectAdapter setMenuClickListener(int menuViewId, RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        this.menuViewId = menuViewId;
        this.menuClickListener = listener;
        return this;
    }

    @Override
    protected void convert(ViewHolder holder, GameCollectListBean.GameCollectBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, "剩余" + item.getRemainNum() + "份");
        holder.setText(R.id.tv_reward, "+" + item.getTotalShowRewardAmount() + "元");
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof AdRVAdapter.AdViewHolder) {
            return;
        }
        GameCollectListBean.GameCollectBean bean = mData.get(position);
        View content = holder.itemView.findViewById(contentId);
        if (content != null && contentClickListener != null) {
            content.setOnClickListener(v -> contentClickListener.onItemChildClick(v, bean, position));
        }
        View menu = holder.itemView.findViewById(menuViewId);
        if (menu != null && menuClickListener != null) {
            menu.setOnClickListener(v -> menuClickListener.onItemChildClick(v, bean, position));
        }
    }

    @Override
    public void remove(GameCollectListBean.GameCollectBean bean) {
        int pos = mData.indexOf(bean);
        if (pos >= 0) {
            mData.remove(pos);
            notifyDataSetChanged();
        }
    }
}
