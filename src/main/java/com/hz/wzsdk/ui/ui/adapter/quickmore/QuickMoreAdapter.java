package com.hz.wzsdk.ui.ui.adapter.quickmore;

import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;

public class QuickMoreAdapter extends RVAdapter<QuickMoreBean.QuickMoreItemBean> {
    public QuickMoreAdapter() {
        super(R.layout.item_quick_more);
    }

    @Override
    protected void convert(ViewHolder holder, QuickMoreBean.QuickMoreItemBean item, int position) {
        TextView tv_group_title = holder.getView(R.id.tv_group_title);
        tv_group_title.setText(item.getTitle() == null ? "" : String.valueOf(item.getTitle()));
    }
}
