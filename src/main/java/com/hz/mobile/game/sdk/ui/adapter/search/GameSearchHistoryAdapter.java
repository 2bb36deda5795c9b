package com.hz.mobile.game.sdk.ui.adapter.search;

import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.base.RVAdapter;

/**
 * Past game search keywords.
 */
public class GameSearchHistoryAdapter extends RVAdapter<String> {

    public GameSearchHistoryAdapter() {
        super(R.layout.item_nodes_search_history);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_history, item);
    }
}
