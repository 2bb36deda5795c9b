package com.hz.wzsdk.ui.ui.adapter.culling;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public class CullingSpecialAdapter extends RVAdapter<TopicListBean.TopicBean> {
    public CullingSpecialAdapter() {
        super(R.layout.item_culling_special);
    }

    @Override
    protected void convert(ViewHolder holder, TopicListBean.TopicBean item, int position) {
        ImageView iv_topic_img = holder.getView(R.id.iv_topic_img);
        GlideUtils.with(mContext, item.getImgPath(), iv_topic_img);
        TextView tv_topic_title = holder.getView(R.id.tv_topic_title);
        tv_topic_title.setText(item.getTitle() == null ? "" : String.valueOf(item.getTitle()));
    }
}
