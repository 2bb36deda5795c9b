/*
 * Shows each YadTypeBean.ListDTO name in a one-TextView row and lets a tap flip that entry's
 * selection in place, so the selection state lives in the beans themselves.
 */
package com.hz.task.sdk.adapter.taskhall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.listview.BaseListAdapter;
import com.hz.task.sdk.bean.YadTypeBean;

import java.util.List;

public class DropDownSelectAdapter extends BaseListAdapter<YadTypeBean.ListDTO, DropDownSelectAdapter.ItemViewHolder> {
    public DropDownSelectAdapter(Context mContext, List<YadTypeBean.ListDTO> data) {
        super(mContext, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_drop_down_constellation;
    }

    @Override
    protected void bindHolder(ItemViewHolder holder, YadTypeBean.ListDTO data, int position) {
        holder.textView.setText(data.getName());
        holder.textView.setSelected(data.isSelect());
        // The listener is set on every bind, which replaces a recycled row's old listener so taps
        // reach only the bean now shown in that row.
        holder.textView.setOnClickListener(l -> {
            // select_temp 1 becomes 0 and any other value becomes 1, while select is negated; for
            // example, 0/false turns into 1/true.
            data.setSelect_temp(data.getSelect_temp() == 1 ? 0 : 1);
            data.setSelect(!data.isSelect());
            holder.textView.setSelected(data.isSelect());
        });
    }


    @Override
    protected ItemViewHolder createHolder(View convertView) {
        return new ItemViewHolder(convertView);
    }

    static class ItemViewHolder {
        TextView textView;

        ItemViewHolder(View itemView) {
            this.textView = itemView.findViewById(R.id.text);
        }
    }

}
