/*
 * Lists BannerSubTaskList tasks as rows showing a name, a coin reward and a status button whose
 * text, color and background follow the task status, and passes a tapped row's entry and position
 * to one listener. initData swaps in a new list and redraws everything, while AddData appends to
 * the current list and announces only the inserted range. Rows are inflated in onCreateViewHolder,
 * their views are cached by ItemViewHolder, and onBindViewHolder fills and wires them and logs
 * each bound task.
 */
package com.talbenia.kankanzhuan.mvp.ui.adapter;

import app.crash.log.Logger;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BannerSubTaskList> list;
    private OnClickSelectTaskListener listener;

    public TaskAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the passed list itself, and a later AddData appends into that same object, so the list
     * must be mutable.
     */
    public void initData(List<BannerSubTaskList> bean) {
        this.list = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current end and notifies just that range: with 10 rows and 5 new entries,
     * rows 10 to 14 are reported as inserted and existing rows are not rebound. The old size is
     * read before addAll so that the start index is right.
     */
    public void AddData(List<BannerSubTaskList> data) {
        int olds = list.size();
        this.list.addAll(data);
        notifyItemRangeInserted(olds, data.size());
    }

    /**
     * Requires API 23 because the status cases call Context.getColor, which exists from that
     * level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        BannerSubTaskList data = list.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.mTaskNameTv.setText(data.getTaskName());
        // Shows the coin with a leading plus, so a coin of 50 reads +50.
        viewHolder.mTaskCoinTv.setText("+" + data.getCoin());
        // Logs the id, status, name and URL of every row each time it is bound.
        Logger.error("KanNewsSDK-http--BrowseEarm",data.getTaskId()+"  "+data.getStatus()+"   "+data.getTaskName()+"  "+data.getUrl());
        // Statuses 0 and 2 both show 去白拿 on the red button, 1 shows 已领取 on gray, and 3 shows 待领取
        // on green with the default text color. Other values leave a recycled button styled as it
        // was last bound.
        switch (data.getStatus()){
            case 0:
                viewHolder.mTaskStatusTv.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.mTaskStatusTv.setText("去白拿");
                viewHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_red_radius_5_btn_bg);
                break;
            case 1:
                viewHolder.mTaskStatusTv.setTextColor(context.getColor(R.color.white));
                viewHolder.mTaskStatusTv.setText("已领取");
                viewHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_square_gray_banner_task_list_item_bg);
                break;
            case 2:
                viewHolder.mTaskStatusTv.setTextColor(context.getColor(R.color.white));
                viewHolder.mTaskStatusTv.setText("去白拿");
                viewHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_red_radius_5_btn_bg);
                break;
            case 3:
                viewHolder.mTaskStatusTv.setTextColor(context.getColor(R.color.sdk_news_text_default_color));
                viewHolder.mTaskStatusTv.setText("待领取");
                viewHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_green_radius_y10_btn_bg);
                break;
        }

        // position is the index at bind time. AddData only inserts at the end, so earlier rows
        // keep their indexes.
        viewHolder.mItemLayout.setOnClickListener(view -> {
            onItemClick(data, position, view);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.sdk_banner_browse_task_list_item,
                parent, false));

    }

    /**
     * Drops the tap when no listener is set.
     */
    private void onItemClick(BannerSubTaskList data, int position, View view) {
        if (listener != null) {
            listener.selectTask(data, position);
        }
    }

    public void setListener(OnClickSelectTaskListener listener) {
        this.listener = listener;
    }

    public interface OnClickSelectTaskListener {
        void selectTask(BannerSubTaskList bean, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTaskNameTv, mTaskCoinTv, mTaskStatusTv;
        private RelativeLayout mItemLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTaskNameTv = itemView.findViewById(R.id.task_name_tv);
            mTaskCoinTv = itemView.findViewById(R.id.task_coin_tv);
            mTaskStatusTv = itemView.findViewById(R.id.tast_status_tv);
            mItemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

}
