package com.hz.wzsdk.nodes.common.ui.search.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.nodes.common.R;

/**
 * Past search keywords, one chip each.
 */
public class NodesHistoryRVAdapter extends RVAdapter<String> {

    public NodesHistoryRVAdapter() {
        super(R.layout.item_nodes_search_history);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_history, item);
    }
}
