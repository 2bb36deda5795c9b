package com.hz.wzsdk.ui.ui.adapter.quickmore;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingQuickAdapter;

import java.util.ArrayList;

/** The more page's groups: each group's title, then its entries (icon and name); a tap opens the entry's page. */
public class QuickMoreAdapter extends RVAdapter<QuickMoreBean.QuickMoreItemBean> {
    public QuickMoreAdapter() {
        super(R.layout.item_quick_more);
    }

    @Override
    protected void convert(ViewHolder holder, QuickMoreBean.QuickMoreItemBean item, int position) {
        TextView tv_group_title = holder.getView(R.id.tv_group_title);
        tv_group_title.setText(item.getTitle() == null ? "" : String.valueOf(item.getTitle()));
        RecyclerView funcs = holder.getView(R.id.rv_group_funcs);
        CullingQuickAdapter adapter = new CullingQuickAdapter();
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexWrap(FlexWrap.WRAP);
        funcs.setLayoutManager(manager);
        funcs.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, FuncInletListBean.FuncInletBean data, int pos) {
                QuickManager.INSTANCE.start(mContext, data.getFuncType(), data.getFuncOpt(), data.getFuncParam());
            }
        });
        adapter.replaceAll(new ArrayList<FuncInletListBean.FuncInletBean>(item.getFuncList()));
    }
}
