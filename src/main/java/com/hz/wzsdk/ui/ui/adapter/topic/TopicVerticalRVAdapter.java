package com.hz.wzsdk.ui.ui.adapter.topic;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public class TopicVerticalRVAdapter extends AdRVAdapter<TopicListBean.TopicBean> {
    public TopicVerticalRVAdapter(Activity activity) {
        super(activity, R.layout.item_topic_vertical);
    }

    @Override
    protected void convert(ViewHolder holder, TopicListBean.TopicBean item, int position) {
        ImageView iv_topic_img = holder.getView(R.id.iv_topic_img);
        GlideUtils.with(mContext, item.getImgPath(), iv_topic_img);
        TextView tv_topic_title = holder.getView(R.id.tv_topic_title);
        tv_topic_title.setText(item.getTitle() == null ? "" : String.valueOf(item.getTitle()));
        TextView tv_topic_desc = holder.getView(R.id.tv_topic_desc);
        tv_topic_desc.setText(item.getDescription() == null ? "" : String.valueOf(item.getDescription()));
    }
}
