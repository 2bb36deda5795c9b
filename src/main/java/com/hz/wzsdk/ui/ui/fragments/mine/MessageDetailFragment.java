package com.hz.wzsdk.ui.ui.fragments.mine;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.widget.TextView;

import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageDetailWrapperBean;
import com.hz.wzsdk.ui.message.MessageDetailPresenter;
import com.hz.wzsdk.ui.view.message.MessageDetailView;

/**
 * One message in full. The route's params are "typeId,msgId".
 */
public class MessageDetailFragment extends BaseCoreFragment implements MessageDetailView {

    @AutoInstantiate
    private MessageDetailPresenter presenter;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;

    public static MessageDetailFragment newInstance() {
        return new MessageDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_detail;
    }

    @Override
    protected void initView() {
        CustomToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.hzwz_text_message_detail);
        toolBar.setOnBackClickListener(v -> pop());
        mTvTitle = findViewById(R.id.tv_message_title);
        mTvTime = findViewById(R.id.tv_message_time);
        mTvContent = findViewById(R.id.tv_message_content);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        String params = getSupportArguments().getString("params");
        String[] ids = params == null ? new String[0] : params.split(",");
        try {
            presenter.loadMessageDetail(Integer.parseInt(ids[0].trim()), Integer.parseInt(ids[1].trim()));
            showLoading();
        } catch (RuntimeException e) {
            showEmptyView();
        }
    }

    @Override
    public void getMessageDetailResult(MessageDetailWrapperBean bean) {
        hideLoading();
        if (bean == null || bean.getDetail() == null) {
            showErrorView();
            return;
        }
        MessageBean.MsgBean detail = bean.getDetail();
        mTvTitle.setText(detail.getTitle());
        mTvTime.setText(detail.getCreateTime());
        mTvContent.setText(detail.getContent());
    }
}
