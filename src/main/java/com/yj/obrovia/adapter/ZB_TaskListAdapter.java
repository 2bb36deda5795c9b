package com.yj.obrovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.obrovia.R;
import com.yj.obrovia.data.ZbTaskInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of help-earn tasks (title, reward, description, places left); a tap goes to the listener.
 */
public class ZB_TaskListAdapter extends RecyclerView.Adapter<ZB_TaskListAdapter.Holder> {

    /** Told the tapped task. */
    public interface OnItemClickListener2 {
        <T> void onItemClick(T any, int position);
    }

    protected final Context context;
    protected final List<ZbTaskInfoData> items;
    private OnItemClickListener2 listener;

    public ZB_TaskListAdapter(Context context, List<ZbTaskInfoData> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<ZbTaskInfoData>() : items;
    }

    public void setListenr(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /** Replaces the rows. */
    public void setList(List<ZbTaskInfoData> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<ZbTaskInfoData> getList() {
        return items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.zb_item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ZbTaskInfoData item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.reward.setText(item.getReward());
        holder.desc.setText(item.getDesc());
        holder.remain.setText(item.getRemain() > 0 ? "剩余" + item.getRemain() + "份" : "");
        holder.itemView.setOnClickListener(v -> onClick(item, holder.getAdapterPosition()));
    }

    protected void onClick(ZbTaskInfoData item, int position) {
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView reward;
        final TextView desc;
        final TextView remain;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
            reward = v.findViewById(R.id.tv_reward);
            desc = v.findViewById(R.id.tv_desc);
            remain = v.findViewById(R.id.tv_remain);
        }
    }
}
