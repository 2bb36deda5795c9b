package com.hz.task.sdk.adapter.search;

import com.hz.task.sdk.R;
import com.hz.wzsdk.common.base.RVAdapter;

/**
 * Past task search keywords.
 */
public class TaskSearchHistoryAdapter extends RVAdapter<String> {

    public TaskSearchHistoryAdapter() {
        super(R.layout.item_nodes_search_history);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_history, item);
    }
}
