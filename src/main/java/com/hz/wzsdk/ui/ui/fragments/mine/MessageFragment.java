package com.hz.wzsdk.ui.ui.fragments.mine;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageListBean;
import com.hz.wzsdk.ui.message.MessagePresenter;
import com.hz.wzsdk.ui.view.message.MessageListView;

import java.util.List;

/**
 * The message centre: a tab per message type and the messages of the selected type. The route key
 * that opened the page picks the first tab; a message opens its detail.
 */
public class MessageFragment extends BaseCoreFragment implements MessageListView {

    private static final String KEY_TYPE = "typeKey";

    @AutoInstantiate
    private MessagePresenter presenter;
    private SlidingTabLayout mTabLayout;
    private RVAdapter<MessageBean.MsgBean> mAdapter;
    private List<MessageListBean.MessageTypeBean> mTypes;
    private int mTypeId;

    public static MessageFragment newInstance(String typeKey) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, typeKey);
        MessageFragment fragment = new MessageFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        CustomToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.hzwz_text_message_center);
        toolBar.setOnBackClickListener(v -> pop());
        mTabLayout = findViewById(R.id.tab_layout);
        RecyclerView recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RVAdapter<MessageBean.MsgBean>(R.layout.item_message) {
            @Override
            protected void convert(ViewHolder holder, MessageBean.MsgBean item, int position) {
                holder.setText(R.id.tv_message_title, item.getTitle());
                holder.setText(R.id.tv_message_content, item.getContent());
                holder.setText(R.id.tv_message_time, item.getCreateTime());
                holder.getView(R.id.v_message_unread).setVisibility(item.getReadStatus() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTabLayout.setOnTabSelectListener(position -> {
            if (mTypes != null && position < mTypes.size()) {
                mTypeId = mTypes.get(position).getTypeId();
                presenter.loadMessages(mTypeId, 1);
            }
        });
        mAdapter.setOnItemClickListener((v, data, position) -> QuickManager.INSTANCE.startWithAndroid(getActivity(),
                "MESSAGE_DETAIL", data.getTypeId() + "," + data.getMsgId()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading();
        presenter.loadMessageTypes();
    }

    @Override
    public void getMessageTypeResult(MessageListBean listBean) {
        hideLoading();
        if (listBean == null || listBean.getList() == null || listBean.getList().isEmpty()) {
            showEmptyView();
            return;
        }
        mTypes = listBean.getList();
        String[] titles = new String[mTypes.size()];
        int selected = 0;
        String typeKey = getSupportArguments().getString(KEY_TYPE);
        for (int i = 0; i < mTypes.size(); i++) {
            titles[i] = mTypes.get(i).getTypeName();
            if (mTypes.get(i).getTypeKey() != null && mTypes.get(i).getTypeKey().equals(typeKey)) {
                selected = i;
            }
        }
        mTabLayout.setupTitle(titles);
        mTabLayout.setCurrentTab(selected);
    }

    @Override
    public void getMessageResult(MessageBean messageBean, boolean isEmpty) {
        if (isEmpty) {
            mAdapter.clear();
            return;
        }
        mAdapter.replaceAll(messageBean.getMsgList());
    }
}
