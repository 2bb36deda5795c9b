package com.hz.wzsdk.ui.ui.adapter.kefu;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;

public class FeedbackRecordAdapter extends RVAdapter<FeedbackRecordListBean.FeedbackRecordBean> {
    public FeedbackRecordAdapter(Activity activity) {
        super(R.layout.item_feedback_record);
    }

    @Override
    protected void convert(ViewHolder holder, FeedbackRecordListBean.FeedbackRecordBean item, int position) {
        TextView tv_feedback_content = holder.getView(R.id.tv_feedback_content);
        tv_feedback_content.setText(item.getContent() == null ? "" : String.valueOf(item.getContent()));
        TextView tv_feedback_reply = holder.getView(R.id.tv_feedback_reply);
        tv_feedback_reply.setText(item.getReply() == null ? "" : String.valueOf(item.getReply()));
        TextView tv_feedback_time = holder.getView(R.id.tv_feedback_time);
        tv_feedback_time.setText(item.getCreateTime() == null ? "" : String.valueOf(item.getCreateTime()));
    }
}
