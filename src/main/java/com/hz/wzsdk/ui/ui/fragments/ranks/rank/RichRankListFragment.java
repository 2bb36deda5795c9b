package com.hz.wzsdk.ui.ui.fragments.ranks.rank;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.widget.ImageView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean;
import com.hz.wzsdk.ui.home.rank.RichRankPresenter;
import com.hz.wzsdk.ui.iview.rank.RichRankView;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * The rich list of the discover page: users by income, for the period chosen in the drop-down.
 */
public class RichRankListFragment extends BaseRcvPagingFragment<RichBaseRankListBean.RichRankBean> implements RichRankView {

    private static final int PAGE_SIZE = 20;

    @AutoInstantiate
    private RichRankPresenter presenter;

    @Override
    public void getData() {
        presenter.loadRichRank(PAGE_SIZE, page, dealGroupType(spinnerPosition));
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RVAdapter<RichBaseRankListBean.RichRankBean>(R.layout.item_rich_rank) {
            @Override
            protected void convert(ViewHolder holder, RichBaseRankListBean.RichRankBean item, int position) {
                holder.setText(R.id.tv_rank_no, String.valueOf(position + 1));
                GlideUtils.with(mContext, item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
                holder.setText(R.id.tv_nick_name, item.getNickName());
                holder.setText(R.id.tv_income, item.getTotalIncome());
            }
        };
    }

    @Override
    protected void initData() {
    }

    @Override
    public void getRichRankResult(int groupType, RichBaseRankListBean bean, boolean noMore) {
        getDataCallBack(bean, noMore);
    }
}
