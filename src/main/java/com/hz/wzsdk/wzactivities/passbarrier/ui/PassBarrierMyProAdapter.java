package com.hz.wzsdk.wzactivities.passbarrier.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierMyProBean;

/**
 * The five levels around the current one; passed levels (status 2) are selected, every fifth
 * level is a big node.
 */
public class PassBarrierMyProAdapter extends CustomGradViewAdapter<PassBarrierMyProBean.MyProBean> {

    public PassBarrierMyProAdapter(Context context) {
        super(context, R.layout.layout_item_pass_barrier_mypro);
    }

    @Override
    protected void bindView(View holder, PassBarrierMyProBean.MyProBean bean, int pos) {
        TextView name = holder.findViewById(R.id.tv_pass_barrier_mypro_item_name);
        View node = holder.findViewById(R.id.iv_pass_barrier_mypro_item_node);
        name.setText(bean.getLevelName());
        node.setSelected(bean.getStatus() == 2);
        float scale = bean.isBig() ? 1.3f : 1f;
        node.setScaleX(scale);
        node.setScaleY(scale);
    }
}
