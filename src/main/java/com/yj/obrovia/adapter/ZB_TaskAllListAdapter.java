package com.yj.obrovia.adapter;

import android.content.Context;

import com.yj.obrovia.data.ZbTaskInfoData;

import java.util.List;

/**
 * The task rows of the browsing history (same rows as the task lists, its own listener type).
 */
public class ZB_TaskAllListAdapter extends ZB_TaskListAdapter {

    /** Told the tapped task. */
    public interface ItemClickListener {
        <T> void onItemClick(T data, int position);
    }

    private ItemClickListener itemClickListener;

    public ZB_TaskAllListAdapter(Context context, List<ZbTaskInfoData> items) {
        super(context, items);
    }

    public void setListenr(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onClick(ZbTaskInfoData item, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, position);
        }
    }
}
