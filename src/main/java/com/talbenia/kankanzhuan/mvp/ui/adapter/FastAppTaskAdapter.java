/*
 * Shows a list of BannerSubTaskList entries as rows, each with a task name, a remark and an action
 * label picked from the task's status, and reports a tapped row's entry to one registered
 * listener. The owner fills the list through initData, which redraws every row. onCreateViewHolder
 * inflates a row and ItemViewHolder looks up its views once; onBindViewHolder then fills them and
 * wires the tap back through onItemClick.
 */
package com.talbenia.kankanzhuan.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;

import java.util.ArrayList;
import java.util.List;

public class FastAppTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the entries by reference: initData stores the caller's list itself, so the row count
     * and content follow that object.
     */
    private List<BannerSubTaskList> list;
    private FastAppTaskAdapter.OnClickSelectTaskListener listener;

    public FastAppTaskAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the whole list and redraws all rows; passing null makes the next getItemCount
     * throw.
     */
    public void initData(List<BannerSubTaskList> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        BannerSubTaskList data = list.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.mTaskNameTv.setText(data.getTaskName());
        // Maps status to a label: 0 shows 去完成 (go do it), 1 shows 已完成 (done), and both 2 and 3
        // show 进行中 (in progress). Other values set no label, so a recycled row keeps the text from
        // its last binding.
        switch (data.getStatus()){
            case 0:
                viewHolder.mTastCarryOut.setText("去完成");
                break;
            case 1:
                viewHolder.mTastCarryOut.setText("已完成");
                break;
            case 2:
                viewHolder.mTastCarryOut.setText("进行中");
                break;
            case 3:
                viewHolder.mTastCarryOut.setText("进行中");
                break;
        }

        viewHolder.mTaskDescriptionTv.setText(data.getRemark());
        // The handler captures the bound entry itself, so the listener receives the entry rather
        // than a position.
        viewHolder.mItemLayout.setOnClickListener(view -> {
            onItemClick(data, view);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.sdk_fast_app_task_list_item,
                parent, false));
    }

    /**
     * Taps are dropped before setListener is called or after it is given null.
     */
    private void onItemClick(BannerSubTaskList data, View view) {
        if (listener != null) {
            listener.selectTask(data);
        }
    }

    public void setListener(FastAppTaskAdapter.OnClickSelectTaskListener listener) {
        this.listener = listener;
    }

    public interface OnClickSelectTaskListener {
        void selectTask(BannerSubTaskList bean);
    }


    /**
     * Caches the row's views, found by id once per inflated row; binding uses only the name,
     * description, action label and layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTaskNameTv, mTaskDescriptionTv, mTaskProgressTv, mTaskProgressNumberTv, mTastCarryOut;
        private ImageView mTaskPicIm;
        private RelativeLayout mItemLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTaskNameTv = itemView.findViewById(R.id.fast_app_item_task_title);
            mTaskDescriptionTv = itemView.findViewById(R.id.fast_app_item_task_description);
            mTaskProgressTv = itemView.findViewById(R.id.fast_app_item_progress);
            mTaskProgressNumberTv = itemView.findViewById(R.id.fast_app_item_progress_number);
            mTaskPicIm = itemView.findViewById(R.id.fast_app_item_task_pic);
            mTastCarryOut = itemView.findViewById(R.id.fast_app_item_task_carry_out);
            mItemLayout = itemView.findViewById(R.id.fast_app_item_task_layout);
        }
    }

}
